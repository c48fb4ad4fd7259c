/*
 * Click handler that flips a filter card's spacing value between 10 and 11 and rebinds the list.
 * When the adapter has a listener, it also has the host's view model reapply the LUT filters.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.ColorCard;

/**
 * 监听按钮点击 - 切换展示状态
 */
public final class ToggleStateClickListener implements View.OnClickListener {
    public final ColorMixFragment.ColorCardAdapter.ColorCardHolder holder;
    public final View view;

    public ToggleStateClickListener(ColorMixFragment.ColorCardAdapter.ColorCardHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int position = (int) this.view.getTag();
        ColorCard card = holder.adapter.getCard(position);
        // Any value other than 11, including 10, becomes 11; 11 becomes 10.
        card.spacing = card.spacing == 11 ? 10 : 11;
        holder.adapter.notifyDataSetChanged();
        ColorMixFragment.ColorCardAdapter adapter = holder.adapter;
        ColorMixFragment.ColorCardAdapter.OnCardSelectListener listener = adapter.listener;
        if (listener != null) {
            adapter.getCard(position);
            int alpha = holder.adapter.getCard(position).spacing;
            ((FilterItemSelectListener) listener).host.viewModel.applyLutFilters();
        }
    }
}
