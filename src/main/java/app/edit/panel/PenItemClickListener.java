/*
 * Handles a tap on a text colour row: selects the colour at the row's tagged index in the adapter,
 * then passes the tapped view and that index to the adapter's listener when one is set.
 */
package app.edit.panel;

import android.view.View;

public final class PenItemClickListener implements View.OnClickListener {
    public final TextEditFragment.TextColorAdapter.ColorViewHolder holder;
    public final View view;

    public PenItemClickListener(TextEditFragment.TextColorAdapter.ColorViewHolder theHolder, View theView) {
        holder = theHolder;
        view = theView;
    }

    @Override
    public void onClick(View v) {
        int itemIndex = (int)(view.getTag());
        holder.adapter.selectColor(itemIndex);
        // Selection happens first, so the listener sees the adapter already updated.
        TextEditFragment.TextColorAdapter.OnColorClickListener listener = holder.adapter.listener;
        if(listener != null) {
            listener.onItemClick(v, itemIndex);
        }
    }
}
