/*
 * Builds the mask panel: a horizontal list of mask categories above a horizontal list of mask
 * thumbnails, each driven by an adapter nested here. The category adapter shows the shared
 * TextListHolder.maskGroups list, and its listener is a TuneListUpdater, which onShowPanel calls
 * when it has to pick a category. Each thumbnail row draws its highlight, pro tag and loading
 * spinner from the mask adapter's selectedIndex, the item itself and loadingIds. prepareMask reads
 * a mask's bitmap and offset from the item's zip archive, then calls applyMask, which publishes
 * the item through the activity-scoped EditViewModel.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.R;
import net.lingala.zip4j.ZipFile;

import app.base.BaseFragment;
import app.common.util.SdkUtils;
import app.data.BackgroundGroup;
import app.data.BackgroundItem;
import app.editor.EditViewModel;
import app.editor.config.TextListHolder;
import app.filter.FilterUtils;

public class ItemPanelFragment extends BaseFragment {
    public ConstraintLayout closePanel;
    public RecyclerView categoryRecyclerView;
    public RecyclerView maskRecyclerView;
    public EditViewModel maskViewModel;

    public ImageView cleanButton;
    /**
     * Category that onShowPanel selects when the category adapter holds no valid selection.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // Obtained from the activity's ViewModelProvider, so the same EditViewModel instance is
        // shared with the activity and its other fragments; applyMask writes the chosen mask into
        // it.
        maskViewModel = new ViewModelProvider(activity).get(EditViewModel.class);

        categoryRecyclerView = view.findViewById(R.id.maskCategoryRecyclerView);
        maskRecyclerView = view.findViewById(R.id.maskRecyclerView);
        closePanel = view.findViewById(R.id.panelClose);
        closePanel.setOnClickListener(new ResetClickListener3(this));
        cleanButton = view.findViewById(R.id.maskClean);
        cleanButton.setOnClickListener(new ResetSwatchClickListener(this));

        // The list ends up horizontal and not reversed, because the next line replaces the
        // vertical orientation given to the constructor.
        RecyclerView.LayoutManager categoryLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        ((LinearLayoutManager)categoryLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        // the shared category list is created on first use
        if (TextListHolder.maskGroups == null) {
            TextListHolder.maskGroups = new ArrayList<>();
        }
        // The adapter keeps the shared list itself, not a copy, so later changes to
        // TextListHolder.maskGroups show after a notifyDataSetChanged.
        ItemPanelAdapter categoryAdapter = new ItemPanelAdapter(TextListHolder.maskGroups);
        categoryAdapter.listener = new TuneListUpdater(this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // Same horizontal, non-reversed setup as the category list, used here for the mask
        // thumbnails.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        maskRecyclerView.setLayoutManager(layoutManager);

        // The adapter's masks list starts empty whatever is passed here, so no thumbnails appear
        // until adapter.masks is filled and the adapter is notified.
        ItemPanelViewAdapter adapter = new ItemPanelViewAdapter(null);
        adapter.listener = new AdapterCallbackBinder(this);
        maskRecyclerView.setAdapter(adapter);

        // Rebinds whatever the mask adapter holds, which at this point is its empty starting list.
        refreshMaskList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_edit_panel_mask, container, false);
    }

    @Override
    public void onShowPanel() {
        // Precondition: onViewCreated has already run, since categoryRecyclerView is read without
        // a null check.
        if (categoryRecyclerView.getAdapter() != null) {
            ItemPanelAdapter adapter = (ItemPanelAdapter) categoryRecyclerView.getAdapter();
            if (adapter.categories.size() != 0) {
                // Only an invalid selection is reset: the starting -1, or an index left past the
                // end after the list shrank. Example: with 3 categories, -1 becomes 0 and category
                // 0 is sent to the listener; a selection of 2 is left alone; if the list later
                // drops to 2 entries, index 2 is reset to 0.
                if (adapter.selectedIndex < 0 || adapter.selectedIndex >= adapter.categories.size()) {
                    adapter.selectedIndex = DEFAULT_INDEX;
                    // The listener is cast to TuneListUpdater, so any other listener type set on
                    // this adapter throws ClassCastException here.
                    if (adapter.listener != null)
                        ((TuneListUpdater) adapter.listener).updateTuneList(DEFAULT_INDEX, adapter.getCategory(DEFAULT_INDEX));
                    // A full rebind repaints both the previously highlighted row, if any, and the
                    // new row 0 with the right colors.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Runs at the end of onViewCreated and again in onPause and onStop; it does nothing while no
     * adapter is set, but maskRecyclerView itself must already be assigned.
     */
    public final void refreshMaskList() {
        if (maskRecyclerView.getAdapter() != null) {
            maskRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public final void applyMask(BackgroundItem maskItem) {
        EditViewModel viewModel = maskViewModel;
        // A path of "MASK_ID_NONE" marks the no-mask entry, which is published as null instead of
        // the item; postValue delivers on the main thread later, and when several posts happen
        // before delivery only the last one reaches observers.
        viewModel.adjustLive.postValue(maskItem.path.equals("MASK_ID_NONE") ? null : maskItem);
        // Unlike adjustLive, this field gets the item even for the no-mask entry, and it changes
        // at once instead of waiting for the post to be delivered.
        viewModel.filterState.listOption = maskItem;
    }

    public final void prepareMask(BackgroundItem maskItem) {
        Context context = requireContext();
        try {
            // The item's path both locates the archive through FilterUtils.findFile and is passed
            // to both SdkUtils loaders along with the opened archive.
            ZipFile loader = new ZipFile(FilterUtils.findFile(context, maskItem.path));
            Bitmap bitmap = SdkUtils.loadMaskBitmap(context, loader, maskItem.path);
            // The offset is read only when a bitmap came back, so a null bitmap leaves both fields
            // of the item as they were.
            if (bitmap != null) {
                maskItem.bitmap = bitmap;
                maskItem.offset = SdkUtils.loadMaskAttr(context, loader, maskItem.path);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        applyMask(maskItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every rebind also starts or clears each row's loading spinner according to loadingIds.
        refreshMaskList();
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshMaskList();
    }

    public static class ItemPanelAdapter extends RecyclerView.Adapter {
        /**
         * -1 means no highlighted row; onShowPanel treats any value outside the list's range as
         * unset.
         */
        public int selectedIndex = -1;
        public ArrayList<BackgroundGroup> categories;
        public ItemPanelAdapterListener listener;

        public ItemPanelAdapter(ArrayList<BackgroundGroup> categories) {
            this.categories = categories;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_mask_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            ItemPanelAdapter.CategoryViewHolder holder = (ItemPanelAdapter.CategoryViewHolder) rawHolder;
            holder.itemView.setTag(position);
            holder.titleText.setText(categories.get(position).title);
            // Only the selectedIndex row gets white text and a visible marker; other rows get grey
            // text and an INVISIBLE marker, which keeps its space so the titles do not shift.
            if (position == selectedIndex) {
                holder.titleText.setTextColor(0xffffffff);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.titleText.setTextColor(holder.titleText.getContext().getResources().getColor(R.color.ycm_main_grey_77));
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Throws if categories is null; the fragment always passes a list that it has first
            // made non-null.
            return categories.size();
        }

        public BackgroundGroup getCategory(int index) {
            return categories.get(index);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            /**
             * Exposes the owning category adapter to any code that holds this view holder,
             * including the click listener it is passed to.
             */
            public final ItemPanelAdapter adapter = ItemPanelAdapter.this;
            public final TextView titleText;
            public final ImageView selectedIcon;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                selectedIcon = itemView.findViewById(R.id.maskCateSelected);
                titleText = itemView.findViewById(R.id.maskCategory);
                this.itemView.setOnClickListener(new NavigationItemClickListener(this, itemView));
            }
        }

        public interface ItemPanelAdapterListener {
            void updateTuneList(int group, BackgroundGroup backgroundGroup);
        }
    }
    public static class ItemPanelViewAdapter extends RecyclerView.Adapter {
        public int selectedIndex = -1;
        /**
         * Starts empty and is the only source of rows and of getItemCount; the constructor
         * argument does not fill it.
         */
        public ArrayList<BackgroundItem> masks = new ArrayList<>();
        public MaskSelectListener listener;
        /**
         * Paths of masks whose rows show the loading cover, matched with String.equals against
         * each item's path on bind.
         */
        public ArrayList<String> loadingIds = new ArrayList<>();

        public ItemPanelViewAdapter(ArrayList<BackgroundItem> masks) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_mask, parent, false);
            return new MaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            MaskViewHolder holder = (MaskViewHolder) rawHolder;
            // A recycled row last bound to another position has its image cleared first, so the
            // old thumbnail does not linger while the new one loads. Example: a holder last bound
            // at 3 and now bound at 7 is cleared, while rebinding it at 3 keeps its image; a fresh
            // holder has no tag and is not cleared.
            if (holder.itemView.getTag() != null && (int) holder.itemView.getTag() != position) {
                holder.cardImage.setImageResource(0);
            }
            holder.itemView.setTag(position);

            BackgroundItem maskItem = masks.get(position);
            // Only type 2 items get a thumbnail here: a cached drawable is shown directly,
            // otherwise Glide loads the item's name as the image source into a ThumbnailTarget
            // that is given the adapter, the holder, the row position and the item.
            if (maskItem.type == 2) {
                if (maskItem.drawable != null) {
                    holder.cardImage.setImageDrawable(maskItem.drawable);
                }
                else {
                    Glide.with(holder.itemView.getContext())
                        .load(maskItem.name)
                        .into(new ThumbnailTarget(this, holder, position, maskItem));
                }
            }

            // The marker uses INVISIBLE so its space stays reserved, while the pro tag below uses
            // GONE and frees its space.
            holder.selectedIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            if (FilterUtils.isLabelEnabled(masks.get(position))) {
                holder.proTagIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.proTagIcon.setVisibility(View.GONE);
            }
            // Rows are recycled, so the other branch must clear the animation, or a spinner
            // started for an earlier item would keep turning on this row.
            if (loadingIds.contains(masks.get(position).path)) {
                holder.loadingCover.setVisibility(View.VISIBLE);
                holder.loadingIcon.startAnimation(AnimationUtils.loadAnimation(holder.loadingIcon.getContext(), R.anim.loading_rotating));
            }
            else {
                holder.loadingCover.setVisibility(View.GONE);
                holder.loadingIcon.clearAnimation();
            }
        }

        @Override
        public int getItemCount() {
            return masks.size();
        }

        public BackgroundItem getMask(int position) {
            return masks.get(position);
        }

        public class MaskViewHolder extends RecyclerView.ViewHolder {
            /**
             * Exposes the owning mask adapter to any code that holds this view holder, including
             * the click listener it is passed to.
             */
            public final ItemPanelViewAdapter adapter = ItemPanelViewAdapter.this;
            public final ImageView selectedIcon;
            public final ImageView cardImage;
            public final ImageView proTagIcon;
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;

            public MaskViewHolder(View itemView) {
                super(itemView);
                selectedIcon = itemView.findViewById(R.id.maskSelected);
                cardImage = itemView.findViewById(R.id.maskCard);
                proTagIcon = itemView.findViewById(R.id.proTagMask);
                loadingCover = itemView.findViewById(R.id.maskLoadingCover);
                loadingIcon = itemView.findViewById(R.id.maskLoading);

                this.itemView.setOnClickListener(new ColorSwatchClickListener(this, itemView));
            }
        }

        public interface MaskSelectListener {
        }
    }
}
