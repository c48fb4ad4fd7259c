/*
 * Starts DeepLinkActivity from view links and checks that it relays launcher links on the outer
 * host to SplashActivity, starts nothing for other links, and finishes itself in every case.
 */
package com.cydatra.ycmr.Outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cydatra.ycmr.UILauncher.SplashActivity;
import com.cydatra.ycmr.run.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    private DeepLinkActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // the system resolves the link through the manifest's intent filter
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The component comes from resolution, so a manifest filter that no longer matches leaves
        // target null and fails here.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Device.start(DeepLinkActivity.class, intent);
    }

    @Test
    public void launcherLinkOpensTheSplash() {
        // The splash opens both with the launcher path and with no path.
        for (String link : new String[]{"ycmr://outer/launcher", "ycmr://outer"}) {
            DeepLinkActivity relay = open(link);
            assertTrue(relay.isFinishing());
            assertEquals(SplashActivity.class.getName(), shadowOf(relay).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void otherLinksOpenNothing() {
        DeepLinkActivity unknownPath = open("ycmr://outer/elsewhere");
        assertNull(shadowOf(unknownPath).getNextStartedActivity());
        assertTrue(unknownPath.isFinishing());
        // Started by class directly rather than through open(), so the activity's own host check
        // is what is tested.
        Intent otherHost = new Intent(Intent.ACTION_VIEW, Uri.parse("ycmr://inner/launcher"));
        DeepLinkActivity relay = Device.start(DeepLinkActivity.class, otherHost);
        assertTrue(relay.isFinishing());
        assertNull(shadowOf(relay).getNextStartedActivity());
    }
}
