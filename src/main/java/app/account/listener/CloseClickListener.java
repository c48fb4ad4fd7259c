/*
 * Finishes the account activity on any click, closing the screen; the clicked view is ignored.
 */
package app.account.listener;

import android.view.View;

import com.cydatra.ycmr.UIAccount.AccountActivity;

public final class CloseClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public CloseClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View _v) {
    activity.finish();
  }
}
