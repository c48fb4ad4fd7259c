/*
 * Checks how the app fetches and caches its resource lists from the stub server, and what uses
 * them. The first home must store all fifteen FILES lists and the agreement URL. CacheManager's
 * in-memory versions are then zeroed, and a second home must ask the server only for the filter
 * list, whose version was raised to 2. The editor's filter panel must show the server's items, the
 * account page must download the APK and then start an install intent, and a home opened with the
 * last rating time moved back 49 hours must show the rating prompt.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.util.CacheManager;
import app.edit.panel.FilterPanelFragment;
import app.editor.config.FunctionOptions;
import stubs.server.StubServer;

/**
 * The resource lists from the server at start, a restart that asks only for what is newer, an editor panel with the
 * server's items, the account page's update tag with the APK download and install, and the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesRun {
    /**
     * Each name stands for a file "<name>_Data_From_Api" in the app's files directory; all 15 must
     * exist after the start.
     */
    static final String[] FILES = {"Poster", "Navigation", "Filter", "Decal", "Font", "Mask", "Paint", "Texture",
            "Template", "Frame", "Color_Style", "Texture_Set", "Color_Card", "Half_Gif", "Color_Filter"};

    @Test
    public void resources() throws Exception {
        StubServer server = Device.server();
        Device.prepare();
        DeviceMedia.addSome(3);
        MainV2Activity home = Device.home();
        assertTrue("every list is stored", Device.waitFor(() -> stored(home).size() == FILES.length));
        System.out.println("step: the start stored the 15 lists: " + stored(home));
        String agreement = home.getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX", Context.MODE_PRIVATE).getString("USER_AGREEMENT_UEL", "");
        // The saved agreement URL must begin with the stub server's address, which shows it came
        // from the server's configuration.
        assertTrue(agreement, agreement.startsWith(server.url()));
        System.out.println("step: the agreement URLs of the configuration were saved: " + agreement);

        // a restart (a new process: no version in memory) while the server has a newer filter list
        server.resources.versions.put("filter", 2);
        CacheManager.posterVer = CacheManager.navigationVer = CacheManager.filterVer = CacheManager.decalVer = 0;
        CacheManager.fontVer = CacheManager.maskVer = CacheManager.paintVer = CacheManager.textureVer = 0;
        CacheManager.templateVer = CacheManager.frameVer = CacheManager.colorStyleVer = CacheManager.textureSetVer = 0;
        CacheManager.colorCardVer = CacheManager.norraVelVer = CacheManager.colorFilterVer = 0;
        // Requests are counted from here, so only the second home's calls are compared.
        int before = server.requests.size();
        MainV2Activity again = Device.home();
        assertTrue(Device.waitFor(() -> CacheManager.filterVer == 2));
        long t = System.currentTimeMillis();
        // The result of this wait is ignored; it only lets one more second pass so that a late
        // list request would still show up.
        Device.waitFor(() -> System.currentTimeMillis() > t + 1000); // a second more for any other request
        List<String> asked = new ArrayList<>(server.requests.subList(before, server.requests.size()));
        // Only list and notice requests are kept; the other calls the home makes are not part of
        // this check.
        asked.removeIf(p -> !p.endsWith("List.php") && !p.endsWith("Notice.php"));
        // The only request left must be for the filter list, the one whose server version is now
        // newer.
        assertEquals(Arrays.asList("/filter/yFilterList.php"), asked);
        System.out.println("step: a restart read the cached versions and asked only for the newer list: " + asked);

        Device.tap(again, R.id.mainModeZero);
        AlbumSelectActivity album = Device.follow(again);
        Device.waitFor(() -> album.picList.getChildCount() > 0);
        album.picList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        PicEditActivity editor = Device.follow(album);
        Device.waitFor(() -> editor.canvasView.getWidth() > 0);
        int tool = 0;
        while (!FunctionOptions.getFunctionOptions().get(tool).title.equals("FUNCTION_LABEL_FILTER")) tool++;
        editor.canvasEditFragment.navigationList.scrollToPosition(tool);
        Device.idle();
        editor.canvasEditFragment.navigationList.findViewHolderForAdapterPosition(tool).itemView.performClick();
        Device.idle();
        FilterPanelFragment.FilterAdapter filters = (FilterPanelFragment.FilterAdapter) editor.shapeFragment.filterRecycler.getAdapter();
        // The panel's list fills from the stored list, so the run waits for the server's "warm"
        // filter to appear.
        assertTrue("the server's filters are listed", Device.waitFor(() -> filters.filters.stream().anyMatch(f -> f.name.equals("warm"))));
        Device.shot(editor, "filter-panel-server-items");
        System.out.println("step: the editor's filter panel listed the server's filters (" + filters.filters.size() + ")");
        editor.finish();
        album.finish();

        Device.tap(again, R.id.mainAccount);
        AccountActivity account = Device.follow(again);
        assertNotNull(account);
        assertEquals(View.VISIBLE, account.verUpdateTag.getVisibility());
        Device.shot(account, "account-update-tag");
        System.out.println("step: the account page shows the update tag: " + account.verUpdateTag.getText());
        account.verUpdateTag.performClick();
        // The tag's text changes to the install label once the APK has downloaded; the comparison
        // uses the app's own text.
        assertTrue("downloaded", Device.waitFor(() -> account.verUpdateTag.getText().toString().equals("点击安装新版本")));
        Device.shot(account, "account-apk-downloaded");
        System.out.println("step: a tap downloaded the APK from the server: " + account.verUpdateTag.getText());
        account.verUpdateTag.performClick();
        // The second tap must start an ACTION_VIEW intent with the APK MIME type and a URI from
        // the app's file provider authority.
        Intent install = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cydatra.ycmr.provider", install.getData().getAuthority());
        System.out.println("step: the next tap asked Android to install it: " + install.getData());
        account.finish();

        // two days later, the user comes back to the home (a save page's home button) once more
        home.getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE).edit()
                .putLong("TAG_POPUP_LAST_TIME", System.currentTimeMillis() - 49 * 3600_000L).apply();
        // A new home started from the second one is expected to read that time and show the prompt
        // through billingHelper.
        MainV2Activity back = Device.start(MainV2Activity.class, new Intent(again, MainV2Activity.class));
        assertTrue("the rating prompt shows", back.billingHelper.isShowing());
        Device.shot(back, "home-rating-prompt");
        System.out.println("step: a later return to the home showed the rating prompt");
    }

    static List<String> stored(MainV2Activity activity) {
        // The files are looked up with getFileStreamPath, which points into the same files
        // directory as the getFilesDir check in PanelsRun.editor().
        List<String> files = new ArrayList<>();
        for (String kind : FILES) {
            if (activity.getFileStreamPath(kind + "_Data_From_Api").exists()) files.add(kind);
        }
        return files;
    }
}
