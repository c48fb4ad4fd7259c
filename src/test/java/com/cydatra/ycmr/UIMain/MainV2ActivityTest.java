/*
 * Drives the home screen's picture grid and buttons and checks the intents each one starts. setUp
 * runs before every test: it starts the server, adds eleven pictures and resets the static login
 * and launch-count fields in AccountManager and CommentPrompt, which live outside any activity and
 * would otherwise carry from one test into the next. Most tests go through home(), which clears
 * what the screen started on creation, so that tap() returns only the intent its button started.
 */
package com.cydatra.ycmr.UIMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.CommentPrompt;
import app.ui.listener.MainV2PopupRunnable;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAccount.AccountActivity;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.run.Device;
import com.cydatra.ycmr.run.DeviceMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainV2ActivityTest {
    private String[] paths;

    @Before
    public void setUp() throws Exception {
        Device.server();
        Device.prepare();
        paths = DeviceMedia.addSome(11);
        AccountManager.loginState = 0;
        AccountManager.currentAccount = null;
        // Zero makes the home started by each test count as a first start, which the rating test
        // depends on.
        CommentPrompt.launchCount = 0;
    }

    /** The home screen, with what it opened at start (the daily Pro page) set aside. */
    private MainV2Activity home() {
        MainV2Activity home = Device.start(MainV2Activity.class, new Intent(RuntimeEnvironment.getApplication(), MainV2Activity.class));
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** A user's tap on the grid's picture at POSITION. */
    private static void pick(MainV2Activity home, int position) {
        RecyclerView.Adapter adapter = home.albumPicRecyclerView.getAdapter();
        // Binding a fresh holder lets a test click any position without a layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(home.albumPicRecyclerView, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static String count(MainV2Activity home) {
        return home.selectCountText.getText().toString();
    }

    private static Intent tap(MainV2Activity home, int id) {
        Device.tap(home, id);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void gridPicksUpToNineNewestFirstAndClears() {
        MainV2Activity home = home();
        MainV2Activity.AlbumAdapter adapter = (MainV2Activity.AlbumAdapter) home.albumPicRecyclerView.getAdapter();
        // All eleven pictures are listed, and position 0 holds the newest, paths[10].
        assertEquals(11, adapter.getItemCount());
        // Ten picks fill the nine slots with paths[10] to paths[2]; the tenth, paths[1], is
        // refused.
        for (int i = 0; i < 10; i++) {
            pick(home, i);
        }
        assertEquals("9/9", count(home));
        assertEquals(Arrays.asList(paths[10], paths[9], paths[8], paths[7], paths[6], paths[5], paths[4], paths[3], paths[2]),
                adapter.selectedPaths);
        // Picking a selected position again removes it, so 9/9 drops to 8/9.
        pick(home, 0);
        assertEquals("8/9", count(home));
        assertFalse(adapter.selectedPaths.contains(paths[10]));
        Device.tap(home, R.id.mainClearSelection);
        assertEquals("0/9", count(home));
        assertTrue(adapter.selectedPaths.isEmpty());
    }

    @Test
    public void modesOpenTheAlbumInTheirModeOrThePickedPictures() {
        MainV2Activity home = home();
        int[] modes = {R.id.mainModeZero, R.id.mainModeOne, R.id.mainModeTwo};
        String[] albumModes = {"MODE_PIC_EDIT", "MODE_PHOTO_FRAME", "MODE_COLOR_RID"};
        // With nothing picked, each mode button opens the album and passes its mode name in
        // TAG_FUNCTION_MODE.
        for (int m = 0; m < 3; m++) {
            Intent album = tap(home, modes[m]);
            assertEquals(AlbumSelectActivity.class.getName(), album.getComponent().getClassName());
            assertEquals(albumModes[m], album.getStringExtra("TAG_FUNCTION_MODE"));
        }
        assertNull("the half-animation mode has no editor", tap(home, R.id.mainModeThree));

        pick(home, 0);
        pick(home, 1);
        // After paths[10] and paths[9] are picked, the single-picture editors get only the first
        // pick, while the toning screen gets both in pick order.
        Intent edit = tap(home, R.id.mainModeZero);
        assertEquals(PicEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(paths[10], edit.getStringExtra("IMAGE_PATH_FROM_ALBUM_SELECT"));
        Intent frame = tap(home, R.id.mainModeOne);
        assertEquals(PhotoFrameActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals(paths[10], frame.getStringExtra("IMAGE_PATH_FROM_ALBUM_SELECT"));
        Intent tone = tap(home, R.id.mainModeTwo);
        assertEquals(DorlaBexActivity.class.getName(), tone.getComponent().getClassName());
        assertEquals(Arrays.asList(paths[10], paths[9]), tone.getStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT"));
    }

    @Test
    public void withoutStoragePermissionTheModesAskForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh home for each button makes getLastRequestedPermission report that button's
        // request; both ask for write storage with request code 10001.
        for (int button : new int[]{R.id.mainModeZero, R.id.mainPermission}) {
            MainV2Activity home = home();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(home, button).getAction());
            assertEquals(10001, shadowOf(home).getLastRequestedPermission().requestCode);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    public void proAndAccountButtonsOpenTheirPages() {
        MainV2Activity home = home();
        assertEquals(ProActivity.class.getName(), tap(home, R.id.mainProIcon).getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), tap(home, R.id.mainAccount).getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), tap(home, R.id.mainSetting).getComponent().getClassName());
    }

    @Test
    public void loginAtStartRefreshesTheProIcon() {
        MainV2Activity home = Robolectric.buildActivity(MainV2Activity.class).create().get();
        // Only onCreate has run, and the icon is hidden here so that its return to VISIBLE can
        // only come from the login answer.
        home.proIcon.setVisibility(View.GONE);
        // the server's free login answers on the main looper; ReloadCallback then shows the icon to a user without Pro
        assertTrue(Device.waitFor(() -> home.proIcon.getVisibility() == View.VISIBLE));
        // The free login leaves the user logged in without Pro.
        assertTrue(AccountManager.isLoggedIn());
        assertFalse(AccountManager.isPro());
    }

    @Test
    public void ratingPopupComesOnALaterStartAfterTwoDays() {
        MainV2Activity first = home();
        assertFalse("not on the first start", first.billingHelper.isShowing());
        // Moving the last popup time back three days, 3 × 86400000 = 259200000 ms, passes the
        // two-day gap, so the next start shows the rating popup.
        RuntimeEnvironment.getApplication().getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE).edit()
                .putLong("TAG_POPUP_LAST_TIME", System.currentTimeMillis() - 3 * 86400000L).apply();
        MainV2Activity home = home();
        assertTrue(home.billingHelper.isShowing());
        home.billingHelper.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(home.billingHelper.isShowing());

        // Running the popup runnable directly brings the rating popup back for the positive-button
        // case.
        new MainV2PopupRunnable(home).run();
        home.billingHelper.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertFalse(home.billingHelper.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        // The positive button dismisses the popup and opens the store page for this package.
        assertEquals("market://details?id=com.cydatra.ycmr", market.getDataString());
    }
}
