/*
 * Finds the tapped row's FrameItem through the position in the view's Integer tag and branches on
 * isRemoving. The listener is cast to ColorTuneAdapterCallback to reach its ColorRidFragment, so
 * any other OnRidClickListener implementation throws ClassCastException.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.FrameItem;

import java.util.Objects;

/**
 * On tap, a removing item opens the rid bar; any other item goes to onItemClicked.
 */
public final class ItemTapClickListener implements View.OnClickListener {
    public final ColorRidFragment.ColorRidAdapter.ColorRidViewHolder holder;
    public final View itemView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorRidFragment.ColorRidAdapter.ColorRidViewHolder colorRidViewHolder = this.holder;
        View itemView = this.itemView;
        Objects.requireNonNull(colorRidViewHolder);
        int position = ((Integer) itemView.getTag()).intValue();
        ColorRidFragment.ColorRidAdapter colorRidAdapter = colorRidViewHolder.adapter;
        FrameItem item = colorRidAdapter.getItem(position);
        // The check calls getItem again with the same position, while the item passed on below is
        // the one fetched just above.
        if (colorRidAdapter.getItem(position).isRemoving()) {
            // With no listener set, a removing item is ignored.
            ColorRidFragment.ColorRidAdapter.OnRidClickListener listener = colorRidAdapter.onRidClickListener;
            if (listener != null) {
                ColorRidFragment colorRidFragment = ((ColorTuneAdapterCallback) listener).fragment;
                colorRidFragment.showRidBar(item);
                return;
            }
            return;
        }
        // Only items that are not removing reach onItemClicked; removing items never do.
        colorRidAdapter.onItemClicked(position, item);
    }

    public ItemTapClickListener(ColorRidFragment.ColorRidAdapter.ColorRidViewHolder colorRidViewHolder, View view) {
        this.holder = colorRidViewHolder;
        this.itemView = view;
    }
}
