/*
 * Receives WeChat payment results and records them in the static ProPrompt fields that
 * ProActivity.onResume reads. On success it stores the prepay id in ProPrompt.lastPopupDay and
 * sets adIndex to 2, which makes ProActivity verify that order; on failure it marks the stored
 * order cancelled. Either way, a pay response finishes the activity.
 */
package com.cydatra.ycmr.wxapi;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.Toast;

import app.account.ProPrompt;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same APP_ID as WXEntryActivity.
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp payResp = (PayResp) baseResp;
            String prepayID = payResp.prepayId;
            if (payResp.errCode != BaseResp.ErrCode.ERR_OK) {
                // Only a failure for the order already stored clears it; a failure for another
                // prepay id leaves the stored state alone but still shows the toast.
                if (prepayID.equals(ProPrompt.lastPopupDay)) {
                    ProPrompt.lastPopupDay = null;
                    ProPrompt.adIndex = 3;//取消支付
                }
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                // Overwrites any earlier stored order, so only the latest paid order is verified.
                ProPrompt.lastPopupDay = prepayID;
                ProPrompt.adIndex = 2;//正常支付
            }
            finish();
        }
    }
}
