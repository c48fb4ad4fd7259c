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
        BackgroundEditFragment bf = this.fragment;
        // Non-Pro users only get the Pro page.
        if (AccountManager.isPro()) {
            bf.colorPickTitle.setText("\u539f\u56fe\u53d6\u8272");
            // The drawable is built once from the current bitmap and reused on later clicks.
            if (bf.panelBackgroundPressed == null) {
                bf.panelBackgroundPressed = new BitmapDrawable(bf.getResources(),
                        bf.viewModel.getPreviewBitmap());
            }
            bf.colorPickerView.setPaletteDrawable(bf.panelBackgroundPressed);
            bf.colorPickArea.setVisibility(View.VISIBLE);
            // Shows the pick area and gives it focus.
            bf.colorPickArea.requestFocus();
        } else {
            ProPrompt.openProPage(bf.requireContext());
        }
    }

}
