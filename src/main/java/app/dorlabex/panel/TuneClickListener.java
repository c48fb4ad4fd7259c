/*
 * Opens the slot named by the tapped view's Integer tag, or slot 0 if the view has no tag, but
 * only when the fragment's current mode is not 0.
 */
package app.dorlabex.panel;

import android.view.View;

public final class TuneClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment owner;

    public TuneClickListener(ColorPanelCardShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.currentMode != 0) {
            owner.showSlot(view.getTag() != null ? (Integer) view.getTag() : 0);
        }
    }
}
