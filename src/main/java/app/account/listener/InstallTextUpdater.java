/*
 * Sets the update label to the install prompt through the owning AccountErrorCallback's activity.
 */
package app.account.listener;

public final class InstallTextUpdater implements Runnable {
  public final AccountErrorCallback owner;
  public InstallTextUpdater(AccountErrorCallback owner) {
    this.owner = owner;
  }
  @Override public final void run() {
    owner.activity.verUpdateTag.setText("点击安装新版本");
  }
}
