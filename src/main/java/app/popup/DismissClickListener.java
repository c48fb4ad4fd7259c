/*
 * Closes whatever popup the hosting activity is currently showing. It reaches the activity by
 * casting the SingleButtonPopup's listener to ActivityHolder. Nothing happens while the listener
 * or the active popup is null.
 */
package app.popup;

import android.view.View;

import app.base.DimPopupWindow;
import app.norravel.ActivityHolder;

public final class DismissClickListener implements View.OnClickListener {
    public final SingleButtonPopup host;

    public DismissClickListener(SingleButtonPopup host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.listener != null) {
            DimPopupWindow popupWindow = ((ActivityHolder) host.listener).activity.activePopup;
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        }
    }
}
