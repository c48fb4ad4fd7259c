/*
 * Click handler for the crop panel that clears the current selection in the panel's view model.
 */
package app.edit.panel;

import android.view.View;

public final class EditActionClickListener implements View.OnClickListener {
    public final CropFragment panel;

    public EditActionClickListener(CropFragment thePanel) {
        panel = thePanel;
    }

    @Override
    public void onClick(View v) {
        panel.viewModel.clearSelection();
    }
}
