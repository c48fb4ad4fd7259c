/*
 * Turns a successful order response into a payment request sent through activity.wxApi; onStart
 * and onFinish do nothing.
 */
package app.pro.ui.listener;

import app.account.ProPrompt;
import com.google.gson.JsonObject;

import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.net.GetApi;

/**
 * 支付请求回调
 */
public class PayCallback implements GetApi.ApiCallback {
    public final ProActivity activity;

    public PayCallback(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(JsonObject json) {
        // All four fields are read before any state changes, so a missing field throws and leaves
        // ProPrompt untouched.
        JsonObject payData = json.get("data").getAsJsonObject();
        String prepayId = payData.get("prepayid").getAsString();
        String nonceStr = payData.get("noncestr").getAsString();
        String timeStamp = payData.get("timestamp").getAsString();
        String sign = payData.get("sign").getAsString();
        // Storing the prepay id lets ProStatusCallback recognise this order later and move adIndex
        // from 1 to 4.
        ProPrompt.lastPopupDay = prepayId;
        ProPrompt.adIndex = 1;

        PayReq req = new PayReq();
        req.appId = WXEntryActivity.APP_ID;
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.packageValue = "Sign=WXPay";
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        activity.wxApi.sendReq(req);
    }

    @Override
    public void onFinish() {

    }
}
