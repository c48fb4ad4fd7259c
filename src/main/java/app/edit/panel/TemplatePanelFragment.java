/*
 * Builds the template panel, made of a horizontal strip of template categories and a five-column
 * grid of templates; the strip reads the shared FilterUtils.templateGroups list. Category rows
 * report to a ListResultHandler, and the template adapter's listener is a ListAdapterBinder.
 * applyTemplate loads a template's style from its zip, records the template as
 * filterState.styleOption, and posts it through textureLive on the activity-scoped EditViewModel.
 * onShowPanel makes sure a category is selected and marks the template stored in styleOption, so
 * the grid reflects the last applied template.
 */
package app.edit.panel;

import android.content.Context;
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

import app.base.BaseFragment;
import net.lingala.zip4j.ZipFile;
import app.common.util.ResourceLoader;
import app.data.LayerGroup;
import app.data.LayerItem;
import app.editor.EditViewModel;
import app.filter.FilterUtils;

import java.util.ArrayList;

public class TemplatePanelFragment extends BaseFragment {
    /**
     * Activity-scoped and shared with the other edit panels; applyTemplate writes to it and
     * onShowPanel reads filterState.styleOption from it.
     */
    public EditViewModel viewModel;
    public ConstraintLayout panelClose;
    public RecyclerView categoryRecyclerView;
    public RecyclerView templateRecyclerView;
    public ImageView templateClean;

