/*
 * Builds one colour card from the fragment's colour slots, where a value of 0 marks an empty slot,
 * in the fragment's current mode. The card is appended to the preview model's LUT filter list. The
 * filters are then reapplied, the list and the newest index published, and loading cleared.
 */
package app.dorlabex.panel;

import android.view.View;
import android.widget.Toast;

import ui.model.ColorCard;
import app.filter.FilterUtils;
import app.preview.render.PreviewViewModel;

public final class CombineColorsClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment owner;

    public CombineColorsClickListener(ColorPanelCardShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ColorPanelCardShopFragment owner = this.owner;
        int[] colors = owner.slotColors;
        int validCount = 0;

        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != 0) {
                validCount++;
            }
        }

        // With fewer than two filled slots a short toast is shown and nothing is added.
        if (validCount < 2) {
            Toast.makeText(owner.requireContext(), "\u81f3\u5c11\u9009\u62e92\u4e2a\u989c\u8272", Toast.LENGTH_SHORT).show();
            return;
        }

        // Packs the filled slots in order with no gaps; for example, slots {A, 0, B, 0} give {A,
        // B}.
        int[] compactColors = new int[validCount];
        int target = 0;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != 0) {
                compactColors[target++] = colors[i];
            }
        }

        PreviewViewModel viewModel = owner.editViewModel;
        int mode = owner.currentMode;
        ColorCard card = new ColorCard("", "", mode, compactColors);
        FilterUtils.fillSwatch(false, card);
        card.count = 3;
        viewModel.lutFilters.add(card);
        viewModel.applyLutFilters();
        viewModel.lutData.postValue(viewModel.lutFilters);
        viewModel.progressData.postValue(viewModel.lutFilters.size() - 1);
        owner.editViewModel.setLoading(false);
    }
}
