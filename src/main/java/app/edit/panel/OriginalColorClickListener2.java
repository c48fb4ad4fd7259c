/*
 * Opens EditFragment's color-pick panel with the preview image as its palette, or the pro page for
 * users who are not pro. The BitmapDrawable is built from viewModel.getPreviewBitmap() only while
 * originalBitmapDrawable is null, and is then reused on later clicks.
 */
package app.edit.panel;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.account.AccountManager;
import app.account.ProPrompt;

public final class OriginalColorClickListener2 implements View.OnClickListener {
    public final EditFragment fragment;
    public OriginalColorClickListener2(final EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditFragment editFragment = fragment;
        // Users who are not pro get only the pro page, and the color panel stays as it was.
        if (!AccountManager.isPro()) {
            ProPrompt.openProPage(editFragment.requireContext());
        }
        else {
            editFragment.colorPickPanelTitle.setText("\u539f\u56fe\u53d6\u8272");
            if (editFragment.originalBitmapDrawable == null) {
                editFragment.originalBitmapDrawable = new BitmapDrawable(
                        editFragment.getResources(), editFragment.viewModel.getPreviewBitmap()
                );
            }
            editFragment.colorPickView.setPaletteDrawable(editFragment.originalBitmapDrawable);
            editFragment.colorPickPanelArea.setVisibility(View.VISIBLE);
            editFragment.colorPickPanelArea.requestFocus();
        }
    }
}