    /**
     * Adapter for the category strip; the row at selectedIndex gets the sub-panel background and
     * white text.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter {
        /**
         * Keeps the given list object itself, so the strip sees later changes to
         * FilterUtils.templateGroups after notifyDataSetChanged.
         */
        public CategoryAdapter(ArrayList<LayerGroup> list) {
            this.categories = list;
        }
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final CategoryAdapter adapter = CategoryAdapter.this;
            public final TextView categoryName;
            public CategoryViewHolder(View view) {
                super(view);
                categoryName = view.findViewById(R.id.templateCategory);
                view.setOnClickListener(new ItemClickListener(this, view));
            }

        }

        public static interface CategorySelectListener {
            void onCategorySelected(int position, LayerGroup group);
        }

        /**
         * Set to a ListResultHandler in onViewCreated; onShowPanel casts it to that class before
         * calling onCategorySelected.
         */
        public CategorySelectListener listener;
        public ArrayList<LayerGroup> categories;
        /**
         * -1 means no category is selected; onShowPanel resets any out-of-range value to 0.
         */
        public int selectedIndex = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_template_category, parent, false);
            return new CategoryAdapter.CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.itemView.setTag(position);
            categoryViewHolder
                    .categoryName
                    .setText(categories.get(position).title);

            int textColor;
            if (position == selectedIndex) {
                categoryViewHolder.itemView.setBackgroundResource(R.color.ycm_edit_panel_bg_sub);
                textColor = Color.WHITE;
            }
            else {
                // Resource 0 removes the background, so a recycled row that was selected loses its
                // highlight.
                categoryViewHolder.itemView.setBackgroundResource(0);
                textColor = categoryViewHolder.categoryName.getContext().getResources().getColor(R.color.ycm_main_grey_77);
            }
            categoryViewHolder.categoryName.setTextColor(textColor);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public LayerGroup getCategory(int position) {
            return categories.get(position);
        }

    }

    /**
     * Grid adapter for templates. It marks the cell at selectedIndex, shows a pro tag when
     * FilterUtils.isPenEnabled reports true, and covers cells whose names are in loadingNames with
     * a spinner.
     */
    public static class TemplateAdapter extends RecyclerView.Adapter {
        public TemplateAdapter(ArrayList<LayerItem> list) {
            templates = new ArrayList<>();
        }
        public class TemplateViewHolder extends RecyclerView.ViewHolder {
            public final TemplateAdapter adapter = TemplateAdapter.this;
            public final ImageView selectedIcon;
            public final ImageView cardImage;
            public final ImageView proTag;

            //loading
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;

            public TemplateViewHolder(View view) {
                super(view);
                selectedIcon = view.findViewById(R.id.templateSelected);
                cardImage = view.findViewById(R.id.templateCard);
                proTag = view.findViewById(R.id.proTagTemplate);

                loadingCover = view.findViewById(R.id.templateLoadingCover);
                loadingIcon = view.findViewById(R.id.templateLoading);

                itemView.setOnClickListener(new SwatchClickListener(this, view));
            }
        }

        public interface TemplateSelectListener {}

        public TemplateSelectListener listener;
        public ArrayList<LayerItem> templates;
        /**
         * A position in the current templates list, set by updateSelection; -1 means no cell is
         * marked.
         */
        public int selectedIndex = -1;
        /**
         * Names of templates shown with the loading cover; onBindViewHolder only reads it.
         */
        public ArrayList<String> loadingNames = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_template, parent, false);
            return new TemplateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
            viewHolder.itemView.setTag(position);
            // INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
            viewHolder.selectedIcon.setVisibility(position==selectedIndex ?View.VISIBLE :View.INVISIBLE);
            viewHolder.proTag.setVisibility(FilterUtils.isPenEnabled(templates.get(position)) ?View.VISIBLE :View.INVISIBLE);

            // Cover and animation are set in both branches because holders are recycled, so a
            // reused cell never keeps another template's spinner.
            if (loadingNames.contains(templates.get(position).name)) {
                viewHolder.loadingCover.setVisibility(View.VISIBLE);
                viewHolder.loadingIcon.startAnimation(
                        AnimationUtils.loadAnimation(viewHolder.loadingIcon.getContext(), R.anim.loading_rotating)
                );
            } else {
                viewHolder.loadingCover.setVisibility(View.GONE);
                viewHolder.loadingIcon.clearAnimation();
            }

            Glide.with(viewHolder.cardImage.getContext())
                    .load(templates.get(position).path)
                    .into(viewHolder.cardImage);
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }

        public LayerItem getTemplate(int position) {
            return templates.get(position);
        }

        // marks the given template as selected and refreshes the list
        public void updateSelection(LayerItem tpl) {
            // Marks the first template whose name equals tpl.name and then rebinds the list, even
            // when nothing matched. With names [a, b, c] and tpl named b, selectedIndex becomes 1.
            // A null tpl, or a name not in the list, leaves selectedIndex as it was.
            if (tpl!=null) {
                for (int i=0; i<templates.size(); i++) {
                    if (tpl.name .equals(templates.get(i).name)) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public TemplatePanelFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        viewModel = new ViewModelProvider(activity).get(EditViewModel.class);

        categoryRecyclerView = view.findViewById(R.id.templateCategoryRecyclerView);
        templateRecyclerView = view.findViewById(R.id.templateRecyclerView);
        panelClose = view.findViewById(R.id.panelClose);
        panelClose.setOnClickListener(new ApplyClickListener2(this));
        templateClean = view.findViewById(R.id.templateClean);
        templateClean.setOnClickListener(new ResetClickListener2(this));

        requireContext();
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // Built vertical and then switched, so the category strip scrolls horizontally.
        categoryLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        // Creates the shared list when nothing has filled it yet, so the adapter can always call
        // size() on it.
        if (FilterUtils.templateGroups == null) {
            FilterUtils.templateGroups = new ArrayList<>();
        }
        ArrayList<LayerGroup> templateGroups = FilterUtils.templateGroups;
        CategoryAdapter categoryAdapter = new CategoryAdapter(templateGroups);
        categoryAdapter.listener = new ListResultHandler(this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        Context context = requireContext();
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        templateRecyclerView.setLayoutManager(manager);

        TemplateAdapter templateAdapter = new TemplateAdapter(null);
        templateAdapter.listener = new ListAdapterBinder(this);
        templateRecyclerView.setAdapter(templateAdapter);

        refreshTemplates();

    }

    /**
     * With four categories and selectedIndex -1, index 0 is selected, ListResultHandler is told
     * about category 0, and the strip rebinds. With selectedIndex 3 the category step does
     * nothing. The template grid is then marked with the template stored in
     * filterState.styleOption, which applyTemplate sets.
     */
    @Override
    public void onShowPanel() {
        if (categoryRecyclerView.getAdapter() != null) {
            CategoryAdapter adapter = (CategoryAdapter) categoryRecyclerView.getAdapter();
            if (adapter.categories.size() != 0) {
                // fall back to the first category when the selection is out of range
                if (adapter.selectedIndex<0 || adapter.selectedIndex>=adapter.categories.size()) {
                    adapter.selectedIndex = 0;
                    CategoryAdapter.CategorySelectListener listener = adapter.listener;
                    if (listener != null) {
                        LayerGroup categoryItem = adapter.getCategory(0);
                        ListResultHandler listener2 = (ListResultHandler)listener;
                        listener2.onCategorySelected(0, categoryItem);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (templateRecyclerView.getAdapter() != null) {
            ((TemplateAdapter) templateRecyclerView.getAdapter()).updateSelection(viewModel.filterState.styleOption);
        }
    }

    /**
     * Rebinds only the template grid and skips it when no adapter is set; the category strip is
     * not refreshed here.
     */
    public final void refreshTemplates() {
        if (templateRecyclerView.getAdapter() != null)
            templateRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Opens the zip that FilterUtils.findFile locates for the template name and reads its
     * LayerStyle through ResourceLoader.loadTemplate. Exceptions are printed and ignored, and a
     * null style keeps item.style as it was, so the item is applied in every case. styleOption,
     * which onShowPanel later marks in the grid, is set before the item is posted to textureLive,
     * and setAdjustment(0) follows.
     */
    public final void applyTemplate(LayerItem item) {
        Context context = requireContext();
        try {
            ZipFile loader = new ZipFile(FilterUtils.findFile(context, item.name));
            LayerItem.LayerStyle style = ResourceLoader.loadTemplate(context, loader, item.name);
            if (style != null) {
                item.style = style;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EditViewModel model = this.viewModel;
        model.filterState.styleOption = item;
        model.textureLive.postValue(item);
        model.setAdjustment(0);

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
        return inflater.inflate(R.layout.fragment_edit_panel_template, container, false);
    }

    /**
     * Rebinding on start and stop lets cells pick up loading-name or selection changes made while
     * the panel was hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshTemplates();
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshTemplates();
    }

}
