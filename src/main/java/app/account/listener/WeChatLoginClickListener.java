/*
 * Starts WeChat login. If the WeChat app isn't installed, it toasts and stops. Otherwise it sends
 * an auth request with user-info scope through the activity's wxApi.
 */
package app.account.listener;

import android.view.View;
import android.widget.Toast;

import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatLoginClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public WeChatLoginClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View _v) {
    AccountActivity owner = activity;
    boolean isInstalled = owner.wxApi.isWXAppInstalled();
    if (!isInstalled) {
      Toast.makeText(owner, "没有安装微信客户端哦～", Toast.LENGTH_SHORT).show();
    } else {
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      // The state string travels with the request and comes back in the auth response, so a reply
      // can be matched to this request.
      req.state = "jwz-wx-login-state-senti";
      owner.wxApi.sendReq(req);
    }
  }
}
