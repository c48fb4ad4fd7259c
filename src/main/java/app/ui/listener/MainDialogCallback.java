/*
 * Comment-popup callback for the main screen. Confirm opens the market through CommentPrompt and
 * then dismisses billingHelper; cancel only dismisses it.
 */
package app.ui.listener;

import app.account.CommentPrompt;
import app.popup.CommentPopup;
import com.cydatra.ycmr.UIMain.MainActivity;

public class MainDialogCallback implements CommentPopup.CommentActionListener {

    public final MainActivity activity;

    public MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CommentPrompt.openMarket(activity);
        activity.billingHelper.dismiss();
    }

    @Override
    public void onCancel() {
        activity.billingHelper.dismiss();
    }
}
