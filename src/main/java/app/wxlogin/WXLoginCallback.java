/*
 * Receives the result of the WeChat login request, stores the returned account JSON through
 * AccountManager, shows a toast with the outcome and closes the entry activity.
 */
package app.wxlogin;

import android.app.Activity;
import android.widget.Toast;

import app.account.AccountManager;
import app.net.GetApi;

import com.google.gson.JsonObject;

import com.cydatra.ycmr.wxapi.WXEntryActivity;

/**
 * 微信登录的回调，获取到用户数据
 * 并且本地化处理存储
 */

public class WXLoginCallback implements GetApi.ApiCallback {

    public final WXEntryActivity activity;

    public WXLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(JsonObject result) {
        Activity activity = this.activity;
        // The whole result object is saved as a string; the returned flag only chooses which toast
        // text to show.
        boolean flag = AccountManager.saveAccount(activity, result.toString());
        Toast.makeText(activity, flag ? "登录状态更新成功" : "数据更新出问题了", Toast.LENGTH_SHORT).show();
        // The activity finishes whether or not saving succeeded.
        activity.finish();
    }



}
