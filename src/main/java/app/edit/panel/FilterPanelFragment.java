/*
 * Drives the editor's filter panel, which has a horizontal category strip from
 * DecalListHolder.filterGroups, a horizontal filter strip, and an intensity bar with its label.
 * Choosing a filter goes through applyFilter, which may reset the intensity to 100 and show the
 * intensity panel, then runs a DownloadTask on a new thread. renderFilter then reads a bitmap from
 * the filter's zip and hands the item to the shared EditViewModel. Resetting hides the panel and
 * clears the filter in the view model. The views must be bound in onViewCreated before
 * resetIntensity or refreshFilters can be used.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;

import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;

import app.common.util.SdkUtils;
import app.data.StickerGroup;
import app.data.StickerItem;
import app.editor.EditViewModel;
import app.editor.config.DecalListHolder;
import app.base.BaseFragment;
import app.filter.FilterUtils;

public class FilterPanelFragment extends BaseFragment {
    public RecyclerView categoryRecycler;
    public ConstraintLayout closeButton;
    public ImageView resetButton;
    public TextView intensityValue;
    public MySeekBarView intensityBar;
    /**
     * The view model is taken from the activity's provider, so this fragment shares one
     * EditViewModel instance with the rest of the editor.
     */
    public EditViewModel viewModel;
    public RecyclerView filterRecycler;
    /**
     * Holds the intensity label and bar. resetIntensity hides it, and applyFilter shows it when
     * asked to reset the value.
     */
    public ConstraintLayout renderPanel;

    /**
     * Adapter for the filter strip. selectedIndex is -1 while nothing is selected, and
     * loadingNames holds the keys of downloads in progress. Whenever either changes, all rows are
     * rebuilt with notifyDataSetChanged.
     */
    public static class FilterAdapter extends RecyclerView.Adapter {
        public ArrayList<StickerItem> filters = new ArrayList<>();
        public int selectedIndex = -1;
        /**
         * onBindViewHolder checks this list against StickerItem.path. So a row shows its spinner
         * only when the download callback's key equals that item's path.
         */
        public ArrayList<String> loadingNames = new ArrayList<>();
        public FilterListener listener;

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public final FilterAdapter host = FilterAdapter.this;
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;
            public final ImageView thumb;
            public final ImageView selectedMark;
            public final TextView nameText;
            public final ImageView proTag;

            public FilterViewHolder(View itemView) {
                super(itemView);
                this.selectedMark = itemView.findViewById(R.id.filterSelected);
                CardView filterCard = itemView.findViewById(R.id.filterCard);
                this.thumb = itemView.findViewById(R.id.filterThumb);
                this.nameText = itemView.findViewById(R.id.filterName);
                this.proTag = itemView.findViewById(R.id.proTagFilter);
                this.loadingCover = itemView.findViewById(R.id.filterLoadingCover);
                this.loadingIcon = itemView.findViewById(R.id.filterLoading);
                // The click listener gets this holder and its view, and reads the position from
                // the tag that onBindViewHolder sets.
                this.itemView.setOnClickListener(new ColorItemClickListener(this, itemView));
            }
        }

        public interface FilterListener {
        }

        public FilterAdapter(ArrayList<StickerItem> list) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_filter, parent, false);
            return new FilterViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterViewHolder fh = (FilterViewHolder) holder;
            // A recycled holder that last showed another position has its thumbnail cleared first,
            // so a stale image does not linger. For example, a holder tagged 4 now bound to 7 is
            // blanked, while rebinding position 4 keeps its image.
            if (fh.itemView.getTag() != null && (Integer) fh.itemView.getTag() != position) {
                fh.thumb.setImageResource(0);
            }
            fh.itemView.setTag(position);
            StickerItem currentFilter = filters.get(position);
            fh.nameText.setText(currentFilter.name);
            // Only items of type 2 get a thumbnail here. A cached drawable is used directly;
            // otherwise Glide loads the thumbnail into a ColorIconTarget built from the adapter,
            // holder, position and item.
            if (currentFilter.type == 2) {
                if (currentFilter.drawable != null) {
                    fh.thumb.setImageDrawable(currentFilter.drawable);
                } else {
                    Context ctx = fh.itemView.getContext();
                    Glide.with(ctx).load(currentFilter.thumbnail).into(new ColorIconTarget(this, fh, position, currentFilter));
                }
            }
            fh.selectedMark.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            // The pro tag shows when FilterUtils.isTuneEnabled is true for the item. GONE removes
            // the tag from the layout entirely rather than just hiding it.
            fh.proTag.setVisibility(FilterUtils.isTuneEnabled(filters.get(position)) ? View.VISIBLE : View.GONE);
            boolean isLoading = loadingNames.contains(filters.get(position).path);
            // The rotation is started on every bind of a loading row and cleared on every other
            // bind, so a recycled row does not keep spinning.
            if (isLoading) {
                fh.loadingCover.setVisibility(View.VISIBLE);
                ImageView loadingIcon = fh.loadingIcon;
                Context ctx = loadingIcon.getContext();
                Animation rotation = AnimationUtils.loadAnimation(ctx, R.anim.loading_rotating);
                loadingIcon.startAnimation(rotation);
            } else {
                fh.loadingCover.setVisibility(View.GONE);
                fh.loadingIcon.clearAnimation();
            }
        }

        public StickerItem getFilter(int position) {
            return filters.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        viewModel = new ViewModelProvider(activity).get(EditViewModel.class);
        this.categoryRecycler = view.findViewById(R.id.filterCategoryRecyclerView);
        this.filterRecycler = view.findViewById(R.id.filterRecyclerView);
        this.closeButton = view.findViewById(R.id.panelClose);
        this.closeButton.setOnClickListener(new ConfirmClickListener(this));
        this.resetButton = view.findViewById(R.id.filterResetOriginal);
        this.resetButton.setOnClickListener(new ResetFilterClickListener2(this));
        this.renderPanel = view.findViewById(R.id.filterRenderAttr);
        this.intensityValue = view.findViewById(R.id.filterIntensityValue);
        this.intensityBar = view.findViewById(R.id.filterIntensityBar);

        // Initialize categories
        requireContext();
        // The manager is created vertical and then switched to horizontal, which gives a
        // horizontal category strip. The filter strip below is set up the same way.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryRecycler.setLayoutManager(layoutManager);

        // A missing group list is replaced with an empty one and stored back in DecalListHolder,
        // so the holder and the adapter share one instance.
        if (DecalListHolder.filterGroups == null) {
            DecalListHolder.filterGroups = new ArrayList<>();
        }
        ArrayList<StickerGroup> cData = DecalListHolder.filterGroups;
        // CategoryAdapter keeps this same list instance, so later additions to
        // DecalListHolder.filterGroups appear after the adapter's data is refreshed.
        CategoryAdapter cAdapter = new FilterPanelFragment.CategoryAdapter(cData);
        cAdapter.listener = new StylesLoadedCallback(this);
        categoryRecycler.setAdapter(cAdapter);

        // Initialize filters
        requireContext();
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        filterLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        filterRecycler.setLayoutManager(filterLayoutManager);

        // The filter adapter's filters field starts as an empty list. The listener assigned next
        // is a TemplateCallbackBinder for this fragment.
        FilterAdapter fAdapter = new FilterAdapter(null);
        fAdapter.listener = new TemplateCallbackBinder(this);
        filterRecycler.setAdapter(fAdapter);

        // Both calls use the views found above, so they must come after binding. resetIntensity
        // also hides the render panel at startup.
        resetIntensity();
        refreshFilters();

        // The seek listener is attached last, after resetIntensity has set the bar's range.
        intensityBar.listener = new IntensitySeekListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds the filter list here and again in onStop, so rows show the adapter's current
        // selection and loading state.
        refreshFilters();
    }

    @Override
    public void onResume() {
        super.onResume();
        RecyclerView.Adapter adapter = categoryRecycler.getAdapter();
        if (adapter != null) {
            CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
            // With no categories there is nothing to select, so the method returns.
            if (categoryAdapter.categories.size() == 0) {
                return;
            }
            // A selection inside the list is kept. Otherwise the first category is selected and
            // reported to the listener as if it had been tapped. For example, selectedIndex -1 on
            // the first resume becomes 0.
            if (categoryAdapter.selectedIndex >= 0 && categoryAdapter.selectedIndex < categoryAdapter.categories.size()) {
            } else {
                categoryAdapter.selectedIndex = 0;
                if (categoryAdapter.listener != null) {
                    ((StylesLoadedCallback) categoryAdapter.listener).onCategoryClick(0, categoryAdapter.getCategory(0));
                }
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshFilters();
    }

    public final void resetIntensity() {
        // The panel is hidden until a filter is applied with reset.
        renderPanel.setVisibility(View.GONE);
        // The label shows "+100" and the bar's range is set to 0 to 100. Each bound change is
        // followed by invalidate so the bar redraws.
        intensityValue.setText("+100");
        MySeekBarView seekBarView = intensityBar;
        seekBarView.maxValue = 100;
        seekBarView.invalidate();
        seekBarView = intensityBar;
        seekBarView.minValue = 0;
        seekBarView.invalidate();
        intensityBar.setReverseProgress(false, 100);
    }

    public final void refreshFilters() {
        // Does nothing when no adapter has been attached yet.
        RecyclerView.Adapter adapter = filterRecycler.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With resetValue, the intensity returns to 100 and the panel is shown.
     * The download always runs on a new thread.
     */
    public final void applyFilter(StickerItem item, boolean resetValue, boolean preview) {
        // Only a fresh choice resets the value. IntensitySeekListener passes false, so a dragged
        // value is kept instead of jumping back to 100.
        if (resetValue) {
            item.intensity = 100;
            intensityBar.setProgress(100);
            renderPanel.setVisibility(View.VISIBLE);
        }
        // Each call starts a separate thread that runs DownloadTask with this fragment, the item
        // and the preview flag.
        new Thread(new DownloadTask(this, item, preview)).start();
    }

    public final void renderFilter(StickerItem item, boolean preview) {
        // requireContext throws if the fragment is detached. This method can be reached from a
        // download callback on another thread, so that case can arise.
        Context context = requireContext();
        try {
            // The zip is located from item.path and SdkUtils.loadFilterLut reads a bitmap from it.
            // A failed read only prints its stack trace, and item.bitmap keeps whatever it held
            // before.
            ZipFile bitmapLoader = new ZipFile(FilterUtils.findFile(context, item.path));
            Bitmap rs = SdkUtils.loadFilterLut(context, bitmapLoader, item.path);
            if (rs != null) {
                item.bitmap = rs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setFilter runs even after a failed or null load, so the view model still receives the
        // item.
        viewModel.setFilter(item, preview);
    }

    /**
     * Adapter for the category strip. selectedIndex stays -1 until a category is chosen by a tap
     * or by onResume.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter {
        public ArrayList<StickerGroup> categories = new ArrayList<>();
        public int selectedIndex = -1;
        public OnCategoryClickListener listener;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final CategoryAdapter host = CategoryAdapter.this;
            public final ImageView selectedMark;
            public final TextView nameText;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.selectedMark = itemView.findViewById(R.id.filterCateSelected);
                this.nameText = itemView.findViewById(R.id.filterCategory);
                this.itemView.setOnClickListener(new CategoryItemTouchListener2(this, itemView));
            }
        }

        public interface OnCategoryClickListener {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_filter_category, parent, false));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder cvh = (CategoryViewHolder) holder;
            // The tag carries the position that CategoryItemTouchListener2 reads on a tap.
            cvh.itemView.setTag(position);
            cvh.nameText.setText(categories.get(position).title);
            // View.INVISIBLE keeps the mark's space so that the
            // layout does not shift.
            if (position == selectedIndex) {
                cvh.selectedMark.setVisibility(View.VISIBLE);
                cvh.nameText.setTextColor(Color.WHITE);
            } else {
                cvh.selectedMark.setVisibility(View.INVISIBLE);
                cvh.nameText.setTextColor(cvh.nameText.getContext().getResources().getColor(R.color.ycm_main_grey_77));
            }
        }

        /**
         * A null list leaves the empty default in place, so categories is not null right after
         * construction.
         */
        public CategoryAdapter(ArrayList<StickerGroup> cat) {
            if (cat == null) {
                return;
            }
            categories = cat;
        }

        public StickerGroup getCategory(int position) {
            return categories.get(position);
        }
    }
}
