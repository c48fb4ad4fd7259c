/*
 * Opens the feedback screen from the account screen with an explicit intent to FeedbackActivity;
 * the account activity is not finished, so it stays beneath on the back stack.
 */
package app.account.listener;

import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.UIAccount.FeedbackActivity;

public final class FeedbackOpenClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public FeedbackOpenClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View _v) {
    activity.startActivity(new Intent(activity, FeedbackActivity.class));
  }
}
