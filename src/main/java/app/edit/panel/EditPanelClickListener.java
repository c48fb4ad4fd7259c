/*
 * Click handler that tells the background panel's view model to reset its order; the tapped view
 * is not used.
 */
package app.edit.panel;

import android.view.View;

public final class EditPanelClickListener implements View.OnClickListener {
    public final BackgroundEditFragment panel;

    public EditPanelClickListener(BackgroundEditFragment thePanel) {
        panel = thePanel;
    }

    @Override
    public void onClick(View v) {
        panel.viewModel.resetOrder();
    }
}
