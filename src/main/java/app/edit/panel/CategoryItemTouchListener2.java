/*
 * Handles a tap on a filter category row. A valid, not yet selected position from the view's tag
 * becomes the adapter's selection. The StylesLoadedCallback listener receives the index and its
 * group, and the list is rebound so the selection mark moves.
 */
package app.edit.panel;

import android.view.View;

import app.data.StickerGroup;

public final class CategoryItemTouchListener2 implements View.OnClickListener {
    public final FilterPanelFragment.CategoryAdapter.CategoryViewHolder owner;
    public final View view;

    public CategoryItemTouchListener2(FilterPanelFragment.CategoryAdapter.CategoryViewHolder owner, View p2) {
        this.owner = owner;
        this.view = p2;
    }

    @Override
    public final void onClick(View arg2) {
        int id = (Integer) this.view.getTag();
        FilterPanelFragment.CategoryAdapter adapter = this.owner.host;
        // A tap outside 0 to size-1, or on the current selection, returns without calling the
        // listener or rebinding.
        if (id >= 0 && id < adapter.categories.size() && adapter.selectedIndex != id) {
            adapter.selectedIndex = id;
            FilterPanelFragment.CategoryAdapter.OnCategoryClickListener listener = adapter.listener;
            if (listener != null) {
                StickerGroup group = adapter.categories.get(id);
                ((StylesLoadedCallback) listener).onCategoryClick(id, group);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
