/*
 * On an account change, resets the edit view model's order and refreshes the background panel's
 * pro tag, so membership changes show at once.
 */
package app.edit.panel;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.account.AccountManager;
import app.editor.EditViewModel;

public class EditStateListener implements AccountManager.AccountChangeListener {

    public final PicEditActivity activity;

    public EditStateListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountChanged() {
        EditViewModel viewModel = activity.viewModel;
        // Without a view model the method stops here, so the pro tag is not refreshed either.
        if (viewModel != null) {
            viewModel.resetOrder();
        } else {
            return;
        }

        BackgroundEditFragment effectFragment = activity.effectFragment;
        // The background fragment may not exist yet; in that case only the order is reset.
        if (effectFragment != null) {
            effectFragment.updateProTag();
        }
    }
}
