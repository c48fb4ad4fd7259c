/*
 * Login callback that, once AccountManager reports it is ready, has the main activity refresh its
 * Pro state.
 */
package app.ui.listener;

import app.account.AccountManager;
import com.cydatra.ycmr.UIMain.MainV2Activity;

public final class ReloadCallback implements AccountManager.LoginCallback {
    public final MainV2Activity activity;

    public ReloadCallback(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onReady() {
        activity.refreshProState();
    }
}
