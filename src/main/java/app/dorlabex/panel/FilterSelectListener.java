/*
 * When a blend mode is clicked, the selected card's count takes the mode's id and the view model
 * reapplies the LUT filters. With no adapter or no selected card nothing changes, so a mode click
 * before choosing a card is ignored.
 */
package app.dorlabex.panel;

import ui.model.BlendMode;
import ui.model.ColorCard;

public class FilterSelectListener implements ColorMixFragment.ModeListAdapter.OnModeClickListener {
    public final ColorMixFragment host;

    public FilterSelectListener(ColorMixFragment colorMixFragment) {
        this.host = colorMixFragment;
    }

    public void onModeClick(int i, BlendMode blendMode) {
        if (this.host.cardList.getAdapter() != null) {
            ColorCard colorCard = ((ColorMixFragment.ColorCardAdapter) this.host.cardList.getAdapter()).getSelectedCard();
            if (colorCard != null) {
                colorCard.count = blendMode.id;
                this.host.viewModel.applyLutFilters();
            }
        }
    }
}
