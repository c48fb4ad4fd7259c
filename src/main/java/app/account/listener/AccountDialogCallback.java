/*
 * Handles the two buttons of the feedback activity's confirm dialog: both dismiss confirmDialog,
 * and only the positive button also finishes the activity, leaving the screen.
 */
package app.account.listener;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

import app.popup.SimpleDialogPopup;

public class AccountDialogCallback implements SimpleDialogPopup.SimpleDialogListener {

  public final FeedbackActivity activity;

  public AccountDialogCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositiveClick() {
    activity.confirmDialog.dismiss();
    activity.finish();
  }
  @Override
  public void onNegativeClick() {
    activity.confirmDialog.dismiss();
  }

}
