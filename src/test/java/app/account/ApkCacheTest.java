/*
 * Drives the update flow through AccountActivity's verUpdateTag and checks each step by the tag's
 * text. setUp resets the ApkCache singleton, so each test starts without a download, and gives
 * FileProvider its cache root before anything asks for a URI. version() writes the update mode and
 * URL into preferences, as the configuration reply would, so the tag's states can be tested
 * without the home screen. The download test follows the home's real configuration request and
 * then taps through the account page.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.run.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import app.filter.FilterUtils;
import stubs.server.StubServer;

/** The update check from the configuration, the account page's update tag, the APK download and its install. */
@RunWith(RobolectricTestRunner.class)
public class ApkCacheTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.server();
        Device.prepare();
        // Without this reset, a download from an earlier test would still be held in the
        // singleton.
        ApkCache.instance = null;
        // ApkCache.cacheDir is fixed when the class loads, in the cache of that test's app, and FileProvider keeps the
        // first cache folder that it is given: both are the same folder, as in the app's one process
        FileProvider.getUriForFile(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public File getCacheDir() {
                return new File(ApkCache.cacheDir).getParentFile();
            }
        }, "com.cydatra.ycmr.provider", new File(ApkCache.cacheDir, "x"));
    }

    /**
     * require is the version mode the tag reads; url is the APK to download.
     */
    static void version(int require, String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("TAG_VER_NEWEST_LOCAL_INDEX", Context.MODE_PRIVATE).edit()
                .putInt("TAG_VER_INFO_REQUIRE", require).putString("TAG_VER_INFO_URL", url).commit();
    }

    static AccountActivity account() {
        return Device.start(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheAccountPageAndInstalled() throws Exception {
        MainV2Activity home = Device.home();
        Context app = RuntimeEnvironment.getApplication();
        // Waits for the home's configuration reply to store mode 1, which means a newer version
        // exists.
        assertTrue(Device.waitFor(() -> FilterUtils.getVersionMode(app) == 1));
        String url = app.getSharedPreferences("TAG_VER_NEWEST_LOCAL_INDEX", Context.MODE_PRIVATE).getString("TAG_VER_INFO_URL", "");
        assertEquals(server.url() + "/apk/ycmr-2.apk", url);
        // The cached file is named by the URL's MD5; deleting it makes the first tap download
        // again, because otherwise it would go straight to install.
        new File(ApkCache.cacheDir, ApkCache.md5FileName(url)).delete();

        Device.tap(home, R.id.mainAccount);
        AccountActivity account = Device.follow(home);
        assertEquals(View.VISIBLE, account.verUpdateTag.getVisibility());
        account.verUpdateTag.performClick();
        // Once the download completes, the tag offers the install.
        assertTrue(Device.waitFor(() -> account.verUpdateTag.getText().toString().equals("点击安装新版本")));
        File apk = new File(ApkCache.cacheDir, ApkCache.md5FileName(url));
        // The stored file must match the stub server's copy byte for byte in length.
        assertEquals(new File("stubs/server/data/apk/ycmr-2.apk").length(), apk.length());
        // The file's grandparent is the app's cache folder, since cacheDir sits inside it.
        assertEquals("in the app's own cache, not on the shared storage", "cache", apk.getParentFile().getParentFile().getName());

        account.verUpdateTag.performClick();
        Intent install = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI uses the provider's authority and its "providers" path, followed by the file
        // name.
        assertEquals("content://com.cydatra.ycmr.provider/providers/" + apk.getName(), install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theTagShowsForVersionModesOneAndTwoOnly() {
        // Pairs of version mode and expected visibility; modes 0 and 3 hide the tag.
        int[][] cases = {{0, View.GONE}, {1, View.VISIBLE}, {2, View.VISIBLE}, {3, View.GONE}};
        for (int[] c : cases) {
            version(c[0], "x");
            assertEquals("mode " + c[0], c[1], account().verUpdateTag.getVisibility());
        }
    }

    @Test
    public void withoutAURLNothingIsDownloaded() {
        // Mode 1 with an empty URL: the click only shows the error toast and sends no request.
        version(1, "");
        int before = server.requests.size();
        account().verUpdateTag.performClick();
        assertEquals("版本信息异常，请重启尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgain() throws Exception {
        int closed;
        // Binds a free port and closes it at once, so nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        version(1, server.url() + "/apk/ycmr-9.apk");
        AccountActivity account = account();
        // Cleared so the wait below sees the text change that the failure causes.
        account.verUpdateTag.setText("");
        // Points the app at the closed port, so the download fails to connect.
        System.setProperty("ycmr.server", "http://127.0.0.1:" + closed); // the server out of reach
        try {
            account.verUpdateTag.performClick();
            assertTrue(Device.waitFor(() -> account.verUpdateTag.getText().toString().equals("点击下载新版本")));
        } finally {
            // Calls Device.server() again so later tests get the stub server back.
            Device.server();
        }
        // A failed download starts no install.
        assertNull(shadowOf(account).getNextStartedActivity());
    }
}
