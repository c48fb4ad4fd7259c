/*
 * Runnable that shows MainV2Activity's billingHelper with showWithLayout and the activity_ui_main
 * layout, but only if the helper exists and is not already showing.
 */
package app.ui.listener;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainV2Activity;

public class MainV2PopupRunnable implements Runnable {
    public final MainV2Activity activity;

    @Override
    public void run() {
        if (activity.billingHelper != null && !activity.billingHelper.isShowing()) {
            activity.billingHelper.showWithLayout(R.layout.activity_ui_main);
        }
    }

    public MainV2PopupRunnable(MainV2Activity act) {
        this.activity = act;
    }
}
