/*
 * Passes a click to the color reverse-selection popup's listener as onCancel; with no listener set
 * the click does nothing, and the popup is not dismissed here.
 */
package app.popup;

import android.view.View;

public final class FirstPanelClickListener implements View.OnClickListener {
    public final ColorReverseSelectionPopup popup;
    public FirstPanelClickListener(ColorReverseSelectionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        ColorReverseSelectionPopup.ColorActionListener listener = popup.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
