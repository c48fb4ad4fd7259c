/*
 * Resets only the gradient end color, to 0, a fully transparent color, then pushes the gradient
 * and refreshes the color views; the start color is left unchanged.
 */
package app.photoframe;

import android.view.View;

/**
 * 重置
 */
public final class ResetClickListener implements View.OnClickListener {
    public final ColorPanelFragment owner;

    public ResetClickListener(ColorPanelFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        ColorPanelFragment owner = this.owner;
        owner.gradientEndColor = 0;
        owner.pushGradient();
        owner.updateColorViews();
    }
}
