/*
 * Shows a short toast asking the user to retry the submission; it touches the UI, so
 * FeedbackFailureCallback runs it through runOnUiThread.
 */
package app.account.listener;

import android.widget.Toast;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

public final class SubmitErrorToastTask implements Runnable {
  public final FeedbackActivity activity;
  public SubmitErrorToastTask(FeedbackActivity activity) {
    this.activity = activity;
  }
  @Override public final void run() {
    FeedbackActivity owner = activity;
    Toast.makeText(owner,"提交异常，请重试～",Toast.LENGTH_SHORT).show();
  }
}
