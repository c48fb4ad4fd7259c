/*
 * Category tap handler for the template panel: it centers the tapped category, swaps the template
 * list to that category's layers, and finds the view model's stored selection again in the new
 * list.
 */
package app.edit.panel;

import app.common.util.SdkUtils;
import app.data.LayerGroup;
import app.data.LayerItem;

import java.util.ArrayList;

public class ListResultHandler implements TemplatePanelFragment.CategoryAdapter.CategorySelectListener {
        public final TemplatePanelFragment fragment;

        public ListResultHandler(TemplatePanelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCategorySelected(int position, LayerGroup group) {
            SdkUtils.smoothScrollToCenter(fragment.categoryRecyclerView, position);
            ArrayList<LayerItem> items = new ArrayList<>();
            // The group must be non-null; a group with null layers shows an empty list, and
            // otherwise the adapter keeps the group's own list, not a copy.
            if (group.layers != null) {
                items = group.layers;
            }
            if (fragment.templateRecyclerView.getAdapter() != null) {
                TemplatePanelFragment.TemplateAdapter adapter = (TemplatePanelFragment.TemplateAdapter) fragment.templateRecyclerView.getAdapter();
                // Read before the list is swapped; updateSelection uses it to locate the selected
                // layer among the new items.
                LayerItem selected = fragment.viewModel.filterState.styleOption;
                // 替换模板列表并重新定位选中项
                adapter.templates = items;
                // Cleared before updateSelection, so an index from the previous list is not carried
                // over.
                adapter.selectedIndex = -1;
                adapter.updateSelection(selected);
                adapter.notifyDataSetChanged();
            }
            // Only a non-empty list is scrolled back to its start.
            if (items.size() > 0 && fragment.templateRecyclerView.getLayoutManager() != null) {
                fragment.templateRecyclerView.scrollToPosition(0);
            }
        }
    }
