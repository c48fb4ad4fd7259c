/*
 * Resets the size bar to 0 and sets the view model's adjustment to 0, so the control and the
 * stored value match.
 */
package app.edit.panel;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {

    public final EditFragment owner;

    public ResetClickListener(EditFragment editFragment) {
        owner = editFragment;
    }

    @Override

    public final void onClick(View view) {
        EditFragment editFragment = owner;
        editFragment.picSizeBar.setProgress(0);
        editFragment.viewModel.setAdjustment(0);
    }
}
