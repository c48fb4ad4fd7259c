/*
 * Handles a tap on a text style row by reading the row's index from the tag of the stored view and
 * asking the holder's adapter to select that style.
 */
package app.edit.panel;

import android.view.View;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final TextEditFragment.TextStyleAdapter.StyleViewHolder holder;
    public final View view;

    public AdapterItemClickListener(TextEditFragment.TextStyleAdapter.StyleViewHolder theHolder, View theView) {
        holder = theHolder;
        view = theView;
    }

    @Override
    public void onClick(View v) {
        // The tag read here belongs to the view passed in at construction, not to v, and must hold
        // an Integer for the cast.
        int itemIndex = (int)(view.getTag());
        holder.adapter.selectStyle(itemIndex);
    }
}
