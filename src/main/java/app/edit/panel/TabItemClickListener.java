/*
 * Handles a tap in a TextEditFragment color list by centering the tapped item and applying its
 * color to the fragment.
 */
package app.edit.panel;

import android.view.View;

import app.common.util.SdkUtils;

public final class TabItemClickListener implements TextEditFragment.TextColorAdapter.OnColorClickListener {

    public final TextEditFragment owner;
    public final TextEditFragment.TextColorAdapter adapter;

    public TabItemClickListener(TextEditFragment owner, TextEditFragment.TextColorAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(View view, int position) {
        TextEditFragment fragment = owner;
        TextEditFragment.TextColorAdapter adapter = this.adapter;
        SdkUtils.smoothScrollToCenter(fragment.myColorRecycler, position);
        // The color is taken from the adapter's own colors list at the tapped position, with 2
        // passed as applyColor's first argument.
        fragment.applyColor(2, adapter.colors.get(position));
    }
}
