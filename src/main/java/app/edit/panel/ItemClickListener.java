/*
 * Selects a template category on tap: the position from the row's tag becomes the
 * CategoryAdapter's selectedIndex, the chosen LayerGroup goes to the adapter's listener, and the
 * list is redrawn so the highlight moves.
 */
package app.edit.panel;

import android.view.View;

import app.data.LayerGroup;

import java.util.Objects;

final public class ItemClickListener implements View.OnClickListener {
    public final TemplatePanelFragment.CategoryAdapter.CategoryViewHolder holder;
    public final View view;

    public ItemClickListener(final TemplatePanelFragment.CategoryAdapter.CategoryViewHolder holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        final TemplatePanelFragment.CategoryAdapter.CategoryViewHolder holder = this.holder;
        View itemView = this.view;
        Objects.requireNonNull(holder);
        int position = (Integer) itemView.getTag();
        Objects.requireNonNull(holder.adapter);
        final TemplatePanelFragment.CategoryAdapter adapter = holder.adapter;
        Objects.requireNonNull(adapter);
        // A position outside categories or equal to the current selection does nothing; e.g.
        // tapping the selected row 2 again neither calls the listener nor redraws.
        if (position >= 0 && position < adapter.categories.size() && adapter.selectedIndex != position) {
            adapter.selectedIndex = position;
            TemplatePanelFragment.CategoryAdapter.CategorySelectListener listener = adapter.listener;
            // The listener is cast to ListResultHandler, so any other type throws; with no
            // listener the selection still changes and the list still redraws.
            if (listener != null) {
                LayerGroup group = adapter.categories.get(position);
                ((ListResultHandler) listener).onCategorySelected(position, group);
            }

            adapter.notifyDataSetChanged();
        }

    }
}
