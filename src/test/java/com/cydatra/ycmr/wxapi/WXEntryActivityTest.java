/*
 * Checks how WXEntryActivity handles WeChat's replies to a login request. Each reply is built as a
 * SendAuth.Resp and delivered through Device.weChatReply. setUp resets AccountManager's static
 * login state before each test, because that state outlives a single test. An authorised reply
 * switches a guest account to a saved WeChat account, and a second reply with the same code keeps
 * the same user with a new token. Cancelled, denied and failed replies each show their own toast
 * and close the activity. An OK reply with an empty code is refused by the server, and nobody is
 * logged in.
 */
package com.cydatra.ycmr.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.account.AccountManager;

import com.cydatra.ycmr.run.Device;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Before
    public void setUp() throws Exception {
        Device.server();
        AccountManager.loginState = 0;
        AccountManager.currentAccount = null;
        Device.installWeChat();
    }

    /** WeChat's reply to the login request, delivered to WXEntryActivity. */
    private static WXEntryActivity reply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "jwz-wx-login-state-senti";
        return Device.weChatReply(WXEntryActivity.class, resp);
    }

    @Test
    public void anAuthorisedReplyLogsInWithWeChatAndSavesTheAccount() {
        // The no-op callback only starts the guest login, which the wait completes before the
        // guest's id is kept for comparison.
        AccountManager.initAccount(RuntimeEnvironment.getApplication(), () -> { });
        assertTrue(Device.waitFor(AccountManager::isLoggedIn));
        String guest = AccountManager.currentAccount.userId;

        WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_OK, "wx-code-a");
        assertTrue(Device.waitFor(AccountManager::isWeChatLogin));
        assertTrue(entry.isFinishing());
        assertEquals("登录状态更新成功", ShadowToast.getTextOfLatestToast());
        String wxUser = AccountManager.currentAccount.userId;
        assertNotEquals(guest, wxUser);
        // Reads the persisted account JSON; the default "" makes the check fail when nothing was
        // saved.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_ACCOUNT_JSON_LOCAL_INDEX", 0)
                .getString("LOGIN_SUCCESS_JSON", "").contains("\"accountType\":1"));
        assertFalse(AccountManager.isPro());

        String token = AccountManager.currentAccount.token;
        reply(BaseResp.ErrCode.ERR_OK, "wx-code-a");
        // Waits on the token rather than the user id, because the user id stays the same on a
        // repeat login.
        assertTrue(Device.waitFor(() -> !token.equals(AccountManager.currentAccount.token)));
        assertEquals("the same WeChat user comes back to the same account", wxUser, AccountManager.currentAccount.userId);
    }

    @Test
    public void aCancelledDeniedOrEmptyReplyLogsNobodyIn() {
        // The two arrays are paired by index: each error code's expected toast.
        String[] toasts = {"登录取消", "登录中断", "登录失败"};
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity entry = reply(codes[i], null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_OK, "");
        assertTrue("the server refuses a login without a code",
                Device.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("[code1002]")));
        // After the refusal the activity stays open, unlike the three error replies above.
        assertFalse(entry.isFinishing());
        assertEquals("LOGIN_MODE_NONE", AccountManager.getLoginMode());
    }
}
