/*
 * Enables the submit card only while the watched text is non-empty. After each edit it attaches a
 * new FeedbackSubmitClickListener or removes the listener, and it tints the card dark or light
 * grey to match.
 */
package app.account.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.FeedbackActivity;

public class FeedbackTextWatcher implements TextWatcher {

  public final FeedbackActivity activity;

  public FeedbackTextWatcher(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    FeedbackActivity owner = activity;
    String text = s.toString();
    boolean hasText = !text.equals("");
    // Passing null removes the click handler, so an empty field cannot submit.
    owner.submitCard.setOnClickListener(hasText ? new FeedbackSubmitClickListener(owner) : null);
    // Resources.getColor with a null theme requires API 23 or higher.
    owner.submitCard.setCardBackgroundColor(owner.getResources().getColor(hasText ? R.color.ycm_main_grey_33 : R.color.ycm_main_grey_dd,null));
  }

}
