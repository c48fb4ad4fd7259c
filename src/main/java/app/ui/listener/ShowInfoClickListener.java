/*
 * Click handler that opens the account page for the stored MainActivity; ShowAbout and ShowHelp
 * make the same AccountManager call.
 */
package app.ui.listener;

import android.view.View;

import app.account.AccountManager;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class ShowInfoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // 点击事件
        MainActivity activity = this.activity;

        AccountManager.openAccountPage(activity);
    }

    public ShowInfoClickListener(MainActivity act) {
        this.activity = act;
    }
}
