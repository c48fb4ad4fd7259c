package app.photoframe;

import app.account.CommentPrompt;
import app.popup.CommentPopup;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * Either comment button closes the comment popup; only confirm opens the market first.
 */
public class DialogCallbackB implements CommentPopup.CommentActionListener {
    public final PhotoFrameActivity activity;

    public DialogCallbackB(PhotoFrameActivity activity) {
        this.activity = activity;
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
