/*
 * Answers the exit confirmation popup. The positive choice dismisses the popup and finishes the
 * activity; the negative choice only dismisses it.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.popup.PicEditExitPopup;

public class ExitDialogListener implements PicEditExitPopup.PicEditExitListener {
    public final DorlaBexActivity activity;

    public ExitDialogListener(DorlaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.exitPopup.dismiss();
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        activity.exitPopup.dismiss();
    }
}
