/*
 * Calls the fragment's selectMode with the tapped view's Integer tag, or with 0 when the view has
 * no tag.
 */
package app.dorlabex.panel;

import android.view.View;

public final class ColorSelectClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment owner;

    public ColorSelectClickListener(ColorPanelCardShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectMode(view.getTag() != null ? (Integer) view.getTag() : 0);
    }
}
