/*
 * Builds the decal panel, made of a horizontal strip of decal categories and a five-column grid
 * showing the decals of one category. The strip reads the shared FilterListHolder.decalGroups
 * list. Picking a category runs DecalCategoryChangeListener, which swaps the grid adapter's decals
 * list. Tapping a decal runs DecalItemClickListener, which calls applyDecal directly, loads the
 * bitmap from a local zip through loadDecalBitmap, or downloads the decal first. applyDecal hands
 * the result to the activity-scoped EditViewModel through decalBitmapLive, and the view fields
 * filled in onViewCreated are read by the listeners and lifecycle methods afterwards.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.R;

import app.account.AccountManager;
import app.account.ProPrompt;
import app.base.BaseFragment;
import app.common.util.SdkUtils;
import app.data.DecalItem;
import app.data.TextGroup;
import app.editor.EditViewModel;
import app.editor.config.FilterListHolder;
import app.filter.FilterUtils;

import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;

public class DecalPanelFragment extends BaseFragment {
    /**
     * Obtained through ViewModelProvider(activity), so it is the same instance the other edit
     * panels of that activity get; applyDecal posts to it.
     */
    public EditViewModel viewModel;
    public ConstraintLayout panelClose;
    public RecyclerView categoryRecyclerView;
    public RecyclerView decalRecyclerView;

    /**
     * Grid adapter for the decals of the selected category; each cell shows the decal image and,
     * while its name is in loadingNames, a spinning loading cover.
     */
    public static class DecalAdapter extends RecyclerView.Adapter {
        public class DecalViewHolder extends RecyclerView.ViewHolder {
            // the owning adapter, read by the item click listener
            public final DecalAdapter adapter = DecalAdapter.this;

            public final ImageView cardImage;

            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;

            public DecalViewHolder(View view) {
                super(view);
                cardImage = view.findViewById(R.id.decalCard);
                loadingCover = view.findViewById(R.id.decalLoadingCover);
                loadingIcon = view.findViewById(R.id.decalLoading);

                // The listener keeps the holder and its view and reads the current position from
                // the view's tag on each click, so one listener serves every decal the holder is
                // later bound to.
                itemView.setOnClickListener(new DecalItemClickListener(this, view));
            }
        }

        /**
         * Declares no methods; the implementation set in onViewCreated is RatioAdapterBinder,
         * which DecalItemClickListener casts to.
         */
        public static interface DecalSelectListener {}

        public DecalSelectListener listener;
        /**
         * Starts empty; DecalCategoryChangeListener assigns the selected category's own items
         * list, so the grid shows that list object itself rather than a copy.
         */
        public ArrayList<DecalItem> decals;
        /**
         * Names whose cells show the loading cover and spinner; onBindViewHolder only reads it.
         */
        public ArrayList<String> loadingNames;

        public DecalAdapter(ArrayList<DecalItem> list) {
            this.decals = new ArrayList<DecalItem>();
            this.loadingNames = new ArrayList<String>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        ) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_decal, parent, false);
            return new DecalViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DecalViewHolder viewHolder = (DecalViewHolder) holder;
            // DecalItemClickListener reads this tag back as an Integer to index decals; each
            // rebind after notifyDataSetChanged refreshes it.
            viewHolder.itemView.setTag(position);

            DecalItem decal = decals.get(position);
            Glide.with(viewHolder.cardImage.getContext())
                    .load(decal.filePath)
                    .into(viewHolder.cardImage);

            // Both branches set the cover and animation explicitly because holders are recycled:
            // without the else, a cell reused for a decal that is not loading would keep the
            // previous decal's spinning cover.
            if (loadingNames.contains(decals.get(position).name)) {
                viewHolder.loadingCover.setVisibility(View.VISIBLE);
                viewHolder.loadingIcon.startAnimation(
                        AnimationUtils.loadAnimation(viewHolder.loadingIcon.getContext(), R.anim.loading_rotating)
                );
            } else {
                viewHolder.loadingCover.setVisibility(View.GONE);
                viewHolder.loadingIcon.clearAnimation();
            }

        }

        @Override
        public int getItemCount() { return decals.size(); }

    }

    /**
     * Horizontal list of category names; the row at selectedIndex gets the sub-panel background
     * and white text.
     */
    public static class DecalCategoryAdapter
            extends RecyclerView.Adapter {
        public class DecalCategoryViewHolder extends RecyclerView.ViewHolder {
            public final DecalCategoryAdapter adapter = DecalCategoryAdapter.this;
            public final TextView categoryName;
            public final ImageView proTag;

            public DecalCategoryViewHolder(View view) {
                super(view);
                categoryName = view.findViewById(R.id.decalCategory);
                proTag = view.findViewById(R.id.proTagDecalCategory);

                itemView.setOnClickListener(new RatioItemClickListener(this, view));
            }
        }

        public static interface DecalCategorySelectListener {}

        /**
         * Set to DecalCategoryChangeListener in onViewCreated; because the interface is empty,
         * onResume casts it before calling onCategorySelected.
         */
        public DecalCategorySelectListener listener;
        /**
         * -1 means nothing is selected. onResume resets out-of-range values to 0.
         */
        public int selectedIndex = -1;
        /**
         * The same list object as FilterListHolder.decalGroups, so rows reflect changes to that
         * shared list after notifyDataSetChanged.
         */
        public ArrayList<TextGroup> categories;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        ) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_decal_category, parent, false);
            return new DecalCategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DecalCategoryViewHolder viewHolder = (DecalCategoryViewHolder) holder;
            viewHolder.itemView.setTag(position);
            viewHolder.categoryName.setText(categories.get(position).title);

            int textColor;
            if (position == selectedIndex) {
                viewHolder.itemView.setBackgroundResource(R.color.ycm_edit_panel_bg_sub);
                textColor = Color.WHITE;
            }
            else {
                // Unselected rows reset background and text color explicitly so a recycled row
                // that was selected loses its highlight.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                textColor = viewHolder.categoryName.getContext().getResources().getColor(R.color.ycm_main_grey_77);
            }
            viewHolder.categoryName.setTextColor(textColor);

            // pro tag for "1" categories when the user is not pro
            boolean showFlag = categories.get(position).subtitle.equals("1") && !AccountManager.isPro();
            if (showFlag) {
                viewHolder.proTag.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.proTag.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() { return categories.size(); }

        public DecalCategoryAdapter(Context context, ArrayList<TextGroup> list) {
            this.categories = list;
        }

        public TextGroup getCategory(int position) {
            return categories.get(position);
        }
    }

    public DecalPanelFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        viewModel = new ViewModelProvider(activity).get(EditViewModel.class);

        categoryRecyclerView = view.findViewById(R.id.decalCategoryRecyclerView);
        decalRecyclerView = view.findViewById(R.id.decalRecyclerView);
        panelClose = view.findViewById(R.id.panelClose);
        panelClose.setOnClickListener(new ResetRenderClickListener(this));

        requireContext();
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // The manager is built vertical and then switched, so the category strip scrolls
        // horizontally.
        categoryLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        Context context = requireContext();
        // The shared category list is created empty when nothing has filled it yet, so the
        // adapter's getItemCount can always call size().
        if (FilterListHolder.decalGroups == null) {
            FilterListHolder.decalGroups = new ArrayList<>();
        }
        ArrayList<TextGroup> decalCategories = FilterListHolder.decalGroups;
        DecalCategoryAdapter categoryAdapter = new DecalCategoryAdapter(context, decalCategories);

        categoryAdapter.listener = new DecalCategoryChangeListener(this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        GridLayoutManager manager = new GridLayoutManager(requireContext(), 5);
        decalRecyclerView.setLayoutManager(manager);

        DecalAdapter decalAdapter = new DecalAdapter(null);

        // DecalItemClickListener casts this listener to RatioAdapterBinder to reach the fragment
        // and adapter, so it has to stay of that type.
        decalAdapter.listener = new RatioAdapterBinder(this, decalAdapter);
        decalRecyclerView.setAdapter(decalAdapter);

        refreshAdapters();
    }

    /**
     * Makes sure a category is shown when the panel resumes. With three categories and
     * selectedIndex -1, index 0 is selected, the listener fills the grid with category 0's decals,
     * and notifyDataSetChanged redraws the highlight. With selectedIndex 2 nothing changes, and an
     * empty category list also leaves everything as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (categoryRecyclerView.getAdapter() != null) {
            DecalCategoryAdapter adapter = (DecalCategoryAdapter) categoryRecyclerView.getAdapter();

            if (adapter.categories.size() != 0) {
                // fall back to the first category when the selection is out of range
                if (adapter.selectedIndex<0 || adapter.selectedIndex>=adapter.categories.size()) {
                    if (adapter.categories.size() > 0) {
                        adapter.selectedIndex = 0;
                        DecalCategoryAdapter.DecalCategorySelectListener listener = adapter.listener;
                        if (listener != null) {
                            TextGroup categoryItem = adapter.getCategory(0);
                            DecalCategoryChangeListener changeListener = (DecalCategoryChangeListener) listener;
                            changeListener.onCategorySelected(0, categoryItem);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Rebinds both lists so pro tags, highlights and loading covers match current state; a list
     * without an adapter is skipped.
     */
    public final void refreshAdapters() {
        if (categoryRecyclerView.getAdapter() != null)
            categoryRecyclerView.getAdapter().notifyDataSetChanged();
        if (decalRecyclerView.getAdapter() !=null)
            decalRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The pro gate is checked here as well as in DecalItemClickListener, so the path through
     * loadDecalBitmap, including after a download, is gated too. The view model receives
     * Bitmap.createBitmap of the decal's bitmap, or null when the item or its bitmap is null. The
     * value goes through postValue, which delivers on the main thread and may be called from any
     * thread.
     */
    public final void applyDecal(DecalItem item) {
        if (FilterUtils.isFrameEnabled(item)) {
            ProPrompt.openProPage(requireContext());
            return;
        }

        EditViewModel viewModel = this.viewModel;
        Bitmap bitmap = item != null && item.getBitmap() != null ? Bitmap.createBitmap(item.getBitmap()) : null;
        viewModel.decalBitmapLive.postValue(bitmap);
    }

    /**
     * Opens the zip file that FilterUtils.findFile locates for the decal name and reads the bitmap
     * through SdkUtils.loadDecalBitmap. Any exception is printed and ignored, and a null result
     * leaves item.bitmap unchanged. applyDecal runs in every case, so a failed load applies
     * whatever getBitmap then returns, possibly null.
     */
    public final void loadDecalBitmap(DecalItem item) {
        Context context = requireContext();
        try {
            ZipFile loader = new ZipFile(FilterUtils.findFile(context, item.name));
            Bitmap bitmap = SdkUtils.loadDecalBitmap(context, loader, item.name);
            if (bitmap != null) {
                item.bitmap = bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyDecal(item);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_edit_panel_decal, container, false);
    }

    /**
     * Rebinding on start picks up a change in pro status or loading names made while the panel was
     * hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshAdapters();
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshAdapters();
    }

}
