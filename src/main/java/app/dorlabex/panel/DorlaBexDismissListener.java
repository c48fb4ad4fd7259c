/*
 * Confirm calls CommentPrompt.openMarket with the activity before dismissing the popup, while
 * cancel only dismisses. Both read commentPopup from the activity at call time, so it must be set
 * before either button fires.
 */
package app.dorlabex.panel;

import app.account.CommentPrompt;
import app.popup.CommentPopup;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

/**
 * Handles both buttons of the activity's commentPopup, which prompts for a comment.
 */
public class DorlaBexDismissListener implements CommentPopup.CommentActionListener {
    public final DorlaBexActivity activity;

    public DorlaBexDismissListener(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onConfirm() {
        CommentPrompt.openMarket(activity);
        activity.commentPopup.dismiss();
    }

    @Override
    public void onCancel() {
        activity.commentPopup.dismiss();
    }
}
