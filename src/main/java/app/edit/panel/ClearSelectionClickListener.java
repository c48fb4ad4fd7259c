/*
 * Save panel click handler that clears the chosen file by setting the view model's fileLive to
 * null, which notifies its observers at once on the main thread where clicks arrive.
 */
package app.edit.panel;

import android.view.View;

public final class ClearSelectionClickListener implements View.OnClickListener {

    public final SaveFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.viewModel.fileLive.setValue(null);
    }

    public ClearSelectionClickListener(SaveFragment panelSaveFragment) {
        this.fragment = panelSaveFragment;
    }
}
