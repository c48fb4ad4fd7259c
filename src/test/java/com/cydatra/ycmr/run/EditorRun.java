/*
 * Drives the photo editor end to end under Robolectric with native graphics, so views really draw
 * into bitmaps. editor() takes a fresh app from the home through the album to the editor. run()
 * then walks each tool panel, the canvas ratio, colours, textures, crop, background, save, the
 * rating prompt, the back key and exit, asserting on canvas pixels and on which fragment is
 * current. The helpers click(), item(), openTool(), drag() and pixel() stand in for a user's taps
 * and for reading the canvas, each settling the main looper so the next assertion sees the result.
 * The steps depend on their order: the reset check reuses the size captured before the 1:1 ratio.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.UIPro.ProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.account.CommentPrompt;
import app.base.BaseFragment;
import app.common.util.CacheManager;
import app.edit.panel.BackgroundEditFragment;
import app.edit.panel.CropFragment;
import app.edit.panel.EditFragment;

/** The photo editor from the home: a picture picked in the album, the tools, the canvas, crop, save, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRun {
    @Test
    public void run() throws Exception {
        // editor() returns only after mainImage is set, so every step below starts with the
        // picture already on the canvas.
        PicEditActivity editor = editor();
        Device.shot(editor, "editor");
        System.out.println("step: the album opened the editor with the picture on the canvas");

        // The adapter's item count decides how many panels are opened. Each panel's view must
        // contain an R.id.panelClose view, or findViewById yields null and the click throws.
        RecyclerView tools = editor.canvasEditFragment.navigationList;
        int count = tools.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            BaseFragment panel = openTool(editor, i);
            Device.shot(editor, "tool-" + i);
            click(panel.getView().findViewById(R.id.panelClose));
            // assertSame compares identity, so closing must bring back the very canvasEditFragment
            // instance and not a new one.
            assertSame("close returns to the tools", editor.canvasEditFragment, editor.currentFragment);
        }
        System.out.println("step: the tools list opened each of its " + count + " panels and each close returned to it");

        // canvas panel: ratio, colour
        openTool(editor, 0);
        // Captured before any ratio change; the reset step near the end compares the canvas
        // against these same two numbers.
        int width = editor.canvasView.getWidth(), height = editor.canvasView.getHeight();
        click(item(editor.adjustFragment.ratioList, 1));
        assertEquals("1:1 makes the canvas square", editor.canvasView.getWidth(), editor.canvasView.getHeight());
        // Guards against a canvas that was already square, where the equal-sides assertion alone
        // would prove nothing.
        assertTrue(width != editor.canvasView.getWidth() || height != editor.canvasView.getHeight());
        Device.shot(editor, "canvas-ratio-1to1");
        System.out.println("step: ratio 1:1 made the canvas " + editor.canvasView.getWidth() + "x" + editor.canvasView.getHeight());
        click(item(editor.adjustFragment.typeList, 3));
        // Pixel (1,1) is a corner that the picture covers until a canvas colour shrinks it, so a
        // change there shows the colour behind it; waitFor polls until it differs from this
        // reading.
        int before = pixel(editor.canvasView, 1, 1);
        click(item(editor.adjustFragment.recommendList, 2));
        assertTrue("a colour shows behind the picture", Device.waitFor(() -> pixel(editor.canvasView, 1, 1) != before));
        int after = pixel(editor.canvasView, 1, 1);
        Device.shot(editor, "canvas-colour");
        System.out.println("step: a canvas colour shrank the picture and showed behind it: " + Integer.toHexString(after));
        EditFragment canvas = editor.adjustFragment;
        // The smart colour list is filled after the picture is analysed, so it is polled for at
        // least one item before item 0 is tapped.
        assertTrue("smart colours from the picture", Device.waitFor(() -> canvas.smartList.getAdapter().getItemCount() > 0));
        click(item(canvas.smartList, 0));
        System.out.println("step: smart colours listed " + canvas.smartList.getAdapter().getItemCount() + " colours of the picture; one coloured the canvas "
                + Integer.toHexString(pixel(editor.canvasView, 1, 1)));
        click(canvas.colorPickPanel);
        // getNextStartedActivity hands over the intent of the next activity started. For a user
        // without Pro, the picker starts ProActivity and its own area stays GONE.
        Intent pro = shadowOf(editor).getNextStartedActivity();
        assertEquals("the picker is for Pro", ProActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals(View.GONE, canvas.colorPickPanelArea.getVisibility());
        System.out.println("step: the colour picker opened the Pro page for a user without Pro");
        click(item(canvas.typeList, 1));
        float scale = editor.canvasView.mainImage.scale;
        // Dragging to the bar's full width moves the thumb to its far end, so the scale must end
        // above the value read just before.
        drag(canvas.picSizeBar, canvas.picSizeBar.getWidth());
        Device.shot(editor, "canvas-picture-size");
        assertTrue("the size bar enlarges the picture", editor.canvasView.mainImage.scale > scale);
        System.out.println("step: the picture size bar scaled the picture from " + scale + " to " + editor.canvasView.mainImage.scale);
        click(item(canvas.typeList, 4));
        RecyclerView textures = canvas.textureList;
        // More than one item is required so that position 1, tapped next, exists in the list.
        assertTrue("the server's textures are listed", textures.getAdapter().getItemCount() > 1);
        click(item(textures, 1));
        // This wait's result is not asserted; if the texture never loads, the assertNotNull after
        // the shot fails instead.
        Device.waitFor(() -> editor.canvasView.patternLayer != null && editor.canvasView.patternLayer.bitmap != null);
        Device.shot(editor, "canvas-texture");
        assertNotNull("a texture lies behind the picture", editor.canvasView.patternLayer.bitmap);
        System.out.println("step: the texture list showed " + textures.getAdapter().getItemCount() + " textures; one lay behind the picture");
        click(canvas.canvasResetView);
        // Reset must bring the scale back to exactly 1 (delta 0) and the canvas back to the width
        // and height captured before the 1:1 ratio.
        assertEquals(1f, editor.canvasView.mainImage.scale, 0f);
        assertEquals("reset gives back the picture's ratio", width, editor.canvasView.getWidth());
        assertEquals(height, editor.canvasView.getHeight());
        System.out.println("step: reset gave back the picture's ratio and size");

        // crop from the canvas panel
        click(item(canvas.typeList, 2));
        click(canvas.cropButton);
        CropFragment crop = editor.paletteFragment;
        assertTrue("crop opens", crop.isVisible());
        // The crop view builds its grid after the panel opens, so the shot waits for it.
        Device.waitFor(() -> crop.cropView.cropGrid != null);
        Device.shot(editor, "crop");
        // Width alone marks the crop as applied. A 1:1 crop of a wider-than-tall picture, like the
        // 320x240 ones editor() adds, has to change it.
        int bitmapWidth = editor.canvasView.mainImage.bitmap.getWidth();
        click(item(crop.cropRecyclerView, 2));
        Device.shot(editor, "crop-1to1");
        click(crop.applyArea);
        assertTrue("crop applied", Device.waitFor(() -> editor.canvasView.mainImage.bitmap.getWidth() != bitmapWidth));
        Device.shot(editor, "cropped");
        Bitmap cropped = editor.canvasView.mainImage.bitmap;
        assertEquals("1:1 crop", cropped.getWidth(), cropped.getHeight());
        // isAdded being false means the crop fragment was removed, not just hidden.
        assertTrue("the crop panel closes", !crop.isAdded());
        System.out.println("step: crop 1:1 applied: the picture is " + cropped.getWidth() + "x" + cropped.getHeight() + " (was " + bitmapWidth + " wide)");
        click(canvas.panelCloseView);

        // background panel
        BackgroundEditFragment background = (BackgroundEditFragment) openTool(editor, 1);
        // Position 1 of the tools list must be a BackgroundEditFragment; anything else makes the
        // cast above throw ClassCastException.
        int plain = pixel(editor.canvasView, 1, 1);
        click(item(background.recommendList, 3));
        assertTrue("a background colour", Device.waitFor(() -> pixel(editor.canvasView, 1, 1) != plain));
        Device.shot(editor, "background-colour");
        System.out.println("step: a background colour showed behind the picture: " + Integer.toHexString(pixel(editor.canvasView, 1, 1)));
        click(background.closePanel);

        // save
        Device.tap(editor, R.id.picEditSave);
        // The save finishes later and publishes the written file through fileLive, so the test
        // polls until it is non-null.
        assertTrue("saved", Device.waitFor(() -> editor.viewModel.fileLive.getValue() != null));
        File saved = editor.viewModel.fileLive.getValue();
        assertTrue("the file is written", saved.length() > 0);
        assertTrue("the saved picture shows", editor.drawFragment.isVisible());
        assertTrue("the saved picture shows", Device.waitFor(() -> editor.drawFragment.savePreview.getDrawable() != null));
        Device.shot(editor, "saved");
        System.out.println("step: save wrote " + saved + " (" + saved.length() + " bytes) and showed it");
        // editor() set CommentPrompt.launchCount to 0, and this run expects the first save to show
        // the rating prompt; its negative button puts it off.
        assertTrue("the first save asks for a rating", editor.commentPopup.isShowing());
        click(editor.commentPopup.contentView.findViewById(R.id.editButtonNegative));
        assertTrue(!editor.commentPopup.isShowing());
        System.out.println("step: the first save asked for a rating; 'later' closed it");
        click(editor.drawFragment.buttonLeft);
        assertTrue("back to the editor", !editor.drawFragment.isAdded());
        System.out.println("step: the save panel's left button went back to the editor");
        // back key and exit
        openTool(editor, 0);
        // onKeyDown is called directly, so only the activity's own handler runs. The first back,
        // with a panel open, returns to the tools; the second, on the tools, shows the exit popup.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.idle();
        assertSame("back closes the panel", editor.canvasEditFragment, editor.currentFragment);
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // No idle runs between the back key and this check, so the popup is expected to show at
        // once.
        assertTrue("back on the tools asks to exit", editor.exitPopup.isShowing());
        click(editor.exitPopup.contentView.findViewById(R.id.editButtonNegative));
        assertTrue("cancel stays", !editor.exitPopup.isShowing() && !editor.isFinishing());
        System.out.println("step: the back key closed the panel, then asked to exit");
        Device.tap(editor, R.id.picEditSave);
        Device.waitFor(() -> editor.drawFragment.isVisible());
        // The second save in the same run must not show the rating prompt again.
        assertTrue("no second rating popup within two hours", !editor.commentPopup.isShowing());
        click(editor.drawFragment.buttonRight);
        // follow is expected to yield the home that the right button started; null fails the next
        // assertion.
        MainV2Activity again = Device.follow(editor);
        assertNotNull("the right button opens the home", again);
        System.out.println("step: the save panel's right button opened the home");

        // The exit button shows the same popup as the back key; its positive button finishes the
        // editor.
        Device.tap(editor, R.id.picEditExit);
        assertTrue(editor.exitPopup.isShowing());
        Device.shot(editor, "exit");
        click(editor.exitPopup.contentView.findViewById(R.id.editButtonPositive));
        assertTrue("exit closes the editor", editor.isFinishing());
        System.out.println("step: exit asked, then closed the editor");
    }

    /** The editor as a user opens it: home, edit mode, the album, its first picture; the picture shown. */
    public static PicEditActivity editor() throws Exception {
        // The server and the prepared device come first. The three 320x240 pictures in distinct
        // hues are added before the home opens, so the album has rows to list.
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(3);
        // a fresh app: no list version known, no launch counted (runs and tests share one process)
        CacheManager.textureVer = 0;
        CommentPrompt.launchCount = 0;
        MainV2Activity home = Device.home();
        // The home writes Texture_Data_From_Api into its files directory once the texture list is
        // fetched. Waiting for it lets the canvas panel find textures later; the result is not
        // asserted.
        Device.waitFor(() -> new File(home.getFilesDir(), "Texture_Data_From_Api").exists());
        Device.tap(home, R.id.mainModeZero);
        AlbumSelectActivity album = Device.follow(home);
        Device.waitFor(() -> album.picList.getChildCount() > 0);
        // The holder at adapter position 0 is the first picture. The idle lets the album start the
        // editor before follow reads it.
        album.picList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        PicEditActivity editor = Device.follow(album);
        assertTrue("the picture shows", Device.waitFor(() -> editor.canvasView.mainImage != null));
        return editor;
    }

    /** Drags the size BAR's thumb to TO_X. */
    public static void drag(View bar, float toX) {
        // The cast requires a MySeekBarView. The down event starts at the current thumbX so it
        // hits the thumb, at a fixed y of 5.
        float x = ((com.cydatra.ycmr.EditSystem.MySeekBarView) bar).thumbX;
        // Down, move and up share one downTime t, with event times 50 ms apart, so the view sees
        // them as one gesture.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 5, 0));
        Device.idle();
    }

    /**
     * Asserts that a panel other than the tools became current and visible, and returns it so
     * callers can cast it to the panel's own type.
     */
    public static BaseFragment openTool(PicEditActivity editor, int i) {
        click(item(editor.canvasEditFragment.navigationList, i));
        assertTrue("tool " + i + " opens", editor.currentFragment != editor.canvasEditFragment && editor.currentFragment.isVisible());
        return editor.currentFragment;
    }

    public static View item(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list
        // scrolls there and idles before the holder is read.
        list.scrollToPosition(i);
        Device.idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * performClick runs the listener at once; the wait and the idle let any work it posted run
     * before the caller's assertions.
     */
    public static void click(View view) {
        view.performClick();
        Device.waitFor(() -> true);
        Device.idle();
    }

    /**
     * Draws the whole view into a new ARGB_8888 bitmap on each call. The view needs a non-zero
     * size, because createBitmap rejects 0, and (x, y) must lie inside it.
     */
    public static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
