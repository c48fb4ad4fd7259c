/*
 * Result listener for the feedback post that carries the feedback activity, so tasks like
 * ShowPopupTask and DismissPopupTask reach its popups through it.
 */
package app.account.listener;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

import app.net.PostApi;

public class FeedbackHolder implements PostApi.ResultListener {

  public final FeedbackActivity activity;

  public FeedbackHolder(FeedbackActivity activity) {
    this.activity = activity;
  }

}
