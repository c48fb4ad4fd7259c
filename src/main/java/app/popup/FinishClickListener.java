/*
 * On click, finishes the splash activity reached through the popup's listener if one is set; that
 * listener must be a SplashHost, or the cast throws.
 */
package app.popup;

import android.view.View;

import app.launcher.SplashHost;

public final class FinishClickListener implements View.OnClickListener {
    public final PrivacyConfirmPopup popup;
    public FinishClickListener(PrivacyConfirmPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        PrivacyConfirmPopup.PrivacyConfirmListener listener = popup.listener;
        if (listener != null) {
            ((SplashHost) listener).activity.finish();
        }
    }
}
