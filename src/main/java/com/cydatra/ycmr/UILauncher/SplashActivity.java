package com.cydatra.ycmr.UILauncher;

import android.content.Intent;
import android.os.Bundle;

import app.account.AccountManager;
import app.base.BaseActivity;
import app.common.util.CacheManager;
import app.common.util.SdkUtils;
import app.launcher.SplashHost;
import app.popup.PrivacyConfirmPopup;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainV2Activity;

/**
 * Launcher: asks for privacy consent once (PrivacyConfirmClickListener stores it), then starts the
 * SDKs, loads the cached resources and opens the home screen.
 */
public class SplashActivity extends BaseActivity {
    public PrivacyConfirmPopup privacyPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX", MODE_PRIVATE).getString("USER_CONFIRM", "").equals("USER_CONFIRM")) {
            startSplashFlow();
        } else {
            privacyPopup = new PrivacyConfirmPopup(this);
            privacyPopup.listener = new SplashHost(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A popup needs the window, so it shows once the activity is attached.
        if (privacyPopup != null && !isFinishing()) {
            privacyPopup.showWithLayout(R.layout.activity_splash);
        }
    }

    /**
     * Runs once consent is stored. The account is initialised by the home screen, whose
     * ReloadCallback gets the login result (AccountManager.initAccount runs once per process).
     */
    public void startSplashFlow() {
        SdkUtils.initThirdPartySdks();
        CacheManager.loadCachedData(this);
        startActivity(new Intent(this, MainV2Activity.class));
        finish();
    }
}
