/*
 * Exercises the photo frame editor end to end against the local server from Device.server().
 * Before each test, open() copies the frame, colour style and texture-set lists from that server
 * into the internal cache, clears the static lists in FilterUtils so the screen loads them afresh,
 * and starts the editor on a 400 by 300 red picture, waiting until picture, frame and textures are
 * in place. Most tests then switch panels with nav, act on a panel's views or seek-bar listeners,
 * run pending work with Device.idle or poll with Device.waitFor, and call changed() to learn
 * whether the rendered canvas differs from the previous snapshot.
 */
package com.cydatra.ycmr.UIPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.EditSystem.MyFrameCanvasView;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.run.Device;
import com.cydatra.ycmr.run.DeviceMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.canvas.BaseCanvasView;
import app.data.StickerLayer;
import app.filter.FilterUtils;
import app.photoframe.ColorPanelFragment;
import app.photoframe.FrameDataLoader;
import app.photoframe.FrameDownloadHandler;
import app.photoframe.LightSourceFragment;
import app.photoframe.LoadImageTask;
import app.photoframe.PhotoFrameFragment;
import app.photoframe.ReflectionFragment;
import app.photoframe.TextureFragment;

/** The photo frame editor's jobs, from its start with a picture through its panels to save and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoFrameActivityTest {
    /**
     * The editor under test, started anew in open() for every test.
     */
    PhotoFrameActivity frame;
    /**
     * The canvas snapshot that changed() compares against; every call replaces it.
     */
    Bitmap last;

    @Before
    public void open() throws Exception {
        // The server is started first because its URL is needed to fetch the lists below.
        String server = Device.server().url();
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (String[] list : new String[][]{{"Frame", "frame/yFrameList"}, {"Color_Style", "colorStyle/yColorStyleList"},
                {"Texture_Set", "textureSet/yTextureSetList"}}) {
            // Each pair gives a cache key prefix and a server path, and the response body is
            // stored under the prefix plus _Data_From_Api, for example Frame_Data_From_Api from
            // frame/yFrameList.php.
            try (InputStream in = new URL(server + "/" + list[1] + ".php").openStream()) {
                FilterUtils.saveToInternal(app, list[0] + "_Data_From_Api", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // These lists are static and would survive from an earlier test, so they are cleared to
        // make the screen parse the cache just written.
        FilterUtils.frames = null;
        FilterUtils.colorSets = null;
        FilterUtils.colorStyles = null;
        FilterUtils.textureSets = null;
        Device.prepare();
        String picture = DeviceMedia.add("frame", 400, 300, Color.RED);
        Intent intent = new Intent(app, PhotoFrameActivity.class).putExtra("IMAGE_PATH_FROM_ALBUM_SELECT", picture);
        frame = Device.start(PhotoFrameActivity.class, intent);
        // Texture sets must be loaded and non-empty as well, so texture tests can count on them.
        assertTrue(Device.waitFor(() -> frame.frameCanvasView.mainImage != null && frame.frameCanvasView.activeFrame != null
                && FilterUtils.textureSets != null && !FilterUtils.textureSets.isEmpty()));
        // The first call records the opening canvas as the baseline, so later calls report only
        // the changes a test makes.
        changed();
    }

    @Test
    public void opensThePictureInFrameZeroWithTheStylePanel() {
        assertEquals(3, FilterUtils.frames.size());
        assertEquals(2, FilterUtils.textureSets.get(0).projects.size());
        // Frame 0 is applied at start, and the canvas holds the very bitmap object from its
        // config.
        assertSame(FilterUtils.frames.get(0).config.bitmap, frame.frameCanvasView.activeFrame.bitmap);
        int centre = last.getPixel(last.getWidth() / 2, last.getHeight() / 2);
        // The picture is red, so its centre has full red and little green.
        assertTrue("the picture in the middle, under the reflection", Color.red(centre) == 255 && Color.green(centre) < 60);
        // At mid-width, four pixels below a tenth of the height, the pixel lies on the frame and
        // must read 0xFF303030.
        assertEquals("around it the frame", 0xFF303030, last.getPixel(last.getWidth() / 2, last.getHeight() / 10 + 4));
        assertSame(frame.styleSetFragment, frame.activeFragment);
        assertTrue(frame.styleSetFragment.isVisible() && frame.frameFragment.isHidden());
    }

    @Test
    public void navigationShowsOnePanelAtATime() {
        // Going from the last item back to the first visits every panel and ends on panel 0; each
        // tap must make the panel mapped from that item's key the active, visible one.
        for (int i = 5; i >= 0; i--) {
            nav(i);
            assertSame(frame.fragmentsByLabel.get(((PhotoFrameActivity.FrameNavAdapter) frame.frameNavigationList.getAdapter())
                    .getItem(i).key), frame.activeFragment);
            assertTrue(frame.activeFragment.isVisible());
        }
        // Panels left behind are hidden, not removed.
        assertTrue(frame.reflectionFragment.isHidden() && frame.frameFragment.isHidden());
    }

    @Test
    public void aStyleFillsTheBackgroundWithItsColours() {
        RecyclerView styles = frame.styleSetFragment.styleRecyclerView;
        // Style rows exist only once the adapter has bound, so the test waits for a child before
        // tapping.
        Device.waitFor(() -> styles.getChildCount() > 0);
        styles.getChildAt(0).performClick();
        assertTrue(changed());
        java.util.List<Integer> colours = FilterUtils.colorStyles.get(0).colors;
        // stickerIndex holds the applied colour, which must be one of style 0's colours, and the
        // style also sets gradientFill.inverted.
        assertTrue(colours.contains(frame.viewModel.stickerLayer.stickerIndex));
        assertTrue(frame.frameCanvasView.gradientFill.inverted);
    }

    @Test
    public void aFrameIsDownloadedAppliedSizedAndReset() {
        nav(1);
        RecyclerView frames = frame.frameFragment.frameList;
        // All three frames are bound before row 1 is tapped; that frame's file is then found as
        // white_border.
        Device.waitFor(() -> frames.getChildCount() == 3);
        Bitmap first = frame.frameCanvasView.activeFrame.bitmap;
        frames.getChildAt(1).performClick();
        // The frame loads later, so the test polls until the active bitmap is a different object.
        assertTrue(Device.waitFor(() -> frame.frameCanvasView.activeFrame.bitmap != first));
        assertTrue(changed());
        assertNotNull(FilterUtils.findFile(frame, "white_border"));
        Object firstConfig = FilterUtils.frames.get(0).config;
        // Frame 0 is reloaded after frame 1 was chosen; once its config is replaced, the canvas
        // must still show frame 1's bitmap.
        new LoadImageTask(frame.frameFragment, FilterUtils.frames.get(0), false).run();
        assertTrue(Device.waitFor(() -> FilterUtils.frames.get(0).config != firstConfig));
        Device.idle();
        assertSame("a load of the first frame that ends late changes nothing",
                FilterUtils.frames.get(1).config.bitmap, frame.frameCanvasView.activeFrame.bitmap);
        // Stopping the size bar at 100 gives scale 1.5; the reset button returns scale 1 and puts
        // the bar back at 50.
        frame.frameFragment.sizeBar.listener.onStopTracking(100);
        Device.idle();
        assertEquals(1.5f, frame.frameCanvasView.activeFrame.scale, 0f);
        assertTrue(changed());
        frame.frameFragment.resetButton.performClick();
        Device.idle();
        assertEquals(1f, frame.frameCanvasView.activeFrame.scale, 0f);
        assertEquals(50, frame.frameFragment.sizeBar.getProgress());
    }

    @Test
    public void aFrameLoadAfterThePanelLeftThrowsNothing() {
        PhotoFrameFragment panel = frame.frameFragment;
        // commitNow detaches the panel at once, so the load task and the download handler's
        // onStart and onSuccess all run against a removed panel; the test passes if none of them
        // throws.
        frame.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        new LoadImageTask(panel, FilterUtils.frames.get(1), false).run();
        FrameDownloadHandler handler = new FrameDownloadHandler(panel, "white_border", FilterUtils.frames.get(1), false);
        handler.onStart();
        handler.onSuccess();
    }

    @Test
    public void aFramesRectsArePlacedLikeTheFrameOnATallCanvas() {
        MyFrameCanvasView view = frame.frameCanvasView;
        BaseCanvasView.ImageLayer active = view.activeFrame;
        // frameY is set to 0.1, and the same value is passed below, so both placements use one
        // vertical offset.
        active.filterParams.frameY = 0.1f;
        // A 400 by 800 layout makes the canvas taller than wide before setFrame places the frame.
        view.layout(0, 0, 400, 800);
        view.setFrame(active);
        float width = active.bitmap.getWidth(), height = active.bitmap.getHeight();
        Matrix rect = new Matrix();
        float percent = active.filterParams.frameWidth;
        // The height percent keeps the bitmap's aspect: with a frameWidth of 0.8 and a 200 by 100
        // bitmap it would be 0.8 × 100 / 200 = 0.4.
        view.layoutFrameLayer(active.bitmap, rect, 400, 800, percent, percent * height / width, active.filterParams.frameX, 0.1f);
        // The bitmap's far corner, mapped through both matrices, must land on the same point
        // within 0.01, so layoutFrameLayer reproduces what setFrame did.
        float[] corner = {width, height}, frameCorner = {width, height};
        rect.mapPoints(corner);
        active.matrix.mapPoints(frameCorner);
        assertEquals(frameCorner[0], corner[0], 0.01f);
        assertEquals(frameCorner[1], corner[1], 0.01f);
    }

    @Test
    public void colourPanelColoursTheFrameUnlessItCannotAndTheGradient() {
        nav(2);
        ColorPanelFragment colours = frame.colorFragment;
        // frameCard sends swatches to the frame; with cropEnabled off the swatch is refused,
        // selectedColor stays transparent and frameForbidden shows.
        colours.frameCard.performClick();
        frame.viewModel.currentLayer.filterParams.cropEnabled = false;
        swatch(colours, 0);
        assertEquals(Color.TRANSPARENT, colours.selectedColor);
        assertEquals(View.VISIBLE, colours.frameForbidden.getVisibility());
        frame.viewModel.currentLayer.filterParams.cropEnabled = true;
        // With cropEnabled on, the first swatch colours the frame with 0xFFE04040.
        swatch(colours, 0);
        assertEquals(0xFFE04040, frame.frameCanvasView.frameColor.stickerIndex);
        assertTrue(changed());
        // primaryCard and then secondaryCard send the next swatches to the gradient's start and
        // end, padding[0] and padding[1].
        colours.primaryCard.performClick();
        swatch(colours, 1);
        colours.secondaryCard.performClick();
        swatch(colours, 2);
        assertEquals(0xFF20A0A0, frame.frameCanvasView.gradientFill.padding[0]);
        assertEquals(0xFF202840, frame.frameCanvasView.gradientFill.padding[1]);
        assertTrue(changed());
        // Each tap on directionCard advances blendMode by one and wraps after seven: turns 1 to 7
        // read 1 to 7, and the eighth reads 8 % 8 = 0.
        for (int turn = 1; turn <= 8; turn++) {
            colours.directionCard.performClick();
            Device.idle();
            assertEquals(turn % 8, frame.frameCanvasView.gradientFill.blendMode);
        }
        // Clearing the end colour zeroes gradientEndColor, and the gradient then uses the start
        // colour at both ends.
        colours.secondaryClear.performClick();
        Device.idle();
        assertEquals(0, colours.gradientEndColor);
        assertEquals("a cleared end colour repeats the start", 0xFF20A0A0, frame.frameCanvasView.gradientFill.padding[1]);
    }

    @Test
    public void aTextureIsDownloadedShownBlurredResetAndTheOriginalTakesItsPlace() {
        nav(3);
        TextureFragment textures = frame.backgroundTextureFragment;
        // The texture list and its first set's grid bind one after the other, so each is waited
        // for before the second card is tapped.
        Device.waitFor(() -> textures.textureList.getChildCount() > 0);
        ViewGroup grid = textures.textureList.getChildAt(0).findViewById(R.id.textureSetGrid);
        Device.waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.textureCard).performClick();
        assertTrue(Device.waitFor(() -> frame.frameCanvasView.tilePattern != null && frame.frameCanvasView.tilePattern.bitmap != null));
        // imageLive publishes the chosen texture, whose path is slate.
        StickerLayer texture = frame.viewModel.imageLive.getValue();
        assertEquals("slate", texture.path);
        assertSame("level 0 shows the texture itself", texture.bitmap, frame.frameCanvasView.tilePattern.bitmap);
        assertTrue(changed());
        // Blur level 60 draws the texture's overlay bitmap instead and stores 60 in opacity; the
        // blur reset shows the unblurred bitmap again.
        textures.blurBar.listener.onStopTracking(60);
        assertTrue(Device.waitFor(() -> frame.frameCanvasView.tilePattern.bitmap == texture.overlay && texture.overlay != null));
        assertEquals(60, texture.opacity);
        textures.blurReset.performClick();
        assertTrue(Device.waitFor(() -> frame.frameCanvasView.tilePattern.bitmap == texture.bitmap));
        // The original switcher swaps in FilterUtils.blurTexture and tiles bitmapLive's bitmap;
        // choosing card 0, linen, afterwards sets originalEnabled back to 0.
        textures.originalSwitcher.performClick();
        assertTrue(Device.waitFor(() -> frame.viewModel.imageLive.getValue() == FilterUtils.blurTexture));
        assertSame(frame.viewModel.bitmapLive.getValue(), frame.frameCanvasView.tilePattern.bitmap);
        assertEquals("原图背景 : ON", textures.originalStatus.getText().toString());
        grid.getChildAt(0).findViewById(R.id.textureCard).performClick();
        assertTrue(Device.waitFor(() -> "linen".equals(frame.viewModel.imageLive.getValue().path)));
        assertEquals(0, textures.originalEnabled);
    }

    @Test
    public void lightSourceSetsPositionLightShadowStrengthAndHeight() {
        nav(4);
        LightSourceFragment light = frame.lightSourceFragment;
        BaseCanvasView.ImageLayer source = frame.frameCanvasView.lightSource;
        // At open the light source has smooth edges and no shadow.
        assertTrue(source.smoothEdges);
        assertFalse("the shadow starts off", source.antialias);
        // Turning the shadow on and choosing the all position set antialias and an eraseSize of 4.
        light.effectShadowCheck.performClick();
        light.positionAllLayout.performClick();
        Device.idle();
        assertTrue(source.antialias);
        assertEquals(4, source.eraseSize);
        assertTrue(changed());
        // Height 80 lands in zOrder and strength 90 in opacity, both once the looper has run.
        light.lightSourceHeightBar.listener.onStopTracking(80);
        light.lightSourceStrengthBar.listener.onStopTracking(90);
        Device.idle();
        assertEquals(80f, source.zOrder, 0f);
        assertEquals(90, source.opacity);
        assertTrue(changed());
        // The two resets and the null position give back opacity 30, zOrder 0 and eraseSize 0.
        light.mosaicStrengthReset.performClick();
        light.lightSourceHeightReset.performClick();
        light.positionNullLayout.performClick();
        Device.idle();
        assertEquals(30, source.opacity);
        assertEquals(0f, source.zOrder, 0f);
        assertEquals(0, source.eraseSize);
        assertTrue(changed());
    }

    @Test
    public void reflectionIsTurnedOffOnAndItsStrengthSetAndReset() {
        nav(5);
        ReflectionFragment reflection = frame.reflectionFragment;
        // The reflection layer arrives later, so the test waits for it before switching it.
        assertTrue(Device.waitFor(() -> frame.frameCanvasView.reflection != null));
        // The null option sets textLayer.strokeWidth to 0, and the base option sets it back to 1.
        reflection.reflectionNullLayout.performClick();
        assertTrue(Device.waitFor(() -> frame.viewModel.textLayer.strokeWidth == 0));
        assertTrue(changed());
        reflection.reflectionBaseLayout.performClick();
        assertTrue(Device.waitFor(() -> frame.viewModel.textLayer.strokeWidth == 1));
        // Strength 100 sets maxOpacity to 100, and its reset returns 30.
        reflection.reflectionStrengthBar.listener.onStopTracking(100);
        Device.idle();
        assertEquals(100, frame.frameCanvasView.reflection.maxOpacity);
        assertTrue(changed());
        reflection.reflectionStrengthReset.performClick();
        Device.idle();
        assertEquals(30, frame.frameCanvasView.reflection.maxOpacity);
    }

    @Test
    public void saveWritesTheFramedPictureAndShowsItWithItsHomeButton() {
        Device.tap(frame, R.id.photoFrameSave);
        assertTrue(Device.waitFor(() -> frame.viewModel.fileLive.getValue() != null));
        Bitmap saved = BitmapFactory.decodeFile(frame.viewModel.fileLive.getValue().getPath());
        // The ratio scales the canvas width back to the source's 400 pixels, so the saved picture
        // must be 400 wide whatever the canvas width, e.g. 360 × (400 / 360) rounds to 400.
        float ratio = 400f / frame.frameCanvasView.getWidth();
        assertEquals(Math.round(frame.frameCanvasView.getWidth() * ratio), saved.getWidth());
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The red picture sits at the centre, and near the top edge the frame background has red
        // and green both above 200.
        assertTrue("the picture in the middle", Color.red(centre) > 200 && Color.green(centre) < 60);
        int corner = saved.getPixel(saved.getWidth() / 2, 2);
        assertTrue("the frame's background around it", Color.red(corner) > 200 && Color.green(corner) > 200);
        // After the save the canvas mode is 0 and extraFragment is the current panel.
        assertEquals(0, frame.frameCanvasView.mode);
        assertSame(frame.extraFragment, frame.currentEditFragment);
        assertTrue(frame.extraFragment.isAdded());
        // Back with the result panel showing raises no exit popup, and the key event may be null
        // here.
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(frame.exitPopup.isShowing());
        // rightButton starts the home screen; leftButton then removes the panel and clears
        // currentEditFragment.
        frame.extraFragment.rightButton.performClick();
        assertEquals(MainV2Activity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        frame.extraFragment.leftButton.performClick();
        Device.idle();
        assertNull(frame.currentEditFragment);
        assertFalse(frame.extraFragment.isAdded());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back on the editing panels asks first; the negative button keeps the screen, and the
        // exit button's popup finishes it on the positive button.
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(frame.exitPopup.isShowing());
        frame.exitPopup.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(frame.exitPopup.isShowing() || frame.isFinishing());
        Device.tap(frame, R.id.photoFrameExit);
        frame.exitPopup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(frame.isFinishing());
    }

    @Test
    public void openingTheScreenAgainListsEachItemOnce() {
        // The lists are captured by reference before the loader runs again, so their sizes show
        // whether it appended duplicates.
        List<?>[] lists = {FilterUtils.frames, FilterUtils.colorSets, FilterUtils.colorStyles, FilterUtils.textureSets};
        int[] sizes = Arrays.stream(lists).mapToInt(List::size).toArray();
        new FrameDataLoader(frame).run();
        assertTrue(Arrays.equals(sizes, Arrays.stream(lists).mapToInt(List::size).toArray()));
        // The smart colour item stays at index 0 of colorSets after the reload.
        assertSame(FilterUtils.getSmartColorItem(), FilterUtils.colorSets.get(0));
    }

    @Test
    public void proItemsOpenTheProPageAndApplyNothing() {
        nav(1);
        RecyclerView frames = frame.frameFragment.frameList;
        Device.waitFor(() -> frames.getChildCount() == 3);
        // Row 2 is a Pro frame: tapping it opens the Pro page and leaves the adapter's
        // selectedIndex at 0.
        frames.getChildAt(2).performClick();
        assertProPage();
        assertEquals(0, ((app.photoframe.PhotoFrameFragment.FrameAdapter) frames.getAdapter()).selectedIndex);
        // Setting fallbackColor to "1" makes style 0 open the Pro page instead, and stickerLayer
        // stays null.
        FilterUtils.colorStyles.get(0).fallbackColor = "1";
        nav(0);
        frame.styleSetFragment.styleRecyclerView.getChildAt(0).performClick();
        assertProPage();
        assertNull(frame.viewModel.stickerLayer);
        // The same holds for a texture whose source is "1" and, below, a swatch whose group is
        // "1".
        FilterUtils.textureSets.get(0).projects.get(0).source = "1";
        nav(3);
        ViewGroup grid = frame.backgroundTextureFragment.textureList.getChildAt(0).findViewById(R.id.textureSetGrid);
        Device.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.textureCard).performClick();
        assertProPage();
        FilterUtils.colorSets.get(1).items.get(0).group = "1";
        nav(2);
        frame.colorFragment.frameCard.performClick();
        swatch(frame.colorFragment, 0);
        assertProPage();
        // None of the four Pro taps may alter the canvas since the snapshot taken in open().
        assertFalse(changed());
    }

    void assertProPage() {
        // The looper runs first, so a start posted by the tap is recorded.
        Device.idle();
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Whether the canvas shows something else than when last looked at. */
    boolean changed() {
        // Pending main-looper work runs first, so the snapshot includes the latest change.
        Device.idle();
        View view = frame.frameCanvasView;
        Bitmap now = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(now));
        // A missing previous snapshot counts as a change; otherwise sameAs compares every pixel.
        boolean changed = last == null || !last.sameAs(now);
        last = now;
        return changed;
    }

    void nav(int i) {
        frame.frameNavigationList.findViewHolderForAdapterPosition(i).itemView.performClick();
        // The looper runs so the new panel is in place before the test reads it.
        Device.idle();
    }

    /** Taps the I-th colour of the colour panel's first list category. */
    void swatch(ColorPanelFragment colours, int i) {
        // Category child 1's grid must hold more than i colours before child i is tapped.
        assertTrue(Device.waitFor(() -> colours.colorRecycler.getChildCount() > 1
                && ((ViewGroup) colours.colorRecycler.getChildAt(1).findViewById(R.id.colorSetGrid)).getChildCount() > i));
        ViewGroup grid = colours.colorRecycler.getChildAt(1).findViewById(R.id.colorSetGrid);
        grid.getChildAt(i).findViewById(R.id.colorCard).performClick();
        Device.idle();
    }
}
