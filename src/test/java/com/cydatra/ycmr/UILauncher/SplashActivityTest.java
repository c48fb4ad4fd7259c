/*
 * Checks the consent popup that the splash screen shows when started through Device.launcher().
 * Declining must finish it without starting anything and leave umengInitialized false. Accepting
 * sets that flag and opens the home screen, and the acceptance is kept, so a second start in the
 * same test builds no popup.
 */
package com.cydatra.ycmr.UILauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydatra.ycmr.MyExtends.MyApplication;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.run.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() throws Exception {
        Device.server();
        Device.prepare();
    }

    @Test
    public void firstStartAsksForConsentAndDecliningCloses() {
        SplashActivity splash = Device.start(SplashActivity.class, Device.launcher());
        assertTrue(splash.privacyPopup.isShowing());
        splash.privacyPopup.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(MyApplication.instance.umengInitialized);
    }

    @Test
    public void acceptingStartsTheSdksAndOpensHomeAndASecondStartSkipsConsent() {
        SplashActivity splash = Device.start(SplashActivity.class, Device.launcher());
        splash.privacyPopup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertFalse(splash.privacyPopup.isShowing());
        assertTrue(splash.isFinishing());
        assertTrue(MyApplication.instance.umengInitialized);
        assertEquals(MainV2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // This start runs after the acceptance above; privacyPopup stays null because no popup is
        // built, and the home screen opens directly.
        SplashActivity again = Device.start(SplashActivity.class, Device.launcher());
        assertNull(again.privacyPopup);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainV2Activity.class.getName(), next.getComponent().getClassName());
    }
}
