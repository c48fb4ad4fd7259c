package app.account.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

/**
 * Watches the optional contact field. Only the description enables the submit button
 * (FeedbackTextWatcher); the contact text is read when the feedback is sent.
 */
public class ContactTextWatcher implements TextWatcher {

  public final FeedbackActivity activity;

  public ContactTextWatcher(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
  }

}
