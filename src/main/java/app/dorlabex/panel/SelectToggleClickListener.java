/*
 * Click handler that selects or deselects one filter card in the mix panel. Every tap first
 * reports the card to the listener's onCardSelected. A tap on a different card then makes it the
 * selected one through setSelectedPosition. A tap on the selected card sets selectedPosition to
 * -1, asks the host to reset its selection and rebinds the list.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.ColorCard;

/**
 * 监听被选中 - 切换当前显示的滤镜
 */
public final class SelectToggleClickListener implements View.OnClickListener {
    public final ColorMixFragment.ColorCardAdapter.ColorCardHolder holder;
    public final View view;

    public SelectToggleClickListener(ColorMixFragment.ColorCardAdapter.ColorCardHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The position comes from the tag of the view passed at construction.
        int position = (int) this.view.getTag();
        ColorMixFragment.ColorCardAdapter adapter = holder.adapter;
        ColorMixFragment.ColorCardAdapter.OnCardSelectListener listener = adapter.listener;
        if (listener != null) {
            ColorCard selected = adapter.getCard(position);
            ((FilterItemSelectListener) listener).onCardSelected(position, selected);
        }

        if (position >= 0 && position < holder.adapter.getItemCount()) {
            if (holder.adapter.selectedPosition != position)
                holder.adapter.setSelectedPosition(position);
            else {
                int previous = holder.adapter.selectedPosition;
                // Example: with card 2 selected, tapping card 2 again leaves -1, while tapping
                // card 3 selects card 3.
                if (previous >= 0 && previous < holder.adapter.getItemCount()) {
                    holder.adapter.selectedPosition = -1;
                    adapter = holder.adapter;
                    listener = adapter.listener;
                    if (listener != null)
                        ((FilterItemSelectListener) listener).host.resetSelection();
                    holder.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
