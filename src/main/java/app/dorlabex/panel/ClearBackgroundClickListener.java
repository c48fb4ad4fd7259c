/*
 * On click, clears the color slot that the ColorPanelCardShopFragment's currentSlot points to.
 * Clearing gives that slot's multiplyColor view a transparent background and writes 0 into the
 * matching slotColors entry. Slot 0 maps to multiplyColor1, and so on up to slot 3 and
 * multiplyColor4.
 */
package app.dorlabex.panel;

import android.view.View;

public final class ClearBackgroundClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment editor;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorPanelCardShopFragment colorPanelCardShopFragment = this.editor;
        int i = colorPanelCardShopFragment.currentSlot;
        // Any slot outside 0..3, such as -1 when nothing is chosen, leaves both the views and
        // slotColors untouched.
        if (i < 0 || i > 3) {
            return;
        }
        if (i == 0) {
            // Color 0 is fully transparent in ARGB, so the view shows whatever lies behind it.
            colorPanelCardShopFragment.multiplyColor1.setBackgroundColor(0);
            colorPanelCardShopFragment.slotColors[0] = 0;
        } else if (i == 1) {
            colorPanelCardShopFragment.multiplyColor2.setBackgroundColor(0);
            colorPanelCardShopFragment.slotColors[1] = 0;
        } else if (i == 2) {
            colorPanelCardShopFragment.multiplyColor3.setBackgroundColor(0);
            colorPanelCardShopFragment.slotColors[2] = 0;
        } else if (i == 3) {
            colorPanelCardShopFragment.multiplyColor4.setBackgroundColor(0);
            colorPanelCardShopFragment.slotColors[3] = 0;
        }
    }

    public ClearBackgroundClickListener(ColorPanelCardShopFragment colorPanelCardShopFragment) {
        this.editor = colorPanelCardShopFragment;
    }
}
