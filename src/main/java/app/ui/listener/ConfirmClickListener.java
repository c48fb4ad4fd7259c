/*
 * Hands the main activity to AccountManager.openAccountPage; ImportClickListener does the same.
 */
package app.ui.listener;

import android.view.View;

import app.account.AccountManager;
import com.cydatra.ycmr.UIMain.MainV2Activity;

/**
 * Opens the account page on click.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final MainV2Activity activity;

    public ConfirmClickListener(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        AccountManager.openAccountPage(activity);
    }
}
