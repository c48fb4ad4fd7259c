/*
 * On click, stores the user's privacy confirmation in private shared preferences, dismisses the
 * popup, and then, if a listener is set, starts the splash flow of the SplashHost's activity.
 */
package app.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.cydatra.ycmr.UILauncher.SplashActivity;

import app.launcher.SplashHost;

public final class PrivacyConfirmClickListener implements View.OnClickListener {
    public final PrivacyConfirmPopup popup;
    public PrivacyConfirmClickListener(PrivacyConfirmPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = popup.context.getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX", Context.MODE_PRIVATE).edit();
        editor.putString("USER_CONFIRM", "USER_CONFIRM");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made right after this sees the stored flag.
        editor.apply();
        popup.dismiss();
        PrivacyConfirmPopup.PrivacyConfirmListener listener = popup.listener;
        if (listener != null) {
            // The listener must be a SplashHost, or this cast throws after the popup has already
            // been dismissed.
            SplashActivity splashActivity = ((SplashHost) listener).activity;
            splashActivity.startSplashFlow();
        }
    }
}
