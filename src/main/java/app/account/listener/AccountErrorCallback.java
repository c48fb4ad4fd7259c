/*
 * Reacts to a failed APK download by posting a task to the UI thread that sets the update label
 * back to its download prompt; the code and message are ignored.
 */
package app.account.listener;

import com.cydatra.ycmr.UIAccount.AccountActivity;

import app.account.ApkCache;

public class AccountErrorCallback implements ApkCache.DownloadListener {

  public final AccountActivity activity;

  public AccountErrorCallback(AccountActivity activity) {
    this.activity = activity;
  }

  public void onError(int code, String message) {
    activity.runOnUiThread(new DownloadTextUpdater(this));

  }

}
