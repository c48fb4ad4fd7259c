/*
 * Passes a click to the color reverse-selection popup's listener as onConfirm; with no listener
 * set the click does nothing, and the popup is not dismissed here.
 */
package app.popup;

import android.view.View;

public final class SecondPanelClickListener implements View.OnClickListener {
    public final ColorReverseSelectionPopup popup;
    public SecondPanelClickListener(ColorReverseSelectionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        ColorReverseSelectionPopup.ColorActionListener listener = popup.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
