/*
 * Handles the feedback success dialog's buttons: both dismiss successDialog, and the positive one
 * also finishes the activity, returning from the feedback screen.
 */
package app.account.listener;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

import app.popup.SimpleDialogPopup;

public class FeedbackDialogCallback implements SimpleDialogPopup.SimpleDialogListener {

  public final FeedbackActivity activity;

  public FeedbackDialogCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositiveClick() {
    activity.successDialog.dismiss();
    activity.finish();
  }
  @Override
  public void onNegativeClick() {
    activity.successDialog.dismiss();
  }

}
