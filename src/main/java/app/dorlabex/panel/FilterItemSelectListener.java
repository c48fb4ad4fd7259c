/*
 * When a color card is selected, brings ColorMixFragment's edit controls in line with it. The mode
 * list highlights the mode whose id equals the card's count, and the alpha bar follows its
 * strength. The direction thumb rotates, the edit area appears, and the card is applied to the
 * canvas. A negative index or null card resets the selection instead.
 */
package app.dorlabex.panel;

import android.view.View;

import java.util.Objects;

import ui.model.ColorCard;

public class FilterItemSelectListener implements ColorMixFragment.ColorCardAdapter.OnCardSelectListener {
    public final ColorMixFragment host;

    public FilterItemSelectListener(ColorMixFragment colorMixFragment) {
        this.host = colorMixFragment;
    }

    public void onCardSelected(int i, ColorCard colorCard) {
        if (i < 0 || colorCard == null) {
            ColorMixFragment colorMixFragment = this.host;
            colorMixFragment.resetSelection();
            return;
        }
        ColorMixFragment colorMixFragment = this.host;
        Objects.requireNonNull(colorMixFragment);
        if (i >= 0) {
            if (colorMixFragment.editModeList.getAdapter() != null) {
                ColorMixFragment.ModeListAdapter modeListAdapter = (ColorMixFragment.ModeListAdapter) colorMixFragment.editModeList.getAdapter();
                int modeId = colorCard.count;
                // A linear scan stops at the first mode with a matching id; if none matches, the
                // previous highlight stays.
                for (int modeIndex = 0; modeIndex < modeListAdapter.getItemCount(); modeIndex++) {
                    if (modeListAdapter.getMode(modeIndex).id == modeId) {
                        modeListAdapter.selectedPosition = modeIndex;
                        modeListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Strength runs 0..255 and the bar 0..100, so 128 gives 128/255*100 ≈ 50.2, truncated
            // to 50.
            colorMixFragment.alphaBar.setProgress((int) (((((float) colorCard.strength) * 1.0f) / 255.0f) * 100.0f));
            // Posting the rotation queues it on the thumb's thread instead of running it inside
            // this callback.
            colorMixFragment.cardDirectionThumb.post(new RotateImageTask(colorMixFragment, colorCard.rotation));
            colorMixFragment.editArea.setVisibility(View.VISIBLE);
            colorMixFragment.applyCardToCanvas(colorCard);
        }
    }
}
