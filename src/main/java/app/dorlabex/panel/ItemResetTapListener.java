/*
 * Resets one FrameItem's strength to zero and brings ColorRidFragment in line: the rid bar shows
 * 0, applySelection(false) reapplies the change and the rid list redraws.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.FrameItem;

import java.util.Objects;

public final class ItemResetTapListener implements View.OnClickListener {
    public final ColorRidFragment host;
    public final FrameItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorRidFragment colorRidFragment = this.host;
        FrameItem frameItem = this.item;
        Objects.requireNonNull(colorRidFragment);
        // Strength is zeroed first so the bar, the applied selection and the redrawn rows all read
        // the same 0.
        frameItem.strength = 0;
        colorRidFragment.ridBar.setProgress(frameItem.strength);
        colorRidFragment.applySelection(false);
        // Without an adapter the redraw is skipped, but the item and bar are already reset.
        if (colorRidFragment.ridList.getAdapter() != null) {
            colorRidFragment.ridList.getAdapter().notifyDataSetChanged();
        }
    }

    public ItemResetTapListener(ColorRidFragment colorRidFragment, FrameItem frameItem) {
        this.host = colorRidFragment;
        this.item = frameItem;
    }
}
