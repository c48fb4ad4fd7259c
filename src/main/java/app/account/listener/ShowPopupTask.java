/*
 * Shows the tip popup with the feedback layout before a feedback post starts, skipping when the
 * popup is absent or already up, so a second run has no effect.
 */
package app.account.listener;

import com.cydatra.ycmr.R;

public final class ShowPopupTask implements Runnable {
  public final FeedbackHolder holder;
  public ShowPopupTask(FeedbackHolder holder) {
    this.holder = holder;
  }
  @Override public final void run() {
    if (holder.activity.tipPopup != null && !holder.activity.tipPopup.isShowing()) {
      holder.activity.tipPopup.showWithLayout(R.layout.activity_ui_feedback);
    }
  }
}
