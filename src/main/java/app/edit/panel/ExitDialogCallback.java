/*
 * Handles PicEditActivity's exit popup: the positive button dismisses it and finishes the
 * activity, the negative one only dismisses it.
 */
package app.edit.panel;

import app.popup.PicEditExitPopup;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class ExitDialogCallback implements PicEditExitPopup.PicEditExitListener {
    public final PicEditActivity activity;

    @Override
    public void onPositiveClick() {
        // The popup is dismissed before finish(), so it is already closed when the activity starts
        // finishing.
        this.activity.exitPopup.dismiss();
        this.activity.finish();
    }

    @Override
    public void onNegativeClick() {
        this.activity.exitPopup.dismiss();
    }

    public ExitDialogCallback(PicEditActivity activity) {
        this.activity = activity;
    }
}
