/*
 * Handles a click on the color-pick control: pro accounts get the picker panel shown with its
 * palette drawable and focused, and other accounts are sent to the pro page instead.
 */
package app.edit.panel;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cydatra.ycmr.R;

import java.util.Objects;

import app.account.AccountManager;
import app.account.ProPrompt;

public final class ColorPickClickListener implements View.OnClickListener {

    public final BackgroundEditFragment panel;

    public ColorPickClickListener(BackgroundEditFragment backgroundEditFragment) {
        panel = backgroundEditFragment;
    }

    @Override
    public final void onClick(View view) {
        BackgroundEditFragment backgroundEditFragment = panel;
        Objects.requireNonNull(backgroundEditFragment);
        if (AccountManager.isPro()) {
            backgroundEditFragment.colorPickTitle.setText("取色器");
            // The palette drawable is loaded once and cached in the fragment's panelBackground
            // field, so later clicks reuse the same instance.
            if (backgroundEditFragment.panelBackground == null) {
                backgroundEditFragment.panelBackground = ContextCompat.getDrawable(backgroundEditFragment.requireContext(), R.drawable.ui10_edit_canvas_color_pick_panel);
            }
            backgroundEditFragment.colorPickerView.setPaletteDrawable(backgroundEditFragment.panelBackground);
            // The area is made visible before requestFocus is called, since a view that is not
            // visible cannot take focus.
            backgroundEditFragment.colorPickArea.setVisibility(View.VISIBLE);
            backgroundEditFragment.colorPickArea.requestFocus();
        } else {
            ProPrompt.openProPage(backgroundEditFragment.requireContext());
        }
    }
}
