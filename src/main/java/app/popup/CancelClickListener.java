/*
 * Click handler that calls onNegativeClick on the host SimpleDialogPopup's listener, and does
 * nothing while no listener is set.
 */
package app.popup;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final SimpleDialogPopup host;

    public CancelClickListener(SimpleDialogPopup host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.listener != null) {
            host.listener.onNegativeClick();
        }
    }
}
