/*
 * Handles taps in the text color list. It scrolls the tapped row to the center of the color
 * recycler, then applies the color at that position from the adapter's list.
 */
package app.edit.panel;

import android.view.View;

import app.common.util.SdkUtils;

public final class ItemClickListener2 implements TextEditFragment.TextColorAdapter.OnColorClickListener {

    public final TextEditFragment owner;
    public final TextEditFragment.TextColorAdapter adapter;

    public ItemClickListener2(TextEditFragment owner, TextEditFragment.TextColorAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(View v, int position) {
        TextEditFragment te = this.owner;
        SdkUtils.smoothScrollToCenter(te.colorRecycler, position);
        // The position indexes adapter.colors directly, so it must be a valid row of that list.
        te.applyColor(1, adapter.colors.get(position));
    }

}
