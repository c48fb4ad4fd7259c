/*
 * Opens the user agreement in the in-app web activity. It shares the privacy-confirm preferences
 * file with PrivacyPolicyClickListener but reads the key USER_AGREEMENT_UEL.
 */
package app.account.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.cydatra.ycmr.MyExtends.MyWebActivity;
import com.cydatra.ycmr.UIAccount.AccountActivity;

public final class UserAgreementClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public UserAgreementClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View _v) {
    AccountActivity owner = activity;
    SharedPreferences sp = owner.getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX",Context.MODE_PRIVATE);
    // A stored value under that exact key wins; the built-in default applies only if the key is
    // absent.
    String url = sp.getString("USER_AGREEMENT_UEL","http://app.example/agreement/userAgreement.html");
    MyWebActivity.start(owner,url);
  }
}
