/*
 * Handles a pick in the mask panel's category menu. It centers the picked category, then swaps the
 * mask adapter's list for the group's items, using an empty list when the group has none. It
 * restores the highlight by matching names against filterState.listOption, redraws, and returns
 * the mask list to its first item.
 */
package app.edit.panel;

import app.common.util.SdkUtils;
import app.data.BackgroundGroup;
import app.data.BackgroundItem;

import java.util.ArrayList;

/**
 * 蒙版面板分类菜单选择监听
 */
public class TuneListUpdater implements
        ItemPanelFragment.ItemPanelAdapter.ItemPanelAdapterListener {

    public final ItemPanelFragment panel;

    @Override
    public void updateTuneList(int group, BackgroundGroup backgroundGroup) {
        SdkUtils.smoothScrollToCenter(panel.categoryRecyclerView, group);
        final ItemPanelFragment fragment = panel;
        final ArrayList<BackgroundItem> list =
                backgroundGroup.items != null ? backgroundGroup.items : new ArrayList<>();
        // 更新蒙版列表并恢复选中项
        if (fragment.maskRecyclerView.getAdapter() != null) {
            final ItemPanelFragment.ItemPanelViewAdapter adapter
                    = (ItemPanelFragment.ItemPanelViewAdapter) fragment.maskRecyclerView.getAdapter();
            final BackgroundItem selectedItem = fragment.maskViewModel.filterState.listOption;
            adapter.masks = list;
            // Reset first so that an index from the previous group never carries over. Example: if
            // the selected mask is the third item of the new group, the index becomes 2; if it is
            // not in the group, it stays -1.
            adapter.selectedIndex = -1;
            if (selectedItem != null) {
                for (int i = 0; i < adapter.masks.size(); i++) {
                    if (selectedItem.name.equals(adapter.masks.get(i).name)) {
                        adapter.selectedIndex = i;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Scrolls only when there is a row to show and a layout manager to handle the scroll.
        if (list.size() > 0 && fragment.maskRecyclerView.getLayoutManager() != null) {
            fragment.maskRecyclerView.scrollToPosition(0);
        }
    }

    public TuneListUpdater(ItemPanelFragment panel) {
        this.panel = panel;
    }
}
