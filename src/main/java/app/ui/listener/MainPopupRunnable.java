/*
 * Runnable that shows the activity's billingHelper with the activity_ui_main layout, but only when
 * the helper exists and is not already showing.
 */
package app.ui.listener;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainActivity;

public class MainPopupRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public void run() {
        if (activity.billingHelper != null && !activity.billingHelper.isShowing()) {
            activity.billingHelper.showInLayout(R.layout.activity_ui_main);
        }
    }

    public MainPopupRunnable(MainActivity act) {
        this.activity = act;
    }
}
