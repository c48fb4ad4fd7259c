/*
 * Drives the app from its launcher under Robolectric as one user session, checking each screen and
 * saving a PNG of it through Device.shot. The steps depend on order. The first start declines the
 * consent. Later starts through the launcher and through a deep link skip the consent and reach
 * the home. The home's grid is then used to pick pictures up to its limit and clear them, and each
 * of the three modes is followed through the album to the screen it opens. The home activity and
 * its grid stay the same objects throughout, and each step leaves the home in front for the next
 * one.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.Outer.DeepLinkActivity;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UILauncher.SplashActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app from its launcher, as a user goes through it, with a PNG of each screen
 * (Device.shot) in the folder that ycmr.screens names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        // The twelve pictures added here are the count that the grid's adapter is checked against
        // below.
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(12);

        SplashActivity splash = Device.start(SplashActivity.class, Device.launcher());
        Device.shot(splash, "first-start-consent");
        assertTrue("a first start asks for consent", splash.privacyPopup.isShowing());
        // Taps the negative button inside the consent popup's own content view, so the consent is
        // declined rather than accepted.
        splash.privacyPopup.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertTrue("declining closes the app", splash.isFinishing());
        System.out.println("step: first start asked for consent; declining closed the app");

        MainV2Activity home = Device.home();
        RecyclerView grid = home.albumPicRecyclerView;
        // True once the grid has children and the last attached child's picture has a drawable, so
        // the wait covers the images loading as well as the layout; it is reused before the later
        // screenshot.
        BooleanSupplier shown = () -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.albumPic)).getDrawable() != null;
        assertTrue("the grid shows the pictures", Device.waitFor(shown));
        Device.shot(home, "home");
        assertEquals(12, grid.getAdapter().getItemCount());
        System.out.println("step: accepting opened the home, whose grid shows the device's 12 pictures");
        // A null privacyPopup on this second launcher start means the popup was never created this
        // time.
        SplashActivity again = Device.start(SplashActivity.class, Device.launcher());
        assertNull("a second start skips the consent", again.privacyPopup);
        assertTrue(Device.follow(again) instanceof MainV2Activity);
        System.out.println("step: a second start skipped the consent and opened the home");
        DeepLinkActivity link = Device.start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ycmr://outer/launcher")));
        // Two hops: the link activity starts the launcher, and the launcher starts the home.
        assertTrue(Device.follow(Device.follow(link)) instanceof MainV2Activity);
        System.out.println("step: the link ycmr://outer/launcher opened the launcher, then the home");

        // Taps positions 0 to 9, ten in all, against a limit of nine, so the last tap must be
        // refused. Scrolling first keeps each holder bound, because
        // findViewHolderForAdapterPosition returns null for an item that is not laid out.
        for (int i = 0; i < 10; i++) {
            grid.scrollToPosition(i);
            Device.idle();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Device.idle();
        }
        // Scrolls back to the top and waits for the images again, so the screenshot shows the
        // loaded first rows.
        grid.scrollToPosition(0);
        Device.waitFor(shown);
        Device.shot(home, "home-nine-picked");
        assertEquals("9/9", ((TextView) home.findViewById(R.id.mainSelectCount)).getText().toString());
        // Clearing resets the counter from "9/9" to "0/9".
        Device.tap(home, R.id.mainClearSelection);
        assertEquals("0/9", ((TextView) home.findViewById(R.id.mainSelectCount)).getText().toString());
        System.out.println("step: the grid picked 9, refused a tenth, cleared");

        Device.tap(home, R.id.mainModeZero);
        AlbumSelectActivity closed = Device.follow(home);
        Device.tap(closed, R.id.albumExit);
        assertTrue("back closes the album", closed.isFinishing());
        System.out.println("step: the album's back button closed it");

        // The two arrays are paired by index: modes[m] is the button and names[m] is the label
        // used in messages and screenshot names.
        int[] modes = {R.id.mainModeZero, R.id.mainModeOne, R.id.mainModeTwo};
        String[] names = {"edit", "frame", "colour"};
        for (int m = 0; m < modes.length; m++) {
            Device.tap(home, modes[m]);
            AlbumSelectActivity album = Device.follow(home);
            assertNotNull("mode " + names[m] + " opens the album", album);
            // Waits for the album's list to fill so that the holder at position 0 exists before it
            // is tapped.
            Device.waitFor(() -> album.picList.getChildCount() > 0);
            Device.shot(album, "album-" + names[m]);
            RecyclerView list = album.picList;
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Device.idle();
            // Only the colour mode (m == 2) picks several pictures. It adds positions 1 and 2 to
            // the first pick and then confirms, while the other modes go on after the single tap.
            if (m == 2) {
                for (int i = 1; i < 3; i++) {
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    Device.idle();
                }
                Device.shot(album, "album-colour-three-picked");
                Device.tap(album, R.id.multiplyConfirm);
            }
            Activity editor = Device.follow(album);
            assertNotNull("the album opens the " + names[m] + " screen", editor);
            Device.shot(editor, names[m] + "-screen");
            System.out.println("step: mode " + names[m] + " opened the album, which opened " + editor.getClass().getSimpleName());
            // Both activities are finished and the queue is idled, so the home is in front when
            // the next mode button is tapped.
            editor.finish();
            album.finish();
            Device.idle();
        }
    }
}
