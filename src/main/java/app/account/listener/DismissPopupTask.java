/*
 * Hides the feedback activity's tip popup when it exists and is showing; otherwise it does
 * nothing, so running it twice has no extra effect.
 */
package app.account.listener;

public final class DismissPopupTask implements Runnable {
  public final FeedbackHolder holder;
  public DismissPopupTask(FeedbackHolder holder) {
    this.holder = holder;
  }
  @Override public final void run() {
    if (holder.activity.tipPopup != null && holder.activity.tipPopup.isShowing()) {
      holder.activity.tipPopup.dismiss();
    }
  }
}
