/*
 * Shows download progress on the update label, with percent fixed at construction; for example, 42
 * shows the downloading text followed by 42%.
 */
package app.account.listener;

public final class ProgressTextUpdater implements Runnable {
  public final AccountErrorCallback owner;
  public final int percent;
  public ProgressTextUpdater(AccountErrorCallback owner, int percent) {
    this.owner = owner;
    this.percent = percent;
  }
  @Override public final void run() {
    owner.activity.verUpdateTag.setText("下载中" + percent + "%");
  }
}
