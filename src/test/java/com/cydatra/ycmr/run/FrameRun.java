/*
 * Walks the photo frame editor as one long test on a 360x640dp screen. The home must first cache
 * the Frame, Color_Style and Texture_Set lists; then a picture picked in frame mode opens the
 * editor. nav() opens each of the six panels in turn, and their controls are driven. After nearly
 * every step, changed() draws the canvas and compares it with the drawing kept in last, so each
 * change is proved against the step before it. The frame field is shared with the helpers, so it
 * must be set before any of them runs.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.EditSystem.MyFrameCanvasView;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;
import com.cydatra.ycmr.UIPro.ProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.photoframe.ColorPanelFragment;
import app.photoframe.TextureFragment;

/**
 * The photo frame editor as a user goes through it: home, the frame mode, a picture, the six panels (each changing
 * what the canvas shows), save, the save panel's home button, and exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FrameRun {
    /**
     * Set once the album starts the editor; nav(), changed() and assertProPage() all read it.
     */
    private PhotoFrameActivity frame;
    /**
     * Null until the first changed(), so that first call only stores a baseline and can't fail.
     */
    private Bitmap last;

    @Test
    public void frame() throws Exception {
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(3);
        MainV2Activity home = Device.home();
        // Each list is cached as <name>_Data_From_Api in the files directory. The lambda may
        // capture list because each loop pass has its own effectively final variable.
        for (String list : new String[]{"Frame", "Color_Style", "Texture_Set"}) {
            assertTrue(list + " list cached", Device.waitFor(() -> new File(home.getFilesDir(), list + "_Data_From_Api").exists()));
        }
        Device.tap(home, R.id.mainModeOne);
        AlbumSelectActivity album = Device.follow(home);
        Device.waitFor(() -> album.picList.getChildCount() > 0);
        album.picList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        frame = Device.follow(album);
        assertNotNull("the album opens the frame editor", frame);
        MyFrameCanvasView canvas = frame.frameCanvasView;
        // Both the picture and the active frame must be in place; the changed() after it gives the
        // baseline drawing for every later comparison.
        assertTrue(Device.waitFor(() -> canvas.mainImage != null && canvas.activeFrame != null));
        changed("the picture in frame 0");
        Device.shot(frame, "frame-opened");
        System.out.println("step: a picture picked in frame mode opened the editor, in frame 0 (downloaded as a pack)");

        // style
        RecyclerView styles = frame.styleSetFragment.styleRecyclerView;
        Device.waitFor(() -> styles.getChildCount() > 0);
        // getChildAt counts laid-out children, not adapter positions; 0 is the first style on
        // screen.
        styles.getChildAt(0).performClick();
        changed("a style");
        Device.shot(frame, "style");
        System.out.println("step: style: a palette filled the background with its colours");

        // frame: another frame, size, reset, a Pro frame
        nav(1);
        RecyclerView frames = frame.frameFragment.frameList;
        // Exactly three children are expected: 1 is the other frame tapped next and 2 the Pro
        // frame tapped after the reset.
        Device.waitFor(() -> frames.getChildCount() == 3);
        Bitmap first = canvas.activeFrame.bitmap;
        frames.getChildAt(1).performClick();
        // Compares bitmap identity: the wait ends when the canvas holds a different bitmap object
        // than the first frame's.
        assertTrue(Device.waitFor(() -> canvas.activeFrame.bitmap != first));
        changed("another frame");
        Device.shot(frame, "frame-another");
        // The thumb goes to 0.9 of the bar's width, which must scale the frame beyond 1.2.
        drag(frame.frameFragment.sizeBar, 0.9f);
        assertTrue(canvas.activeFrame.scale > 1.2f);
        changed("a larger frame");
        Device.shot(frame, "frame-larger");
        frame.frameFragment.resetButton.performClick();
        Device.idle();
        assertEquals(1f, canvas.activeFrame.scale, 0f);
        changed("the frame size reset");
        frames.getChildAt(2).performClick();
        Device.idle();
        // Tapping the Pro frame must start ProActivity instead of applying it.
        assertProPage("the Pro frame");
        System.out.println("step: frame: another frame downloaded and applied, made larger, reset; the Pro frame opened the Pro page");

        // colour
        nav(2);
        ColorPanelFragment colours = frame.colorFragment;
        colours.frameCard.performClick();
        swatch(colours, 0);
        // The frame colour must be set, with a stickerIndex other than 0, after swatch 0 of the
        // second category.
        assertTrue(canvas.frameColor != null && canvas.frameColor.stickerIndex != 0);
        changed("the frame colour");
        colours.primaryCard.performClick();
        swatch(colours, 1);
        changed("the gradient's first colour");
        colours.secondaryCard.performClick();
        swatch(colours, 2);
        changed("the gradient's second colour");
        Device.shot(frame, "colour");
        colours.directionCard.performClick();
        Device.idle();
        changed("the gradient's direction");
        colours.secondaryClear.performClick();
        Device.idle();
        // Clearing the second colour sets gradientEndColor back to 0.
        assertEquals(0, colours.gradientEndColor);
        changed("the second colour cleared");
        System.out.println("step: colour: frame colour, gradient colours, direction and clear each changed the canvas");

        // texture
        nav(3);
        TextureFragment textures = frame.backgroundTextureFragment;
        Device.waitFor(() -> textures.textureList.getChildCount() > 0);
        // The first texture set's grid; its cells are added later than the set's row, so they are
        // polled for separately.
        ViewGroup grid = textures.textureList.getChildAt(0).findViewById(R.id.textureSetGrid);
        Device.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.textureCard).performClick();
        assertTrue("the texture is shown", Device.waitFor(() -> canvas.tilePattern != null && canvas.tilePattern.bitmap != null));
        changed("a texture");
        Device.shot(frame, "texture");
        // No changed() follows the blur drag: the check is on the opacity level in imageLive, not
        // on the drawing.
        drag(textures.blurBar, 0.6f);
        assertTrue(Device.waitFor(() -> frame.viewModel.imageLive.getValue() != null && frame.viewModel.imageLive.getValue().opacity > 40));
        textures.blurReset.performClick();
        assertTrue(Device.waitFor(() -> frame.viewModel.imageLive.getValue().opacity == 0));
        textures.originalSwitcher.performClick();
        // The original-picture switch is checked through imageLive's scale being 2 before the
        // canvas is compared.
        assertTrue(Device.waitFor(() -> frame.viewModel.imageLive.getValue() != null && frame.viewModel.imageLive.getValue().scale == 2));
        changed("the original picture as background");
        Device.shot(frame, "texture-original");
        System.out.println("step: texture: a texture set's texture downloaded and shown, blurred (the level is applied; Robolectric's RenderScript computes no blur), reset, original background");

        // light source
        nav(4);
        frame.lightSourceFragment.positionAllLayout.performClick();
        Device.idle();
        changed("light from all sides");
        drag(frame.lightSourceFragment.lightSourceStrengthBar, 0.9f);
        changed("a stronger light");
        frame.lightSourceFragment.effectShadowCheck.performClick();
        Device.idle();
        changed("the shadow on");
        drag(frame.lightSourceFragment.lightSourceHeightBar, 0.8f);
        changed("a higher light");
        Device.shot(frame, "light-source");
        frame.lightSourceFragment.effectLightCheck.performClick();
        Device.idle();
        changed("the light off");
        System.out.println("step: light source: position, strength, shadow, height and light each changed the canvas");

        // reflection
        nav(5);
        drag(frame.reflectionFragment.reflectionStrengthBar, 0.9f);
        changed("a stronger reflection");
        Device.shot(frame, "reflection");
        frame.reflectionFragment.reflectionNullLayout.performClick();
        // Choosing no reflection must bring textLayer.strokeWidth to 0.
        assertTrue(Device.waitFor(() -> frame.viewModel.textLayer.strokeWidth == 0));
        changed("no reflection");
        System.out.println("step: reflection: strength and none changed the canvas");

        // save
        Device.tap(frame, R.id.photoFrameSave);
        assertTrue("the picture is saved", Device.waitFor(() -> frame.viewModel.fileLive.getValue() != null));
        File saved = frame.viewModel.fileLive.getValue();
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved file must be at least as wide as the on-screen canvas.
        assertTrue(picture.getWidth() >= canvas.getWidth());
        Device.waitFor(() -> frame.extraFragment.saveImageView != null && frame.extraFragment.saveImageView.getDrawable() != null);
        assertNotNull("the save panel shows it", frame.extraFragment.saveImageView.getDrawable());
        Device.shot(frame, "saved");
        System.out.println("step: save wrote " + saved.getName() + " (" + picture.getWidth() + "x" + picture.getHeight() + ") and the save panel showed it");
        // This test doesn't reset CommentPrompt.launchCount as EditorRun.editor() does, so the
        // prompt may or may not show; both cases are accepted.
        if (frame.commentPopup.isShowing()) {
            frame.commentPopup.getContentView().findViewById(R.id.editButtonNegative).performClick();
            System.out.println("step: the rating prompt over the save panel was put off");
        }
        // With the save panel shown, back must not open the exit popup.
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("back keeps the save panel", frame.exitPopup.isShowing());
        frame.extraFragment.rightButton.performClick();
        // Reads the next started intent; a null intent makes getComponent throw.
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(MainV2Activity.class.getName(), next.getComponent().getClassName());
        System.out.println("step: the save panel's home button opened the home");

        // back and exit
        frame.extraFragment.leftButton.performClick();
        // The left button removes the save panel, so a second back reaches the exit popup.
        Device.idle();
        assertFalse(frame.extraFragment.isAdded());
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back asks before leaving", frame.exitPopup.isShowing());
        Device.shot(frame, "exit");
        frame.exitPopup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(frame.isFinishing());
        System.out.println("step: the save panel's left button closed it; back asked, and yes closed the editor");
    }

    /** Asserts that the canvas shows something else than when last looked at. */
    private void changed(String what) {
        Device.idle();
        View view = frame.frameCanvasView;
        Bitmap now = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(now));
        // sameAs compares size, config and every pixel. The first call passes because last is
        // null, and each call keeps its drawing for the next one.
        assertFalse(what + " changes the canvas", last != null && last.sameAs(now));
        last = now;
    }

    private void nav(int i) {
        // The item at position i must be laid out, or the holder is null and the click throws.
        frame.frameNavigationList.findViewHolderForAdapterPosition(i).itemView.performClick();
        Device.idle();
    }

    /** Taps the I-th colour of the colour panel's second category. */
    private void swatch(ColorPanelFragment colours, int i) {
        // The second category is child 1 of colorRecycler. The wait holds until its grid has more
        // than i cells, so cell i exists.
        BooleanSupplier shown = () -> colours.colorRecycler.getChildCount() > 1
                && ((ViewGroup) colours.colorRecycler.getChildAt(1).findViewById(R.id.colorSetGrid)).getChildCount() > i;
        assertTrue(Device.waitFor(shown));
        ViewGroup grid = colours.colorRecycler.getChildAt(1).findViewById(R.id.colorSetGrid);
        grid.getChildAt(i).findViewById(R.id.colorCard).performClick();
        Device.idle();
    }

    private void assertProPage(String what) {
        Intent next = shadowOf(frame).getNextStartedActivity();
        // Fails with a message rather than throwing when no activity was started.
        assertTrue(what + " opens the Pro page", next != null && ProActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** A user's drag of BAR's thumb to FRACTION of its width. */
    private static void drag(MySeekBarView bar, float fraction) {
        // The target is in pixels, from the fraction: a 300-pixel bar with 0.9 moves the thumb to
        // x = 270.
        float x = bar.thumbX, to = bar.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 5, 0));
        Device.idle();
    }
}
