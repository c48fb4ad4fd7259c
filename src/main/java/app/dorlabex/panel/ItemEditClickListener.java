/*
 * On click, passes a ColorRid row's position and its item to the adapter's onItemClicked.
 */
package app.dorlabex.panel;

import android.view.View;

import java.util.Objects;

public final class ItemEditClickListener implements View.OnClickListener {
    public final ColorRidFragment.ColorRidAdapter.ColorRidViewHolder holder;
    public final View itemView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorRidFragment.ColorRidAdapter.ColorRidViewHolder colorRidViewHolder = this.holder;
        View itemView = this.itemView;
        Objects.requireNonNull(colorRidViewHolder);
        // The position comes from the view's Integer tag at click time, so a rebound row reports
        // its latest position; a null tag fails when unboxed.
        int position = ((Integer) itemView.getTag()).intValue();
        colorRidViewHolder.adapter.onItemClicked(position, colorRidViewHolder.adapter.getItem(position));
    }

    public ItemEditClickListener(ColorRidFragment.ColorRidAdapter.ColorRidViewHolder colorRidViewHolder, View view) {
        this.holder = colorRidViewHolder;
        this.itemView = view;
    }
}
