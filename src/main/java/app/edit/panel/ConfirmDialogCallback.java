/*
 * Handles the two buttons of a CommentPopup shown by PicEditActivity, keeping no state beyond the
 * activity it acts on.
 */
package app.edit.panel;

import app.account.CommentPrompt;
import app.popup.CommentPopup;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

/**
 * Both choices dismiss commentPopup; only confirm opens the market page first.
 */
public class ConfirmDialogCallback implements CommentPopup.CommentActionListener {
    public final PicEditActivity activity;

    @Override
    public void onConfirm() {
        // openMarket runs while the popup is still showing; the dismiss comes after it.
        CommentPrompt.openMarket(this.activity);
        this.activity.commentPopup.dismiss();
    }

    @Override
    public void onCancel() {
        this.activity.commentPopup.dismiss();
    }

    public ConfirmDialogCallback(PicEditActivity activity) {
        this.activity = activity;
    }
}
