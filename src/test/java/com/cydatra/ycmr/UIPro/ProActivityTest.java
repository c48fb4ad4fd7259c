/*
 * Tests of the Pro purchase page against the shared StubServer and a stubbed WeChat reply channel.
 * They cover the prices and rows the server sends, the refusals to order without WeChat or an
 * account that counts, the PayReq handed to WeChat, and the order check on resume for unpaid and
 * paid orders. They also cover the back-key popup with its share discount. The tests read
 * ProPrompt.adIndex as a step count (1 once an order is placed, 2 after an unpaid check, 4 after a
 * paid one) and ProPrompt.lastPopupDay as the current order's prepay id. Because of that, setUp
 * clears those static fields, along with the account ones, before each test.
 */
package com.cydatra.ycmr.UIPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.account.AccountManager;
import app.account.ProPrompt;
import app.data.DecalItem;
import app.filter.FilterUtils;
import app.popup.ProCallBackPopup;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.run.Device;
import com.cydatra.ycmr.wxapi.WXEntryActivity;
import com.cydatra.ycmr.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {
    /**
     * The same StubServer serves every test, because Device.server() starts it only once; a test
     * that changes its settings has to put them back.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Device.server() also sets the ycmr.server property, so the page talks to this server.
        server = Device.server();
        // These fields are static, so without this reset a test would inherit the login, the step
        // count or the order an earlier test left behind.
        AccountManager.currentAccount = null;
        AccountManager.loginState = 0;
        ProPrompt.lastPopupDay = null;
        ProPrompt.adIndex = 0;
    }

    /**
     * The page counts as open once price4 has text, meaning the server's price reply has arrived.
     * The controller is returned so tests can pause and resume the page.
     */
    private static ActivityController<ProActivity> open() {
        ActivityController<ProActivity> page = Robolectric.buildActivity(ProActivity.class).setup();
        assertTrue(Device.waitFor(() -> page.get().price4.getText().length() > 0));
        return page;
    }

    private static void guestLogin() {
        // An empty callback: the wait below polls isLoggedIn instead.
        AccountManager.initAccount(RuntimeEnvironment.getApplication(), () -> { });
        assertTrue(Device.waitFor(AccountManager::isLoggedIn));
    }

    static void weChatLogin() {
        Device.installWeChat();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // nanoTime gives each login its own code, so two logins never send the same one.
        auth.code = "code-" + System.nanoTime();
        Device.weChatReply(WXEntryActivity.class, auth);
        assertTrue(Device.waitFor(AccountManager::isWeChatLogin));
    }

    /** Taps join and returns the order's prepay id. */
    private static String join(ProActivity pro) {
        // Cleared first so that the wait for 1 can only be met by this tap's order.
        ProPrompt.adIndex = 0;
        Device.tap(pro, R.id.proJoinButton);
        assertTrue("an order is placed", Device.waitFor(() -> ProPrompt.adIndex == 1));
        return ProPrompt.lastPopupDay;
    }

    /** Taps join, which places no order and says TOAST. */
    private static void refused(ProActivity pro, String toast) {
        // Reset so the latest toast is the one this tap raised, not an earlier one.
        ShadowToast.reset();
        Device.tap(pro, R.id.proJoinButton);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Null means no order was placed, which holds only if the caller cleared the field
        // beforehand (setUp does, and so does the test before its second refusal).
        assertNull(ProPrompt.lastPopupDay);
    }

    private static void deliverPayResp(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        // The pay entry activity must finish once it has passed the reply on.
        assertTrue(Device.weChatReply(WXPayEntryActivity.class, resp).isFinishing());
    }

    @Test
    public void showsTheServersPricesAndRows() {
        ProActivity pro = open().get();
        assertEquals("39.90", pro.price2.getText().toString());
        // The crossed-out original price sits beside the 19.90 one.
        assertTrue((pro.price2.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("19.90", pro.price4.getText().toString());
        assertEquals(View.VISIBLE, pro.priceArea.getVisibility());
        assertEquals("立即加入PRO", pro.joinText.getText().toString());
        assertEquals(6, pro.introEffectList.getChildCount());
        assertEquals(6, pro.introDescList.getChildCount());
        assertTrue("the server names this version", pro.checkChannel);
    }

    @Test
    public void placeOrderNeedsWeChatAndAnAccountThatCounts() {
        ProActivity pro = open().get();
        // No WeChat package is installed in this test yet, so this first refusal comes before any
        // account check.
        refused(pro, "没有安装微信客户端");
        Device.installWeChat();
        refused(pro, "请先登录帐号");
        // Besides the toast, the refusal sends the user to the account page.
        assertEquals(AccountActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());

        guestLogin();
        refused(pro, "请先登录帐号"); // a guest without an Android ID does not count
        // Once an Android ID is set the guest counts, and the order goes through at 1990, the
        // 19.90 price in hundredths.
        Settings.System.putString(pro.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(1990, server.pro.amount(join(pro)));

        // Cleared so the next refusal's null check sees only that tap's result.
        ProPrompt.lastPopupDay = null;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pro.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo-store");
        refused(pro, "请先登录帐号"); // a vivo build checked by the server wants a WeChat login
        // With checkChannel off, the vivo channel no longer demands WeChat and the guest's order
        // is placed.
        pro.checkChannel = false;
        assertEquals(1990, server.pro.amount(join(pro)));
    }

    @Test
    public void joinWithWeChatSendsThePayReqToWeChat() {
        weChatLogin();
        ProActivity pro = open().get();
        // Earlier started activities are cleared so the next one read is the pay request.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String prepayId = join(pro);
        assertEquals(1990, server.pro.amount(prepayId));
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The PayReq reaches WeChat as intent extras carrying this order's prepay id and the fixed
        // package value.
        assertEquals(prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("Sign=WXPay", toWeChat.getStringExtra("_wxapi_payreq_packagevalue"));
    }

    @Test
    public void orderCheckKeepsAnUnpaidOrderAndTurnsAPaidOneIntoPro() {
        weChatLogin();
        ActivityController<ProActivity> page = open();
        ProActivity pro = page.get();
        String prepayId = join(pro);
        // Paused as the user leaves for WeChat; the reply arrives meanwhile, and resume() starts
        // the order check.
        page.pause();
        deliverPayResp(BaseResp.ErrCode.ERR_OK, prepayId);
        page.resume();
        // The check's popup has been shown and dismissed once exitPopup exists and is not showing.
        assertTrue(Device.waitFor(() -> pro.exitPopup != null && !pro.exitPopup.isShowing()));
        assertFalse(AccountManager.isPro());
        assertEquals(2, ProPrompt.adIndex);
        // The server has not marked the order paid, so the check keeps its prepay id for a later
        // check.
        assertEquals(prepayId, ProPrompt.lastPopupDay);

        // markPaid refuses an id it never issued and accepts the real one.
        assertFalse(server.pro.markPaid("wx-no-such-order"));
        assertTrue(server.pro.markPaid(prepayId));
        // A second pause and resume runs the check again, which now finds the order paid.
        page.pause().resume();
        assertTrue(Device.waitFor(AccountManager::isPro));
        Device.idle();
        assertEquals(4, ProPrompt.adIndex);
        // After a paid check the stored order is cleared, and the page shows Pro as unlocked with
        // no price and a join button that does nothing.
        assertNull(ProPrompt.lastPopupDay);
        assertEquals("已解锁PRO", pro.joinText.getText().toString());
        assertEquals(View.INVISIBLE, pro.priceArea.getVisibility());
        assertFalse(pro.joinButton.hasOnClickListeners());

        DecalItem locked = new DecalItem("star_pro", "", "", "", "1");
        // Once the account is Pro, this frame item, the Pro ad and the daily popup all give false.
        assertFalse("the pro gates open", FilterUtils.isFrameEnabled(locked));
        assertFalse(ProPrompt.showProAd(new ImageView(pro)));
        assertFalse(ProPrompt.shouldShowPopup(pro));
        pro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With Pro unlocked, the back key no longer offers the discount popup.
        assertNull(pro.introPopup);
    }

    @Test
    public void backOffersTheDiscountAndASharedDiscountLowersTheOrder() {
        weChatLogin();
        ActivityController<ProActivity> page = open();
        ProActivity pro = page.get();
        // Without Pro, the back key shows the discount popup instead of closing the page.
        pro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ProCallBackPopup popup = pro.introPopup;
        assertTrue(popup.isShowing());
        assertFalse(pro.isFinishing());
        assertEquals("折扣价: 19.90", popup.priceText.getText().toString());
        assertEquals(View.VISIBLE, popup.addDiscountCard.getVisibility());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.9.0";
        // With QQ installed, the discount card shares to QQ.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        popup.addDiscountCard.performClick();
        Intent share = shadowOf(pro).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/pro/share.html"));
        // Coming back from the share applies the discount: 19.90 less 5.00 gives 14.90.
        page.pause().resume();
        assertEquals("折扣价: 14.90", popup.priceText.getText().toString());
        assertEquals("已减 5.00", popup.addDiscountNum.getText().toString());

        ProPrompt.adIndex = 0;
        popup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(Device.waitFor(() -> ProPrompt.adIndex == 1));
        // The order placed from the popup carries the discounted 1490.
        assertEquals(1490, server.pro.amount(ProPrompt.lastPopupDay));

        // The negative button both closes the popup and finishes the page.
        popup.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(popup.isShowing());
        assertTrue(pro.isFinishing());
    }

    @Test
    public void aDiscountTheServerTurnedOffIsNotOfferedNorApplied() {
        weChatLogin();
        // The discount is off before the page opens; finally turns it back on because the server
        // is shared.
        server.pro.shareDiscountOn = false;
        try {
            ProActivity pro = open().get();
            // introPopup already exists right after opening, before any back key, so the test can
            // inspect it.
            ProCallBackPopup popup = pro.introPopup;
            assertEquals(View.GONE, popup.addDiscountCard.getVisibility());
            // Both the popup's flag and the server now favour the discount, yet the order is still
            // 1990. The page goes by the off state it read when it opened.
            popup.discountUsed = true;
            server.pro.shareDiscountOn = true; // the server would now take a useAdd=1 order off
            ProPrompt.adIndex = 0;
            popup.getContentView().findViewById(R.id.editButtonPositive).performClick();
            assertTrue(Device.waitFor(() -> ProPrompt.adIndex == 1));
            assertEquals(1990, server.pro.amount(ProPrompt.lastPopupDay));
        } finally {
            server.pro.shareDiscountOn = true;
        }
    }
}
