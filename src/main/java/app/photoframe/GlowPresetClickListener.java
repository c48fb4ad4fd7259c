/*
 * Selects item 2 in ColorPanelFragment with the secondary card, name and selected views; in
 * EffectItemClickListener a selectedIndex of 2 sends taps to gradientEndColor.
 */
package app.photoframe;

import android.view.View;

public final class GlowPresetClickListener implements View.OnClickListener {
    public final ColorPanelFragment owner;

    public GlowPresetClickListener(ColorPanelFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        ColorPanelFragment owner = this.owner;
        owner.selectItem(2, owner.secondaryCard, owner.secondaryName, owner.secondarySelected);
    }
}
