package app.launcher;

import app.popup.PrivacyConfirmPopup;

import com.cydatra.ycmr.UILauncher.SplashActivity;

/**
 * Listener of the splash screen's privacy popup: its buttons reach the splash activity through it.
 */
public final class SplashHost implements PrivacyConfirmPopup.PrivacyConfirmListener {
    public final SplashActivity activity;

    public SplashHost(SplashActivity activity) {
        this.activity = activity;
    }
}
