/*
 * For Pro accounts, shows the color pick area with the current preview bitmap as the picker
 * palette, so colors can be sampled from the image. Other accounts are sent to the Pro page
 * instead.
 */
package app.edit.panel;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.account.AccountManager;
import app.account.ProPrompt;

public final class OriginalColorClickListener implements View.OnClickListener {

    public final BackgroundEditFragment fragment;

    public OriginalColorClickListener(BackgroundEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AccountManager.isPro()) {
            fragment.colorPickTitle.setText("\u539f\u56fe\u53d6\u8272");
            // The palette drawable is built from the preview bitmap on the first click only and
            // cached in panelBackgroundPressed. Later clicks reuse that cached drawable and do not
            // read the preview bitmap again.
            if (fragment.panelBackgroundPressed == null) {
                fragment.panelBackgroundPressed = new BitmapDrawable(fragment.getResources(),
                        fragment.viewModel.getPreviewBitmap());
            }
            fragment.colorPickerView.setPaletteDrawable(fragment.panelBackgroundPressed);
            fragment.colorPickArea.setVisibility(View.VISIBLE);
            // Focus moves to the pick area once it is visible.
            fragment.colorPickArea.requestFocus();
        } else {
            ProPrompt.openProPage(fragment.requireContext());
        }
    }

}
