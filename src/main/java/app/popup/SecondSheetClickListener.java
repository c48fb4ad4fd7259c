/*
 * Passes a click to the exit popup's listener as onPositiveClick; with no listener set the click
 * does nothing, and the popup is not dismissed here.
 */
package app.popup;

import android.view.View;

public final class SecondSheetClickListener implements View.OnClickListener {
    public final PicEditExitPopup popup;
    public SecondSheetClickListener(PicEditExitPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        PicEditExitPopup.PicEditExitListener listener = popup.listener;
        if (listener != null) {
            listener.onPositiveClick();
        }
    }
}
