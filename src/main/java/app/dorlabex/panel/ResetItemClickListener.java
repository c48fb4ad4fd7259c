/*
 * Zeroes a FrameItem's strength and brings ColorEnhanceFragment in line: the seek bar moves to 0,
 * applyChanges(false) reapplies the change and the enhance list redraws.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.FrameItem;

import java.util.Objects;

public final class ResetItemClickListener implements View.OnClickListener {
    public final ColorEnhanceFragment host;
    public final FrameItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorEnhanceFragment colorEnhanceFragment = this.host;
        FrameItem frameItem = this.item;
        Objects.requireNonNull(colorEnhanceFragment);
        // Strength is set first so the bar, the applied change and the redrawn rows all read the
        // same 0.
        frameItem.strength = 0;
        colorEnhanceFragment.enhanceSeekBar.setProgress(frameItem.strength);
        colorEnhanceFragment.applyChanges(false);
        // Without an adapter the redraw is skipped, though the item and bar are already reset.
        if (colorEnhanceFragment.enhanceList.getAdapter() != null) {
            colorEnhanceFragment.enhanceList.getAdapter().notifyDataSetChanged();
        }
    }

    public ResetItemClickListener(ColorEnhanceFragment colorEnhanceFragment, FrameItem frameItem) {
        this.host = colorEnhanceFragment;
        this.item = frameItem;
    }
}
