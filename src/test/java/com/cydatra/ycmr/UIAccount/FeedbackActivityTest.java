/*
 * Opens FeedbackActivity from the account page's feedback item before each test, then checks when
 * submit is enabled, what form reaches the test server, the failure toast and the confirmation
 * before leaving. The submit card has a click listener only while the description holds text. The
 * server records each accepted form in feedbacks, so the tests compare its size before and after a
 * submit.
 */
package com.cydatra.ycmr.UIAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.run.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;
    private FeedbackActivity page;

    @Before
    public void setUp() throws Exception {
        server = Device.server();
        page = open();
    }

    /** The feedback page, opened from the account page. */
    private static FeedbackActivity open() {
        AccountActivity account = Device.start(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        Device.tap(account, R.id.itemFeedback);
        return Device.follow(account);
    }

    @Test
    public void aDescriptionEnablesSubmitWhichPostsItAndShowsTheSuccessPopup() {
        // Submit is enabled by giving the card a click listener, so the presence of a listener is
        // the enabled state.
        assertFalse(page.submitCard.hasOnClickListeners());
        page.contactInput.setText("qq 12345");
        assertFalse("the contact alone does not enable submit", page.submitCard.hasOnClickListeners());
        page.descInput.setText("Saving a frame is slow");
        assertTrue(page.submitCard.hasOnClickListeners());
        page.descInput.setText("");
        assertFalse(page.submitCard.hasOnClickListeners());
        page.descInput.setText("Saving a frame is slow");

        // Index of the form this submit is expected to add.
        int sent = server.feedbacks.size();
        Device.tap(page, R.id.submitCard);
        assertTrue(Device.waitFor(() -> page.successDialog.isShowing()));
        Map<String, String> form = server.feedbacks.get(sent);
        assertEquals("Saving a frame is slow", form.get("fb_desc"));
        assertEquals("qq 12345", form.get("fb_contact"));
        // Besides the two texts, the form carries an os field set to "0" and a 32-character sign.
        assertEquals("0", form.get("os"));
        assertEquals(32, form.get("sign").length());
        assertFalse(page.tipPopup.isShowing());
        // After success the description is cleared.
        assertEquals("the sent text is cleared", "", page.descInput.getText().toString());

        page.successDialog.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue("done closes the page", page.isFinishing());
    }

    @Test
    public void aBlankDescriptionIsRefusedByTheServer() {
        // Whitespace enables submit, but the server records no form; the page shows the toast
        // compared below and neither popup.
        page.descInput.setText("   ");
        int sent = server.feedbacks.size();
        Device.tap(page, R.id.submitCard);
        assertTrue(Device.waitFor(() -> "提交异常，请重试～".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(sent, server.feedbacks.size());
        assertFalse(page.successDialog.isShowing());
        assertFalse(page.tipPopup.isShowing());
    }

    @Test
    public void leavingWithUnsentTextAsksFirst() {
        // With both inputs empty, exit leaves at once.
        Device.tap(page, R.id.exitButton);
        assertTrue("nothing typed: exit leaves", page.isFinishing());
        // A fresh page, since the one above is finishing.
        page = open();

        // Contact text alone counts as unsent, so exit asks first.
        page.contactInput.setText("me@mail.example");
        Device.tap(page, R.id.exitButton);
        assertTrue(page.confirmDialog.isShowing());
        // The negative button keeps the page open.
        page.confirmDialog.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(page.confirmDialog.isShowing());
        assertFalse(page.isFinishing());

        // Both the down and the up event are sent, as a real back press sends them.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back asks too", page.confirmDialog.isShowing());
        assertFalse(page.isFinishing());
        // The positive button leaves the page.
        page.confirmDialog.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(page.isFinishing());
    }
}
