/*
 * Appends a new empty colour card in the fragment's pending mode to the shared preview model's LUT
 * filter list. It then reapplies the filters, publishes the list and the newest card's index, and
 * clears the loading state.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.ColorCard;
import app.preview.render.PreviewViewModel;

public final class AddColorClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment fragment;

    public AddColorClickListener(ColorPanelCardShopFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View v) {
        ColorPanelCardShopFragment fragment1 = fragment;
        int mode = fragment1.pendingMode;
        PreviewViewModel viewModel1 = fragment1.editViewModel;
        ColorCard card = new ColorCard("", "", mode);
        card.count = 3;
        viewModel1.lutFilters.add(card);
        viewModel1.applyLutFilters();
        viewModel1.lutData.postValue(viewModel1.lutFilters);
        // Points progress at the card just added; for example, with four filters in the list it
        // posts 3.
        viewModel1.progressData.postValue(viewModel1.lutFilters.size() - 1);
        fragment1.editViewModel.setLoading(false);
    }
}
