/*
 * Whenever the account changes, calls refreshNavigation on the DorlaBexActivity given at
 * construction; the listener keeps no other state.
 */
package app.dorlabex.panel;

import app.account.AccountManager;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

public class DorlaBexAccountListener implements AccountManager.AccountChangeListener {
    public final DorlaBexActivity activity;

    public DorlaBexAccountListener(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onAccountChanged() {
        DorlaBexActivity activity = this.activity;
        activity.refreshNavigation();
    }
}
