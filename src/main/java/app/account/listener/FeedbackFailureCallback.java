/*
 * When a feedback post fails, posts SubmitErrorToastTask to the UI thread to show a retry toast;
 * the error code is not used.
 */
package app.account.listener;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

import app.net.PostApi;

public final class FeedbackFailureCallback implements PostApi.ErrorListener {

  public final FeedbackActivity activity;

  public FeedbackFailureCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  public final void onFailure(int error_code) {
    activity.runOnUiThread(new SubmitErrorToastTask(activity));
  }
}
