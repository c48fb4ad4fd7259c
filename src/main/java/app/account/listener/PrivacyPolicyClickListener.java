/*
 * Opens the privacy policy in the in-app web activity. The URL is read from the privacy-confirm
 * preferences file, so a stored PRIVACY_POLICY_URL overrides the built-in address.
 */
package app.account.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.cydatra.ycmr.MyExtends.MyWebActivity;
import com.cydatra.ycmr.UIAccount.AccountActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public PrivacyPolicyClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View _v) {
    AccountActivity owner = activity;
    SharedPreferences sp = owner.getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX",Context.MODE_PRIVATE);
    // The built-in default applies only when the key has never been stored.
    String url = sp.getString("PRIVACY_POLICY_URL","http://app.example/agreement/privacyPolicy.html");
    MyWebActivity.start(owner,url);
  }
}
