/*
 * Account and settings screen: onCreate registers with the WeChat SDK, looks up the views and
 * attaches the click listeners for login, update check, feedback, agreement, privacy and title
 * taps, and logs an Umeng page event. onResume then refreshes the shown state each time the screen
 * comes forward, reading the login mode and pro status from AccountManager and the version mode
 * from FilterUtils. When a newer version is available it also wires the download tag and points
 * the shared ApkCache error listener at this screen.
 */
package com.cydatra.ycmr.UIAccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.account.AccountManager;
import app.account.ApkCache;
import app.account.listener.AccountErrorCallback;
import app.account.listener.ApkInstallClickListener;
import app.account.listener.CloseClickListener;
import app.account.listener.EasterEggClickListener;
import app.account.listener.FeedbackOpenClickListener;
import app.account.listener.PrivacyPolicyClickListener;
import app.account.listener.UpdateCheckClickListener;
import app.account.listener.UserAgreementClickListener;
import app.account.listener.WeChatLoginClickListener;
import app.base.BaseActivity;
import app.common.util.SdkUtils;
import app.filter.FilterUtils;

import app.fragment.FragmentTransactions;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AccountActivity extends BaseActivity {
    /**
     * WeChat API handle created and registered in onCreate with the app id from WXEntryActivity.
     */
    public IWXAPI wxApi;

    public long exitFirstClickTime = 0L;
    public long exitSecondClickTime = 0L;

    public TextView loginTypeText;
    public TextView loginTypeDescText;
    public CardView loginStatusArea;
    public TextView loginButtonText;

    public TextView titleText;
    public TextView proDescText;
    public CardView proStatusArea;

    public ConstraintLayout feedbackItem;
    public TextView agreementText;
    public TextView privacyText;

    public TextView verUpdateTag;
    public TextView verNameText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_account);
        // wx
        wxApi = WXAPIFactory.createWXAPI(this,WXEntryActivity.APP_ID,false);
        wxApi.registerApp(WXEntryActivity.APP_ID);
        // exit
        findViewById(R.id.exitButton).setOnClickListener(new CloseClickListener(this));

        // find views
        loginTypeText = findViewById(R.id.textLoginType);
        loginTypeDescText = findViewById(R.id.textLoginTypeDesc);
        loginStatusArea = findViewById(R.id.itemLoginStatusArea);
        loginButtonText = findViewById(R.id.loginButtonText);

        titleText = findViewById(R.id.text1);
        ImageView proTag = findViewById(R.id.proTag);
        proDescText = findViewById(R.id.proDesc);
        proStatusArea = findViewById(R.id.itemProStatusArea);

        feedbackItem = findViewById(R.id.itemFeedback);
        agreementText = findViewById(R.id.agreementText);
        privacyText = findViewById(R.id.privacyText);


        verUpdateTag = findViewById(R.id.verUpdateTag);
        verNameText = findViewById(R.id.itemVerName);

        proStatusArea.setOnClickListener(new UpdateCheckClickListener(this));
        feedbackItem.setOnClickListener(new FeedbackOpenClickListener(this));
        agreementText.setOnClickListener(new UserAgreementClickListener(this));
        privacyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        loginButtonText.setOnClickListener(new WeChatLoginClickListener(this));

        titleText.setOnClickListener(new EasterEggClickListener(this));
        // log event open
        FilterUtils.recordUmengEvent(this,"ID_BROWSE_SETTING_ACTIVITY");
    }



    /**
     * State is refreshed here rather than in onCreate so that changes made while the screen was in
     * the background show when the user returns to it from another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // login
        //login status
        switch (AccountManager.getLoginMode()){
            case "LOGIN_MODE_FREE":
                loginTypeText.setText("\u6e38\u5ba2\u8eab\u4efd");
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_grey, loginTypeText);
                loginTypeDescText.setText(R.string.account_item_text_login_free_desc);
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_warning,loginTypeDescText);
                loginTypeDescText.setVisibility(View.VISIBLE);
                loginButtonText.setText(R.string.account_item_text_login_button_text_bind_or_login);
                break;
            case "LOGIN_MODE_EXCEPTION":
                loginTypeText.setText("\u5f02\u5e38");
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_warning,loginTypeText);
                loginTypeDescText.setText(R.string.account_item_text_login_exception_desc);
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_warning,loginTypeDescText);
                loginTypeDescText.setVisibility(View.VISIBLE);
                loginButtonText.setText("登录");
                break;
            case "LOGIN_MODE_WX":
                loginTypeText.setText("\u5fae\u4fe1\u6388\u6743");
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_green_wx,loginTypeText);
                loginTypeDescText.setText(R.string.account_item_text_login_wx_desc);
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_grey,loginTypeDescText);
                loginTypeDescText.setVisibility(View.VISIBLE);
                loginButtonText.setText("切换");

                break;
            default:
                loginTypeText.setText("\u672a");
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_grey,loginTypeText);
                loginTypeDescText.setText(R.string.account_item_text_login_none_desc);
                FragmentTransactions.setTextColor(this, R.color.ycm_account_item_grey,loginTypeDescText);
                loginTypeDescText.setVisibility(View.VISIBLE);
                loginButtonText.setText("登录");
                break;
        }
        // The status area is made visible after its texts are set for the current mode.
        loginStatusArea.setVisibility(View.VISIBLE);

        // pro
        boolean isPro = AccountManager.isPro();
        // The pro description switches between the unlocked and locked strings; only the text
        // changes, the tag image is not touched.
        proDescText.setText(isPro ? R.string.account_item_text_pro_desc_unlock : R.string.account_item_text_pro_desc_lock);

        // version update
        String versionName = SdkUtils.getVersionName(this);
        verNameText.setText(versionName);
        int versionMode = FilterUtils.getVersionMode(this);
        // Version modes 1 and 2 both show the download tag; any other value hides it.
        if(versionMode == 1 || versionMode == 2){
            verUpdateTag.setText("点击下载新版本");
            verUpdateTag.setVisibility(View.VISIBLE);
            verUpdateTag.setOnClickListener(new ApkInstallClickListener(this));
            // 下载错误的callback 的设置
            if(ApkCache.instance == null){
                ApkCache.instance = new ApkCache();
            }
            // The error callback is replaced on every resume, so download errors are reported to
            // the screen instance that resumed last.
            ApkCache.instance.listener = new AccountErrorCallback(this);
        }else {
            verUpdateTag.setVisibility(View.GONE);
        }
    }
}
