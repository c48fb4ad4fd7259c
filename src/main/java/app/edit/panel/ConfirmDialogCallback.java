package app.edit.panel;

import app.account.CommentPrompt;
import app.popup.CommentPopup;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

/**
 * Both choices dismiss sizePopup; only confirm opens the market page first.
 */
public class ConfirmDialogCallback implements CommentPopup.CommentActionListener {
    public final PicEditActivity activity;

    @Override
    public void onConfirm() {
        CommentPrompt.openMarket(this.activity);
        this.activity.sizePopup.dismiss();
    }

    @Override
    public void onCancel() {
        this.activity.sizePopup.dismiss();
    }

    public ConfirmDialogCallback(PicEditActivity activity) {
        this.activity = activity;
    }
}
