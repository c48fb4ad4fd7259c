/*
 * Shows the success dialog unless it is missing or already showing. It then clears both input
 * fields whether or not the dialog was shown.
 */
package app.account.listener;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.FeedbackActivity;

public final class ShowFeedbackPopupTask implements Runnable {
  public final FeedbackHolder holder;
  public ShowFeedbackPopupTask(FeedbackHolder holder) {
    this.holder = holder;
  }
  @Override public final void run() {
    FeedbackActivity activity = holder.activity;
    if (activity.successDialog != null && !activity.successDialog.isShowing()) {
      activity.successDialog.showWithLayout(R.layout.activity_ui_feedback);
    }
    // 吐槽清空掉
    activity.descInput.setText("");
    activity.contactInput.setText("");
  }
}
