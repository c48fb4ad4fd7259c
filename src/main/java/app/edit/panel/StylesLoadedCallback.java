/*
 * Handles a click on a filter category. It centers the clicked category and swaps that group's
 * items into the filter list. It then restores the selection of the filter currently applied in
 * the view model if the new list holds it by path. The render panel is shown only when such a
 * selection exists.
 */
package app.edit.panel;

import android.view.View;

import app.common.util.SdkUtils;
import app.data.StickerGroup;
import app.data.StickerItem;

import java.util.ArrayList;

public final class StylesLoadedCallback implements FilterPanelFragment.CategoryAdapter.OnCategoryClickListener {
    public final FilterPanelFragment owner;

    public StylesLoadedCallback(FilterPanelFragment owner) {
        this.owner = owner;
    }

    public final void onCategoryClick(int position, StickerGroup group) {
        FilterPanelFragment fragment = owner;

        SdkUtils.smoothScrollToCenter(fragment.categoryRecycler, position);
        ArrayList<StickerItem> filters = group.items;

        // A group without items is handled as an empty list, so the adapter gets an empty list
        // rather than null.
        if (filters == null) {
            filters = new ArrayList<>();
        }

        if (fragment.filterRecycler.getAdapter() != null) {
            FilterPanelFragment.FilterAdapter adapter = (FilterPanelFragment.FilterAdapter)fragment.filterRecycler.getAdapter();
            adapter.filters = filters;
            // The selection is reset first so an index from the previous group never marks an item
            // in the new one.
            adapter.selectedIndex = -1;
            adapter.notifyDataSetChanged();

            adapter = (FilterPanelFragment.FilterAdapter) fragment.filterRecycler.getAdapter();
            StickerItem selectedFilter = fragment.viewModel.filterState.itemOption;
            // restore the selection of the currently applied filter in the new list
            if (adapter.filters != null && adapter.filters.size() != 0 && selectedFilter != null) {
                for (int i = 0; i < adapter.filters.size(); ++i) {
                    if (selectedFilter.path.equals(adapter.filters.get(i).path)) {
                        adapter.selectedIndex = i;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (adapter.selectedIndex >= 0) {
                SdkUtils.smoothScrollToCenter(fragment.filterRecycler, adapter.selectedIndex);
                fragment.renderPanel.setVisibility(View.VISIBLE);
            } else {
                fragment.renderPanel.setVisibility(View.GONE);
            }
        }

        // Jumps the list back to its first item whenever the new list is non-empty and a layout
        // manager is set.
        if (filters.size() > 0 && fragment.filterRecycler.getLayoutManager() != null) {
            fragment.filterRecycler.scrollToPosition(0);
        }
    }
}
