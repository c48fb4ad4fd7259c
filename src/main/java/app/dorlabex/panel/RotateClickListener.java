/*
 * Advances the selected card's rotation by one step and posts the matching thumbnail rotation,
 * then reapplies the filters. With no adapter or no selected card the tap does nothing.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.ColorCard;

public final class RotateClickListener implements View.OnClickListener {
    public final ColorMixFragment fragment;

    public RotateClickListener(ColorMixFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.cardList.getAdapter() != null) {
            ColorCard item = ((ColorMixFragment.ColorCardAdapter) fragment.cardList.getAdapter()).getSelectedCard();
            if (item != null) {
                // Cycles through the four directions 0..3
                int nextMode = item.rotation + 1;
                // For example, rotation 3 becomes 0, and rotation 1 becomes 2.
                if (nextMode > 3) {
                    nextMode = 0;
                }
                item.rotation = nextMode;
                int mode = nextMode;
                // The thumbnail turns on the view's queue, after its size is known for the centre
                // pivot.
                fragment.cardDirectionThumb.post(new RotateImageTask(fragment, mode));
                fragment.viewModel.applyLutFilters();
            }
        }
    }
}
