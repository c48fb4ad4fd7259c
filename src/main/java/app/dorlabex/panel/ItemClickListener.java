/*
 * Click handler for one blend-mode row in the mix panel. It reads the row position from the view's
 * tag and reports the mode at that position to the adapter's listener. When the position differs
 * from selectedPosition, it stores it, reports the mode to the listener again and rebinds the
 * list.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.BlendMode;

/**
 * 监听混合模式选择
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ColorMixFragment.ModeListAdapter.ModeHolder holder;
    public final View view;

    public ItemClickListener(ColorMixFragment.ModeListAdapter.ModeHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = (int) this.view.getTag();
        ColorMixFragment.ModeListAdapter adapter = holder.adapter;
        ColorMixFragment.ModeListAdapter.OnModeClickListener listener = adapter.listener;
        if (listener != null) {
            BlendMode selected = adapter.getMode(adapterPosition);
            ((FilterSelectListener) listener).onModeClick(adapterPosition, selected);
        }

        // A tap on the row that is already selected makes only the first report.
        if (holder.adapter.selectedPosition != adapterPosition) {
            holder.adapter.selectedPosition = adapterPosition;
            adapter = holder.adapter;
            listener = adapter.listener;
            if (listener != null) {
                BlendMode selected = adapter.getMode(adapterPosition);
                ((FilterSelectListener) listener).onModeClick(adapterPosition, selected);
            }
            holder.adapter.notifyDataSetChanged();
        }
    }
}
