/*
 * Login callback that refreshes the pro icon on the stored MainActivity once the account manager
 * signals that it is ready.
 */
package app.ui.listener;

import app.account.AccountManager;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class MainRefreshCallback implements AccountManager.LoginCallback {
    public final MainActivity activity;

    @Override
    public final void onReady() {
        MainActivity activity = this.activity;
        final int NONE = MainActivity.NONE;
        activity.refreshProIcon();
    }

    public MainRefreshCallback(MainActivity act) {
        this.activity = act;
    }
}
