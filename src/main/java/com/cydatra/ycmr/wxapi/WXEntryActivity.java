/*
 * Receives WeChat SDK responses for login: onCreate passes the launching intent to handleIntent,
 * which calls back onReq or onResp on this activity. A successful authorization sends the returned
 * code with APP_ID to the server, whose reply goes to WXLoginCallback; any other auth outcome
 * shows a toast and finishes. Responses of other types are ignored and leave the activity open.
 */
package com.cydatra.ycmr.wxapi;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.Toast;

import app.net.GetApi;
import app.wxlogin.WXLoginCallback;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static final int defaultFlag = 0;
    /** The app's WeChat app id (a placeholder: the real one belongs to the maker's WeChat account). */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with APP_ID and signature checking off; handleIntent reads the intent that
        // launched this activity.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Each branch that reaches the toast below replaces this value.
            String message = "";
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    message = "登录中断";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = "登录取消";
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The cast holds because the type check above admits only auth responses.
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    String wxCode = sendAuthResp.code;
                    GetApi wxLoginGetApi = new GetApi(WXEntryActivity.this);
                    wxLoginGetApi.url = "https://server.example/account/yAccountLoginWX.php";
                    wxLoginGetApi.addParam("appid", APP_ID);
                    wxLoginGetApi.addParam("code", wxCode);
                    wxLoginGetApi.callback = new WXLoginCallback(this);
                    wxLoginGetApi.send();
                    // Returning skips the toast and finish, so the activity stays open while the
                    // code is exchanged.
                    return;
                default:
                    message = "登录失败";
                    break;
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            // Finish runs for denied, cancelled and unknown results alike.
            finish();
        }
    }
}
