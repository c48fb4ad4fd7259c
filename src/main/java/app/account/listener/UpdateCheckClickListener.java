/*
 * Hands any click to ProPrompt.openProPage with the account activity as context; all behaviour of
 * the click lives in that call.
 */
package app.account.listener;

import android.view.View;

import app.account.ProPrompt;

import com.cydatra.ycmr.UIAccount.AccountActivity;

public final class UpdateCheckClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public UpdateCheckClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View _v) {
    ProPrompt.openProPage(activity);
  }
}
