/*
 * Handles a category pick in the decal panel: it scrolls the category strip toward the picked row,
 * points the decal grid's adapter at that category's items, and scrolls the grid back to its top.
 * The listener interface declares no methods, so DecalPanelFragment.onResume casts to this class
 * to call onCategorySelected.
 */
package app.edit.panel;

import app.common.util.SdkUtils;
import app.data.DecalItem;
import app.data.TextGroup;

import java.util.ArrayList;

public final class DecalCategoryChangeListener
        implements DecalPanelFragment.DecalCategoryAdapter.DecalCategorySelectListener {
    public final DecalPanelFragment panel;

    public DecalCategoryChangeListener(final DecalPanelFragment panel) {
        this.panel = panel;
    }

    public final void onCategorySelected(int pos, TextGroup item) {
        DecalPanelFragment panel = this.panel;

        SdkUtils.smoothScrollToCenter(panel.categoryRecyclerView, pos);

        ArrayList<DecalItem> decals = item.items;
        // A group with no items list gets a fresh empty list, so the adapter's getItemCount never
        // sees null.
        if (decals == null) decals = new ArrayList<>();

        if (panel.decalRecyclerView
                .getAdapter() != null) {
            DecalPanelFragment.DecalAdapter adapter = (DecalPanelFragment.DecalAdapter) panel.decalRecyclerView
                    .getAdapter();
            // 替换数据源
            adapter.decals = decals;
            adapter.notifyDataSetChanged();
        }
        if (decals.size() > 0) {
            if (panel.decalRecyclerView
                    .getLayoutManager() != null) {
                panel.decalRecyclerView
                        .getLayoutManager().scrollToPosition(0);
            }
        }
    }
}
