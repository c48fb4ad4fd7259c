/*
 * Selects a background group on tap in ItemPanelFragment's category list: the tagged position
 * becomes the ItemPanelAdapter's selectedIndex and the BackgroundGroup at that position goes to
 * the listener's updateTuneList.
 */
package app.edit.panel;

import android.view.View;

import app.data.BackgroundGroup;

import java.util.Objects;

final public class NavigationItemClickListener implements View.OnClickListener {
    public final ItemPanelFragment.ItemPanelAdapter.CategoryViewHolder holder;
    public final View view;

    public NavigationItemClickListener(final ItemPanelFragment.ItemPanelAdapter.CategoryViewHolder holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        ItemPanelFragment.ItemPanelAdapter.CategoryViewHolder holder = this.holder;
        View itemView = this.view;
        Objects.requireNonNull(holder);
        int position = (Integer) itemView.getTag();
        Objects.requireNonNull(holder.adapter);
        ItemPanelFragment.ItemPanelAdapter adapter = holder.adapter;
        Objects.requireNonNull(adapter);
        // Out-of-range positions and the already selected row are ignored, so tapping the selected
        // row again neither calls updateTuneList nor redraws the list.
        if (position >= 0 && position < adapter.categories.size() && adapter.selectedIndex != position) {
            adapter.selectedIndex = position;
            ItemPanelFragment.ItemPanelAdapter.ItemPanelAdapterListener listener = adapter.listener;
            // A listener that is not a TuneListUpdater throws on the cast below; with none set,
            // the selection still changes and the list still redraws.
            if (listener != null) {
                BackgroundGroup group = adapter.categories.get(position);
                ((TuneListUpdater) listener).updateTuneList(position, group);
            }

            adapter.notifyDataSetChanged();
        }

    }
}
