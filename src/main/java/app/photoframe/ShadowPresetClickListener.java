/*
 * Selects item 1 with the primary card, name and selected views; a selectedIndex of 1 makes
 * EffectItemClickListener write gradientStartColor.
 */
package app.photoframe;

import android.view.View;

public final class ShadowPresetClickListener implements View.OnClickListener {
    public final ColorPanelFragment owner;

    public ShadowPresetClickListener(ColorPanelFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        ColorPanelFragment owner = this.owner;
        owner.selectItem(1, owner.primaryCard, owner.primaryName, owner.primarySelected);
    }
}
