/*
 * Opens the account page on click, the same action as ProPayClickListener, using the ProActivity
 * passed to its constructor.
 */
package app.pro.ui.listener;

import android.view.View;

import app.account.AccountManager;
import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * 点击后打开账户页面
 */
public final class ProPurchaseClickListener implements View.OnClickListener {
    public final ProActivity activity;

    public ProPurchaseClickListener(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManager.openAccountPage(activity);
    }
}
