/*
 * Passes a click to the comment popup's listener as onConfirm; with no listener set the click does
 * nothing, and the popup is not dismissed here.
 */
package app.popup;

import android.view.View;

public final class SecondButtonClickListener implements View.OnClickListener {
    public final CommentPopup popup;
    public SecondButtonClickListener(CommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        CommentPopup.CommentActionListener listener = popup.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
