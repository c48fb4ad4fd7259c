/*
 * One long run through the account features, started from the launcher against the StubServer.
 * Each step goes on from the state the last one left: guest login at start, then the account page,
 * WeChat login, feedback with its leave prompt, and the two agreement pages, then exit. A "step:"
 * line is printed after each step, and Device.shot writes screens when ycmr.screens is set.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.account.AccountManager;

import com.cydatra.ycmr.MyExtends.MyWebActivity;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.UIAccount.FeedbackActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.server.StubServer;

/** The account jobs from the home: guest login, the account page, WeChat login, feedback, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRun {
    @Test
    public void account() throws Exception {
        // The server comes first so the ycmr.server setting is in place before the app starts.
        StubServer server = Device.server();
        Device.prepare();
        MainV2Activity home = Device.home();
        // Starting the app alone logs in a guest, through the free-login request checked below.
        assertTrue(Device.waitFor(AccountManager::isLoggedIn));
        assertEquals("LOGIN_MODE_FREE", AccountManager.getLoginMode());
        assertTrue(server.requests.contains("/account/yAccountLoginFree.php"));
        System.out.println("step: the start logged in as guest " + AccountManager.currentAccount.userId + " (yAccountLoginFree)");

        Device.tap(home, R.id.mainAccount);
        // The page is built from the intent the home started, not through Device.follow, so the
        // controller stays at hand to pause and resume the page around the WeChat round trip.
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        AccountActivity account = page.get();
        // The guest label, which the WeChat label checked after login replaces.
        assertEquals("\u6e38\u5ba2\u8eab\u4efd", account.loginTypeText.getText().toString());
        assertEquals(account.getString(R.string.account_item_text_pro_desc_lock), account.proDescText.getText().toString());
        assertEquals("1.0", account.verNameText.getText().toString());
        Device.shot(account, "account-guest");
        System.out.println("step: the home's account button opened the account page: guest, not pro, version 1.0");

        // Eleven taps in all; as the step line says, ten taps and then one more toast the user id.
        for (int i = 0; i < 11; i++) {
            account.titleText.performClick();
        }
        assertEquals(AccountManager.currentAccount.userId, ShadowToast.getTextOfLatestToast());
        System.out.println("step: ten taps on the title, then one more, toasted the user id");

        // WeChat has to be installed before the login button will send its request to it.
        Device.installWeChat();
        account.loginButtonText.performClick();
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        // Paused as the user switches to WeChat.
        page.pause();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-account-run";
        // The reply echoes the request's own state, as WeChat returns it.
        auth.state = toWeChat.getStringExtra("_wxapi_sendauth_req_state");
        WXEntryActivity entry = Device.weChatReply(WXEntryActivity.class, auth);
        assertTrue(Device.waitFor(AccountManager::isWeChatLogin));
        assertTrue(entry.isFinishing());
        // Resumed and idled so the page refreshes to the new login before its label is read.
        page.resume();
        Device.idle();
        assertEquals("\u5fae\u4fe1\u6388\u6743", account.loginTypeText.getText().toString());
        Device.shot(account, "account-wechat");
        System.out.println("step: WeChat login: SendAuth.Req went to WeChat, its reply made WXEntryActivity log in ("
                + AccountManager.currentAccount.userId + "); the account page shows it");

        Device.tap(account, R.id.itemFeedback);
        FeedbackActivity feedback = Device.follow(account);
        // Submit has no click listener until a description is typed.
        assertFalse("no description, no submit", feedback.submitCard.hasOnClickListeners());
        Device.shot(feedback, "feedback-empty");
        feedback.descInput.setText("The crop panel forgets its ratio.");
        feedback.contactInput.setText("user@mail.example");
        assertTrue(feedback.submitCard.hasOnClickListeners());
        Device.shot(feedback, "feedback-typed");
        // The count before sending marks where this feedback will land in the server's list.
        int sent = server.feedbacks.size();
        Device.tap(feedback, R.id.submitCard);
        assertTrue(Device.waitFor(() -> feedback.successDialog.isShowing()));
        Map<String, String> arrived = server.feedbacks.get(sent);
        assertEquals("The crop panel forgets its ratio.", arrived.get("fb_desc"));
        assertEquals("user@mail.example", arrived.get("fb_contact"));
        // A successful send clears the description.
        assertEquals("", feedback.descInput.getText().toString());
        Device.shot(feedback, "feedback-sent");
        feedback.successDialog.getContentView().findViewById(R.id.editButtonNegative).performClick();
        System.out.println("step: feedback: typing enabled submit; the server got it; the success popup showed");

        // Leaving with unsent text asks first, both from the exit button and from the back key;
        // the negative answer keeps the page open.
        feedback.descInput.setText("unsent");
        Device.tap(feedback, R.id.exitButton);
        assertTrue("leaving with unsent text asks first", feedback.confirmDialog.isShowing());
        Device.shot(feedback, "feedback-leave-asks");
        feedback.confirmDialog.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(feedback.isFinishing());
        feedback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(feedback.confirmDialog.isShowing());
        feedback.confirmDialog.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(feedback.isFinishing());
        System.out.println("step: leaving with unsent text (exit button, back key) asked first; confirming closed the page");

        // Parallel arrays: each link id opens the page path at the same index.
        int[] links = {R.id.agreementText, R.id.privacyText};
        String[] pages = {"/agreement/userAgreement.html", "/agreement/privacyPolicy.html"};
        for (int i = 0; i < links.length; i++) {
            Device.tap(account, links[i]);
            MyWebActivity web = Device.follow(account);
            WebView view = web.webView;
            // The agreement pages are loaded from the StubServer.
            assertEquals(server.url() + pages[i], shadowOf(view).getLastLoadedUrl());
            String html;
            // The page is fetched directly from the server, since the shadow WebView neither loads
            // nor renders it.
            try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // the WebView renders nothing here: the page's title is handed on as the WebView would once loaded
            String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
            // The title is taken from between the tags, and 7 is the length of "<title>". It is
            // handed to the chrome client, and the page's title view must then show it.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
            assertEquals(title, web.titleView.getText().toString());
            // The shot name is the path with slashes turned into dashes and no extension, so
            // "/agreement/userAgreement.html" gives "web-agreement-userAgreement".
            Device.shot(web, "web" + pages[i].replace('/', '-').replace(".html", ""));
            Device.tap(web, R.id.webBackExit);
            assertTrue(web.isFinishing());
            System.out.println("step: " + title + " opened on " + pages[i] + " (served by the server); back closed it");
        }

        // Last step: the account page's own exit button finishes it.
        Device.tap(account, R.id.exitButton);
        assertTrue(account.isFinishing());
        System.out.println("step: the account page's exit closed it");
    }
}
