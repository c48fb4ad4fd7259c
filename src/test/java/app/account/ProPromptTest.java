/*
 * Checks both ways the Pro page is offered to a user without pro: the home's daily opening and the
 * locked items. setUp clears the in-memory account, so no test starts as pro. The daily limit is
 * controlled by moving the last popup time stored in preferences.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import app.data.DecalItem;
import app.filter.FilterUtils;

import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.run.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProPromptTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.server();
        // No account in memory means isPro is false when the home starts.
        AccountManager.currentAccount = null;
        AccountManager.loginState = 0;
    }

    @Test
    public void theHomeOpensTheProPageOnceADay() {
        // The first home start of the day opens the Pro page.
        MainV2Activity home = Device.start(MainV2Activity.class, null);
        String opened = shadowOf(home).getNextStartedActivity().getComponent().getClassName();
        assertEquals(ProActivity.class.getName(), opened);
        // Setting up the Pro page records today's show, so the next home start opens nothing.
        Robolectric.buildActivity(ProActivity.class).setup();
        assertNull(shadowOf(Device.start(MainV2Activity.class, null)).getNextStartedActivity());

        // Exactly 24 hours back is enough for it to show again.
        app.getSharedPreferences("TAG_PRO_RECOMMEND_POPUP_LOCAL_INDEX", 0).edit()
                .putLong("TAG_LAST_POPUP_TIME", System.currentTimeMillis() - 24 * 3600_000L).commit();
        assertTrue("a day later it shows again", ProPrompt.shouldShowPopup(app));
    }

    @Test
    public void lockedItemsOpenTheProPageForAUserWithoutPro() {
        // The last argument is the item's source: isFrameEnabled returns true for "1" and false
        // for "0".
        DecalItem item = new DecalItem("star_pro", "", "", "", "1");
        assertTrue(FilterUtils.isFrameEnabled(item));
        item.source = "0";
        assertFalse(FilterUtils.isFrameEnabled(item));

        Activity savePanel = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView ad = new ImageView(savePanel);
        // For a user without pro the ad is shown, and tapping it opens the Pro page from the
        // screen that holds it.
        assertTrue(ProPrompt.showProAd(ad));
        ad.performClick();
        assertEquals(ProActivity.class.getName(), shadowOf(savePanel).getNextStartedActivity().getComponent().getClassName());
    }
}
