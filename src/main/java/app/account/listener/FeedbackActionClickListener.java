/*
 * Closes the feedback screen only when hasUnsavedInput returns false; otherwise the click does
 * nothing here.
 */
package app.account.listener;

import android.view.View;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

public final class FeedbackActionClickListener implements View.OnClickListener {
  public final FeedbackActivity activity;

  public FeedbackActionClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View _v) {
    if (!activity.hasUnsavedInput()) {
      activity.finish();
    }
  }
}
