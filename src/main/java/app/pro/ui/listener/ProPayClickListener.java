/*
 * Opens the account page through AccountManager.openAccountPage when clicked, using the activity
 * it was built with.
 */
package app.pro.ui.listener;

import android.view.View;

import app.account.AccountManager;
import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * 点击后打开账户页面
 */
public final class ProPayClickListener implements View.OnClickListener {
    public final ProActivity activity;

    public ProPayClickListener(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManager.openAccountPage(activity);
    }
}
