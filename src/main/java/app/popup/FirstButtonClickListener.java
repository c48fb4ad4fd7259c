/*
 * Passes a click to the comment popup's listener as onCancel; with no listener set the click does
 * nothing, and the popup is not dismissed here.
 */
package app.popup;

import android.view.View;

public final class FirstButtonClickListener implements View.OnClickListener {
    public final CommentPopup popup;
    public FirstButtonClickListener(CommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        CommentPopup.CommentActionListener listener = popup.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
