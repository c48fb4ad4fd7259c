/*
 * Counts rapid taps on a view and, after enough taps in a row, shows a toast with the logged-in
 * user's id, or the text "null" when nobody is logged in.
 */
package app.account.listener;

import android.view.View;
import android.widget.Toast;

import app.account.AccountManager;

import com.cydatra.ycmr.UIAccount.AccountActivity;

//
//   ~~~  彩蛋~
//
public final class EasterEggClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public EasterEggClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View v) {
    AccountActivity owner = activity;
    long time = System.currentTimeMillis();
    // A gap over 1000 ms since the previous tap restarts the count.
    if(time - owner.exitSecondClickTime > 1000) {
      owner.exitFirstClickTime = 0;
    }
    // The count is checked before it is incremented, so the toast fires on the 11th fast tap.
    // Resetting and then incrementing leaves 1, so the next toast needs 10 more taps.
    if (owner.exitFirstClickTime == 10) {
      String toast = "null";
      if (AccountManager.isLoggedIn()) {
        toast = AccountManager.currentAccount.userId;
        // A logged-in account with a null id shows an empty toast.
        toast = (toast == null) ? "" : toast;
      }
      Toast.makeText(owner,toast,Toast.LENGTH_SHORT).show();
      owner.exitFirstClickTime = 0;
    }
    owner.exitFirstClickTime++;
    owner.exitSecondClickTime = time;
  }
}
