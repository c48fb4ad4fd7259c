/*
 * Shows the PRO upgrade screen and drives its purchase flow through the WeChat SDK. onCreate
 * registers the WeChat API and fills two lists with six fixed effect images and six fixed benefit
 * lines. placeOrder takes this activity and checks that WeChat is installed and the user is logged
 * in before asking the server to place an order, whose reply goes to PayCallback. onResume reads
 * the static ProPrompt fields that WXPayEntryActivity writes after a payment: if they mark a
 * completed payment it asks the server to verify that order, otherwise refreshProState shows the
 * unlocked state or requests price info. Back presses open the intro popup while it exists and the
 * user is not PRO.
 */
package com.cydatra.ycmr.UIPro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.account.AccountManager;
import app.account.ProPrompt;
import app.base.BaseActivity;
import app.common.util.SdkUtils;
import app.filter.FilterUtils;
import app.net.GetApi;
import app.popup.LoadingPopup;
import app.popup.ProCallBackPopup;
import app.pro.ui.listener.CloseClickListener;
import app.pro.ui.listener.PayCallback;
import app.pro.ui.listener.ProInfoCallback;
import app.pro.ui.listener.ProPayClickListener;
import app.pro.ui.listener.ProPurchaseClickListener;
import app.pro.ui.listener.ProStatusCallback;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ProActivity extends BaseActivity {
    public static final int defaultFlag = 0;

    /**
     * Created and registered in onCreate; placeOrder dereferences it without a null check, so
     * placeOrder can only run after onCreate.
     */
    public IWXAPI wxApi;
    //布局
    public LoadingPopup exitPopup;
    public ProCallBackPopup introPopup;//PRO说明弹窗
    public CardView joinButton;
    public TextView joinText;
    public ConstraintLayout priceArea;
    public TextView price2;
    public TextView price4;
    public LinearLayout introEffectList;
    public LinearLayout introDescList;

    /**
     * Read by placeOrder; while true the channel prefix check applies, and false skips it.
     */
    public boolean checkChannel = true;

    public static void placeOrder(ProActivity activityContext, boolean useAdd) {
        // When the WeChat app is absent, a toast is shown and the method stops before any account
        // check or network call.
        if (!activityContext.wxApi.isWXAppInstalled()) {
            Toast.makeText(activityContext, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean checkChannel = activityContext.checkChannel;

        // A login is required; vivo channel builds checked here additionally require a WeChat login
        boolean hasUseAcc = AccountManager.isLoggedIn();
        if (hasUseAcc) {
            String androidId = SdkUtils.getAndroidId(activityContext);
            // Example: a WeChat login always passes through the final isWeChatLogin term. Another
            // login with a non-empty Android id, on a build whose channel meta-data matches the
            // prefix and with checkChannel true, makes all three terms false. A login with neither
            // WeChat nor an Android id is rejected outright.
            if (AccountManager.isWeChatLogin() || !androidId.equals(""))
                hasUseAcc = !checkChannel || !SdkUtils.getMetaDataString(activityContext, "UMENG_CHANNEL").startsWith("vivo") || AccountManager.isWeChatLogin();
            else hasUseAcc = false;
        }
        // Any failed check shows a toast and opens the account page instead of ordering.
        if (!hasUseAcc) {
            Toast.makeText(activityContext, "请先登录帐号", Toast.LENGTH_SHORT).show();
            AccountManager.openAccountPage(activityContext);
            return;
        }

        GetApi getApi = new GetApi(activityContext);
        getApi.url = "https://server.example/pro/yProPlacingOrder.php";
        getApi.addParam("appid", WXEntryActivity.APP_ID);
        // useAdd is sent as the string 1 or 0.
        getApi.addParam("useAdd", useAdd ? "1" : "0");
        // PayCallback is handed this activity, so the order reply is handled against this screen.
        getApi.callback = new PayCallback(activityContext);
        getApi.send();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_pro);
        // The false argument turns off signature checking; both WeChat entry activities use the
        // same APP_ID, so their SDK callbacks match this registration.
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        wxApi.registerApp(WXEntryActivity.APP_ID);

        // These cached views are used later by refreshProState, which hides priceArea and relabels
        // joinText once the user is PRO.
        joinButton = findViewById(R.id.proJoinButton);
        joinText = findViewById(R.id.proJoinText);
        priceArea = findViewById(R.id.proPriceArea);
        price2 = findViewById(R.id.proPrice2);
        price4 = findViewById(R.id.proPrice4);
        introEffectList = findViewById(R.id.proIntroEffectList);
        introDescList = findViewById(R.id.proIntroDescList);

        // Each listener is given this activity; exitPopup and introPopup start null and are not
        // assigned anywhere in this class.
        findViewById(R.id.exitButton).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.accountButton).setOnClickListener(new ProPayClickListener(this));
        findViewById(R.id.feedbackButton).setOnClickListener(new ProPurchaseClickListener(this));

        //显示效果
        View effect1 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_effect, introEffectList, false);
        ((ImageView) effect1.findViewById(R.id.cardImage))
                .setImageResource(R.drawable.ui10_pro_effect_show_1);
        // Inflating against the list with attachToRoot false gives the card the list's layout
        // params without attaching it, so addView attaches it exactly once. The same pattern
        // repeats for all six effect images and six description rows.
        introEffectList.addView(effect1);

        View effect2 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_effect, introEffectList, false);
        ((ImageView) effect2.findViewById(R.id.cardImage))
                .setImageResource(R.drawable.ui10_pro_effect_show_2);
        introEffectList.addView(effect2);

        View effect3 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_effect, introEffectList, false);
        ((ImageView) effect3.findViewById(R.id.cardImage))
                .setImageResource(R.drawable.ui10_pro_effect_show_3);
        introEffectList.addView(effect3);

        View effect4 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_effect, introEffectList, false);
        ((ImageView) effect4.findViewById(R.id.cardImage))
                .setImageResource(R.drawable.ui10_pro_effect_show_4);
        introEffectList.addView(effect4);

        View effect5 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_effect, introEffectList, false);
        ((ImageView) effect5.findViewById(R.id.cardImage))
                .setImageResource(R.drawable.ui10_pro_effect_show_5);
        introEffectList.addView(effect5);

        View effect6 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_effect, introEffectList, false);
        ((ImageView) effect6.findViewById(R.id.cardImage))
                .setImageResource(R.drawable.ui10_pro_effect_show_6);
        introEffectList.addView(effect6);

        //描述
        View desc1 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_desc, introDescList, false);
        ((TextView) desc1.findViewById(R.id.text)).setText("解锁颜色增强调色功能");
        introDescList.addView(desc1);

        View desc2 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_desc, introDescList, false);
        ((TextView) desc2.findViewById(R.id.text)).setText("所有滤镜、贴纸无限制使用");
        introDescList.addView(desc2);

        View desc3 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_desc, introDescList, false);
        ((TextView) desc3.findViewById(R.id.text)).setText("所有迷幻模板、纹理无限制使用");
        introDescList.addView(desc3);

        View desc4 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_desc, introDescList, false);
        ((TextView) desc4.findViewById(R.id.text)).setText("解锁原图无限制取色功能");
        introDescList.addView(desc4);

        View desc5 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_desc, introDescList, false);
        ((TextView) desc5.findViewById(R.id.text)).setText("相框功能所有素材无限制使用");
        introDescList.addView(desc5);

        View desc6 = LayoutInflater
                .from(this).inflate(R.layout.linear_layout_list_pro_desc, introDescList, false);
        ((TextView) desc6.findViewById(R.id.text)).setText("获得持续更新的全部内容");
        introDescList.addView(desc6);

        // Records a browse event once per creation of the screen, not on every resume.
        FilterUtils.recordUmengEvent(this, "ID_BROWSE_PRO_ACTIVITY");
    }



    @Override
    public void onResume() {
        super.onResume();
        // Writes the current time into a private preferences file on every resume.
        SharedPreferences.Editor localEdit = getSharedPreferences("TAG_PRO_RECOMMEND_POPUP_LOCAL_INDEX", MODE_PRIVATE).edit();
        localEdit.putLong("TAG_LAST_POPUP_TIME", System.currentTimeMillis());
        localEdit.apply();//刷新弹窗时间

        boolean needRefrencePayState = false;
        // Verification runs only when ProPrompt.adIndex is 2 and ProPrompt.lastPopupDay is
        // non-empty, which WXPayEntryActivity sets after a successful payment. A failed payment
        // for the stored order sets adIndex to 3 and falls through to refreshProState.
        if (ProPrompt.lastPopupDay != null && !ProPrompt.lastPopupDay.equals("") && ProPrompt.adIndex == 2)
            needRefrencePayState = true;

        //刷新状态
        if (needRefrencePayState) {
            // Here ProPrompt.lastPopupDay holds a prepay id; it is sent for verification and also
            // handed to ProStatusCallback.
            String prepayId = ProPrompt.lastPopupDay;
            GetApi getApi = new GetApi(ProActivity.this);
            getApi.url = "https://server.example/pro/yProOrderVerify.php";
            getApi.addParam("prepayID", prepayId);
            getApi.callback = new ProStatusCallback(this, prepayId);
            getApi.send();
        } else refreshProState();

        // A popup left showing while the screen was paused gets its prices redrawn on each resume.
        if (introPopup != null && introPopup.isShowing())
            introPopup.updatePriceDisplay();
    }

    /**
     * Either switches the screen to its unlocked state or fetches PRO pricing; onResume calls it
     * whenever no payment is waiting for verification.
     */
    public final void refreshProState() {
        if (AccountManager.isPro()) {//刷新区域显示
            if (introPopup != null && introPopup.isShowing())
                introPopup.dismiss();
            // Dropping the reference makes showIntroPopup return false, so once the user is PRO,
            // back presses leave the screen normally.
            introPopup = null;

            priceArea.setVisibility(View.INVISIBLE);
            joinText.setText("已解锁PRO");
            // Clearing the listener leaves the join button inert.
            joinButton.setOnClickListener(null);
        } else {//请求价格
            GetApi getApi = new GetApi(this);
            getApi.url = "https://server.example/pro/yProIntro.php";
            // For non-PRO users nothing changes on screen here; the reply goes to ProInfoCallback.
            getApi.callback = new ProInfoCallback(this);
            getApi.send();
        }
    }

    /**
     * Returns true, meaning the back press is consumed, when the user is not PRO and a popup
     * exists, whether it was already showing or is shown now. Returns false when the user is PRO
     * or introPopup is null.
     */
    public final boolean showIntroPopup() {
        if (AccountManager.isPro()) return false;
        if (introPopup != null) {
            // The popup is shown with this activity's own layout id.
            if (!introPopup.isShowing()) introPopup.showWithLayout(R.layout.activity_ui_pro);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A showing exitPopup swallows the back press entirely.
            if (exitPopup != null && exitPopup.isShowing()) {
                return true;
            } else {
                // With an intro popup available, a back press shows it instead of closing the
                // screen; default handling runs only when showIntroPopup returns false.
                if (showIntroPopup()) return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
