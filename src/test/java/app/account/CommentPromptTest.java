/*
 * Follows CommentPrompt across home launches, each built with Device.start, and reads
 * billingHelper.isShowing after each one. The ask time is kept in preferences, so the test moves
 * it back to pass the 48 hours.
 */
package app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.run.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating prompt: the home's launches are counted, and it asks from the second one, 48 hours after the first ask. */
@RunWith(RobolectricTestRunner.class)
public class CommentPromptTest {
    static MainV2Activity homeAgain() {
        return Device.start(MainV2Activity.class, new Intent(RuntimeEnvironment.getApplication(), MainV2Activity.class));
    }

    @Test
    public void theHomeAsksFromItsSecondLaunchTwoDaysOn() throws Exception {
        Device.server();
        Device.prepare();
        // launchCount is static and would otherwise carry over launches from other tests.
        CommentPrompt.launchCount = 0;
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE);
        assertFalse("the first launch does not ask", Device.home().billingHelper.isShowing());
        assertFalse("the second starts the clock", homeAgain().billingHelper.isShowing());
        assertTrue(sp.getLong("TAG_POPUP_LAST_TIME", 0) > 0);
        assertFalse("within 48 hours", homeAgain().billingHelper.isShowing());

        // 49 hours back is past the 48-hour limit.
        sp.edit().putLong("TAG_POPUP_LAST_TIME", System.currentTimeMillis() - 49 * 3600_000L).commit();
        assertTrue("48 hours on", homeAgain().billingHelper.isShowing());

        // Even with an ask time long past, the stored positive click stops any further asks.
        sp.edit().putLong("TAG_POPUP_LAST_TIME", 1).putString("TAG_POPUP_POSITIVE_CLICKED", "TAG_POPUP_POSITIVE_CLICKED").commit();
        assertFalse("not after the user went to rate", homeAgain().billingHelper.isShowing());
    }
}
