/*
 * Passes a click to the exit popup's listener as onNegativeClick; with no listener set the click
 * does nothing, and the popup is not dismissed here.
 */
package app.popup;

import android.view.View;

public final class FirstSheetClickListener implements View.OnClickListener {
    public final PicEditExitPopup popup;
    public FirstSheetClickListener(PicEditExitPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        PicEditExitPopup.PicEditExitListener listener = popup.listener;
        if (listener != null) {
            listener.onNegativeClick();
        }
    }
}
