/*
 * Comment-popup actions for MainV2Activity. Confirm opens the market through CommentPrompt and
 * then dismisses billingHelper, while cancel only dismisses it.
 */
package app.ui.listener;

import app.account.CommentPrompt;
import app.popup.CommentPopup;
import com.cydatra.ycmr.UIMain.MainV2Activity;

public class MainV2DialogCallback implements CommentPopup.CommentActionListener {
    public final MainV2Activity activity;

    @Override
    public void onConfirm() {
        CommentPrompt.openMarket(activity);
        activity.billingHelper.dismiss();
    }

    @Override
    public void onCancel() {
        activity.billingHelper.dismiss();
    }

    public MainV2DialogCallback(MainV2Activity act) {
        this.activity = act;
    }
}
