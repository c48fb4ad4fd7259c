/*
 * Opens AccountActivity against the test server, with the static login state reset before each
 * test, then checks the guest, login and pro texts, a tap sequence on the title, the WeChat login
 * intent and the agreement pages. AccountManager.initAccount logs in a guest in the background, so
 * tests wait on isLoggedIn before opening a page that should show the logged-in state. The
 * agreement test also clears the ycmr.server system property and restores it in finally.
 */
package com.cydatra.ycmr.UIAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.account.AccountManager;
import app.filter.FilterUtils;

import com.cydatra.ycmr.MyExtends.MyWebActivity;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.run.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.server();
        // AccountManager keeps the login in static fields, so each test starts logged out.
        AccountManager.loginState = 0;
        AccountManager.currentAccount = null;
    }

    private static AccountActivity page() {
        return Device.start(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
    }

    @Test
    public void showsTheGuestLoginProStateAndVersionAndExits() {
        AccountActivity none = page();
        assertEquals(none.getString(R.string.account_item_text_login_none_desc), none.loginTypeDescText.getText().toString());
        none.finish();
        // Logs in as a guest; the callback is empty because the test polls isLoggedIn instead.
        AccountManager.initAccount(RuntimeEnvironment.getApplication(), () -> { });
        assertTrue(Device.waitFor(AccountManager::isLoggedIn));

        AccountActivity page = page();
        assertEquals(View.VISIBLE, page.loginStatusArea.getVisibility());
        assertEquals("\u6e38\u5ba2\u8eab\u4efd", page.loginTypeText.getText().toString());
        assertEquals(page.getString(R.string.account_item_text_login_button_text_bind_or_login), page.loginButtonText.getText().toString());
        assertEquals(page.getString(R.string.account_item_text_pro_desc_lock), page.proDescText.getText().toString());
        assertEquals("1.0", page.verNameText.getText().toString());
        Device.tap(page, R.id.exitButton);
        assertTrue(page.isFinishing());
    }

    @Test
    public void tenQuickTapsOnTheTitleThenOneMoreToastTheUserId() {
        AccountManager.initAccount(RuntimeEnvironment.getApplication(), () -> { });
        assertTrue(Device.waitFor(AccountManager::isLoggedIn));
        AccountActivity page = page();
        // Ten quick taps on their own show no toast.
        for (int i = 0; i < 10; i++) {
            page.titleText.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        page.exitSecondClickTime -= 2000; // a pause longer than a second starts the count again
        // This tap comes after the pause, so it starts a new count and shows nothing.
        page.titleText.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Together with the tap above this makes eleven in a row, one more than the ten that show
        // nothing, so the user id toast appears.
        for (int i = 0; i < 10; i++) {
            page.titleText.performClick();
        }
        assertEquals(AccountManager.currentAccount.userId, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginAsksTheWeChatAppWhenThereIsOne() {
        AccountActivity page = page();
        // Without the app installed, a toast is shown and no activity starts.
        page.loginButtonText.performClick();
        assertEquals("没有安装微信客户端哦～", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // After installWeChat, the same tap sends an auth request to the app's package with the
        // scope and state extras checked below.
        Device.installWeChat();
        page.loginButtonText.performClick();
        // This start is recorded on the application rather than the page, so the application's
        // shadow is read.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("jwz-wx-login-state-senti", toWeChat.getStringExtra("_wxapi_sendauth_req_state"));
    }

    @Test
    public void agreementPagesOpenOnTheServerAndBackClosesThem() {
        AccountActivity page = page();
        Device.tap(page, R.id.agreementText);
        MyWebActivity web = Device.follow(page);
        // The default agreement address is built on the test server's url.
        assertEquals(server.url() + "/agreement/userAgreement.html", shadowOf(web.webView).getLastLoadedUrl());
        Device.tap(web, R.id.webBackExit);
        assertTrue(web.isFinishing());

        // the configuration's saved addresses take the place of the defaults
        FilterUtils.saveAgreementUrls(page, "{\"userAgreementUrl\":\"https://legal.example/agreement/userAgreement.html?v=2\","
                + "\"privacyPolicyUrl\":\"https://legal.example/agreement/privacyPolicy.html?v=2\"}");
        // The saved address keeps its path and query, joined to the test server's url, so v=2
        // reaches the page.
        Device.tap(page, R.id.privacyText);
        web = Device.follow(page);
        assertEquals(server.url() + "/agreement/privacyPolicy.html?v=2", shadowOf(web.webView).getLastLoadedUrl());

        System.clearProperty("ycmr.server"); // unset, the address stays as written
        try {
            Device.tap(page, R.id.agreementText);
            web = Device.follow(page);
            assertEquals("https://legal.example/agreement/userAgreement.html?v=2", shadowOf(web.webView).getLastLoadedUrl());
        } finally {
            // Restores the property for later tests even when the assertion fails.
            System.setProperty("ycmr.server", server.url());
        }
    }
}
