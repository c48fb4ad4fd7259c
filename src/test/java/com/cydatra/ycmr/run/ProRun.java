/*
 * Walks the Pro purchase flow against the stub server: the page's prices, the join button's checks
 * for WeChat and a login, a WeChat login and a pay request, the order check after the pay reply,
 * then the back-key discount popup, its QQ share and its two buttons. The Pro activity is built
 * with an ActivityController, so the run can pause, stop and resume it as if another app had been
 * in front. WeChat's replies reach the app's entry activities through Device.weChatReply. Each
 * step depends on the login, order and popup state the one before left behind. count() reads the
 * server's request log while holding its lock.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import app.account.AccountManager;
import app.account.ProPrompt;
import app.popup.ProCallBackPopup;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.wxapi.WXEntryActivity;
import com.cydatra.ycmr.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The Pro page from the home: prices, joining with WeChat Pay, the order check, the discount popup and its share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProRun {
    @Test
    public void pro() throws Exception {
        StubServer server = Device.server();
        Device.prepare();
        MainV2Activity home = Device.home();
        // The first home is expected to record the last popup time in its shared preferences when
        // it opens the day's Pro page.
        assertTrue("the first home opened the day's Pro page", home.getSharedPreferences("TAG_PRO_RECOMMEND_POPUP_LOCAL_INDEX", 0)
                .getLong("TAG_LAST_POPUP_TIME", 0) > 0);
        System.out.println("step: the home opened the Pro page once today (ProPrompt.shouldShowPopup)");

        Device.tap(home, R.id.mainProIcon);
        ActivityController<ProActivity> page = Robolectric.buildActivity(ProActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ProActivity pro = page.get();
        // The prices come from the server, so the run waits until price4 has text before comparing
        // both prices.
        assertTrue(Device.waitFor(() -> pro.price4.getText().length() > 0));
        assertEquals("39.90", pro.price2.getText().toString());
        assertEquals("19.90", pro.price4.getText().toString());
        assertEquals("立即加入PRO", pro.joinText.getText().toString());
        assertEquals(6, pro.introEffectList.getChildCount());
        assertEquals(6, pro.introDescList.getChildCount());
        Device.shot(pro, "pro-page");
        System.out.println("step: the home's pro icon opened the Pro page with the server's prices 39.90 / 19.90");

        Device.tap(pro, R.id.proJoinButton);
        // Without WeChat installed, joining only shows a toast, whose text is compared exactly as
        // the app shows it.
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        Device.installWeChat();
        Device.tap(pro, R.id.proJoinButton);
        // With WeChat installed but no login, joining shows a different toast and starts the
        // account page.
        assertEquals("请先登录帐号", ShadowToast.getTextOfLatestToast());
        AccountActivity account = Device.follow(pro);
        assertNotNull("joining as a guest opens the account page", account);
        System.out.println("step: join without WeChat said so; with WeChat but a guest login it opened the account page");

        account.loginButtonText.performClick();
        // The login request is recorded on the application, not the activity, and must be
        // addressed to WeChat's package.
        Intent authReq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", authReq.getComponent().getPackageName());
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-pro-run";
        auth.state = "jwz-wx-login-state-senti";
        WXEntryActivity entry = Device.weChatReply(WXEntryActivity.class, auth);
        // The login completes in the background, so the run waits on AccountManager.isWeChatLogin;
        // the entry activity must finish once it has handed the reply on.
        assertTrue(Device.waitFor(AccountManager::isWeChatLogin));
        assertTrue(entry.isFinishing());
        account.finish();
        System.out.println("step: logged in with WeChat (SendAuth.Resp delivered to WXEntryActivity)");

        Device.tap(pro, R.id.proJoinButton);
        // The test expects adIndex to become 1 once an order has been placed, and it reads that
        // order's prepay id from lastPopupDay.
        assertTrue(Device.waitFor(() -> ProPrompt.adIndex == 1));
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the PayReq went to WeChat", toWeChat);
        String prepayId = ProPrompt.lastPopupDay;
        assertEquals(prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        // The server holds the amount in hundredths: 1990 for the 19.90 price.
        assertEquals(1990, server.pro.amount(prepayId));
        // Pausing and stopping the page stands for WeChat's pay screen covering it.
        page.pause().stop();
        System.out.println("step: join placed order " + prepayId + " (19.90) and sent the PayReq to WeChat (" + toWeChat.getComponent().getClassName() + ")");

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = prepayId;
        WXPayEntryActivity payEntry = Device.weChatReply(WXPayEntryActivity.class, paid);
        assertTrue(payEntry.isFinishing());
        // The pay reply sets adIndex to 2 before any order check has run.
        assertEquals(2, ProPrompt.adIndex);
        // Verify requests are counted before the resume, so the wait below needs a new one made
        // after it.
        int checks = count(server, "/pro/yProOrderVerify.php");
        page.restart().resume();
        assertTrue(Device.waitFor(() -> count(server, "/pro/yProOrderVerify.php") > checks && pro.exitPopup != null && !pro.exitPopup.isShowing()));
        Device.idle();
        // The order is unpaid on the server, so the account stays without pro and adIndex stays at
        // 2.
        assertFalse("an unpaid order leaves the account as it was", AccountManager.isPro());
        assertEquals(2, ProPrompt.adIndex);
        Device.shot(pro, "pro-page-order-unpaid");
        System.out.println("step: the PayResp led to the order check: unpaid, the account stays without pro");

        // Only a key down is sent; the page answers by showing introPopup rather than finishing.
        pro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.idle();
        ProCallBackPopup popup = pro.introPopup;
        assertTrue("back shows the discount popup", popup.isShowing());
        assertEquals("折扣价: 19.90", popup.priceText.getText().toString());
        Device.shot(pro, "pro-discount-popup");
        System.out.println("step: back opened the discount popup (" + popup.priceText.getText() + ", " + popup.shareHint.getText() + ")");

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.9.0";
        // A QQ package is installed on the shadow package manager so that the popup's share has an
        // app to go to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        popup.addDiscountCard.performClick();
        Intent toQQ = shadowOf(pro).getNextStartedActivity();
        assertNotNull("the share went to QQ", toQQ);
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        // Pausing and resuming again stands for the return from QQ, after which the popup takes
        // 5.00 off: 19.90 − 5.00 = 14.90, and hides its share button.
        page.pause().stop().restart().resume();
        Device.idle();
        assertEquals("已减 5.00", popup.addDiscountNum.getText().toString());
        assertEquals(View.GONE, popup.shareButton.getVisibility());
        assertEquals("折扣价: 14.90", popup.priceText.getText().toString());
        Device.shot(pro, "pro-discount-shared");
        System.out.println("step: sharing to QQ (" + toQQ.getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' ') + ") used the discount");

        // adIndex is set back to 0 so the wait below can only pass on the new order's 1.
        ProPrompt.adIndex = 0;
        popup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(Device.waitFor(() -> ProPrompt.adIndex == 1));
        // The popup's order is placed at the discounted price, 1490 hundredths.
        assertEquals(1490, server.pro.amount(ProPrompt.lastPopupDay));
        System.out.println("step: joining from the popup placed an order with the discount (14.90)");

        // The negative button gives the discount up: the popup closes and the Pro page finishes.
        popup.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(popup.isShowing());
        assertTrue(pro.isFinishing());
        System.out.println("step: giving the discount up closed the popup and the Pro page");
    }

    private static int count(StubServer server, String path) {
        // Counting runs while holding the lock on the requests list, so it does not iterate while
        // other code that takes the same lock adds to it.
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(path::equals).count();
        }
    }
}
