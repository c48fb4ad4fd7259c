/*
 * Sets the account activity's update label to the download prompt, reaching the activity through
 * the owning AccountErrorCallback.
 */
package app.account.listener;

public final class DownloadTextUpdater implements Runnable {
  public final AccountErrorCallback owner;
  public DownloadTextUpdater(AccountErrorCallback owner) {
    this.owner = owner;
  }
  @Override public final void run() {
    owner.activity.verUpdateTag.setText("点击下载新版本");
  }
}
