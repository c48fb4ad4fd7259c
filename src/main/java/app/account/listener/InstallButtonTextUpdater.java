/*
 * Sets the account activity's update label to the install prompt, reaching it through the owning
 * AccountErrorCallback.
 */
package app.account.listener;

public final class InstallButtonTextUpdater implements Runnable {
  public final AccountErrorCallback owner;
  public InstallButtonTextUpdater(AccountErrorCallback owner) {
    this.owner = owner;
  }
  @Override public final void run() {
    owner.activity.verUpdateTag.setText("点击安装新版本");
  }
}
