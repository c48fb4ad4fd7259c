/*
 * Drives BlurViewModel directly under Robolectric, using Device.idle and Device.waitFor to let its
 * background work and posted values settle before each assertion. The blur test checks two things:
 * results are cached per level on the layer's overlay, and a late result for a layer that was
 * superseded does not replace imageLive. The other tests pin down the gradient padding rules, the
 * frame-scale precondition, random colour picking from a pool, and how ColorListUpdater trims a
 * palette to eight colours.
 */
package app.blur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.cydatra.ycmr.run.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.album.model.MaskCategory;
import app.canvas.BaseCanvasView;
import app.data.StickerLayer;

/** The frame editor's shared state: the background blur, the gradient, the frame size, the smart colours. */
@RunWith(RobolectricTestRunner.class)
public class BlurViewModelTest {
    /**
     * JUnit builds a new instance of the class for each test method, so every test starts from an
     * untouched model.
     */
    final BlurViewModel model = new BlurViewModel();

    /**
     * Builds a solid blue 601 x 400 layer. A blur leaves the centre pixel blue, and any resize
     * shows up in the width. The path is passed as both name arguments.
     */
    StickerLayer texture(String path, int blendMode) {
        StickerLayer layer = new StickerLayer(path, path, 0);
        layer.bitmap = Bitmap.createBitmap(601, 400, Bitmap.Config.ARGB_8888);
        layer.bitmap.eraseColor(Color.BLUE);
        layer.blendMode = blendMode;
        return layer;
    }

    @Test
    public void blurIsComputedOnceALevelAndOnlyTheLatestLayerIsShown() {
        StickerLayer tiled = texture("tiled", 0), stretched = texture("stretched", 1);
        // Level 0 is expected to publish the layer on imageLive at once and to leave overlay null.
        model.applyBlur(RuntimeEnvironment.getApplication(), tiled, 0);
        Device.idle();
        assertSame("level 0 shows the layer at once, unblurred", tiled, model.imageLive.getValue());
        assertNull(tiled.overlay);
        model.applyBlur(RuntimeEnvironment.getApplication(), tiled, 40);
        // A non-zero level finishes later, so the overlay is polled for rather than read right
        // away.
        assertTrue(Device.waitFor(() -> tiled.overlay != null));
        assertEquals("blend mode 0 keeps the layer's size", 601, tiled.overlay.getWidth());
        assertEquals(Color.BLUE, tiled.overlay.getPixel(300, 200));
        Bitmap overlay = tiled.overlay;
        model.applyBlur(RuntimeEnvironment.getApplication(), tiled, 40);
        Device.idle();
        assertSame("the same level is not blurred again", overlay, tiled.overlay);
        // Asking for the stretched layer and then immediately for tiled at level 0 lets the
        // stretched blur finish after it has been superseded.
        model.applyBlur(RuntimeEnvironment.getApplication(), stretched, 150);
        model.applyBlur(RuntimeEnvironment.getApplication(), tiled, 0);
        assertTrue(Device.waitFor(() -> stretched.overlay != null));
        // The expected 300 x 200 keeps the 601:400 shape: 400 × 300 / 601 ≈ 199.7, which the
        // height rounds to.
        assertEquals("other modes keep the 300 px copy, evened", 300, stretched.overlay.getWidth());
        assertEquals(200, stretched.overlay.getHeight());
        assertEquals(100, stretched.opacity);
        Device.idle();
        assertSame("a blur that finishes after another layer was asked for is not shown", tiled, model.imageLive.getValue());
    }

    @Test
    public void gradientsAreEvenedToTwoColoursAndAKnownDirection() {
        // Expected padding: no colours gives two -1 entries, and one colour is doubled. With two
        // entries, a trailing 0 copies the first; with three, each 0 becomes -1. Direction 9 is
        // stored as 0, while 5 is kept.
        model.setAngles(new int[0], 3);
        assertArrayEquals(new int[]{-1, -1}, model.angleLayer.padding);
        model.setAngles(new int[]{Color.RED}, 9);
        assertArrayEquals(new int[]{Color.RED, Color.RED}, model.angleLayer.padding);
        assertEquals(0, model.angleLayer.blendMode);
        model.setAngles(new int[]{Color.RED, 0}, 5);
        assertArrayEquals(new int[]{Color.RED, Color.RED}, model.angleLayer.padding);
        model.setAngles(new int[]{0, Color.RED, 0}, 5);
        assertArrayEquals(new int[]{-1, Color.RED, -1}, model.angleLayer.padding);
        assertEquals(5, model.angleLayer.blendMode);
    }

    @Test
    public void sizeWaitsForAFrameAndColoursAreTakenFromThePool() {
        // With no current layer, setScale publishes nothing. The next two calls add the ready flag
        // and then the frame data, one at a time.
        model.setScale(1.2f);
        assertNull(model.scaleLive.getValue());
        model.currentLayer = new BaseCanvasView.ImageLayer();
        model.currentLayer.ready = true;
        model.setScale(1.2f);
        assertNull("a frame without its data", model.scaleLive.getValue());
        model.currentLayer.filterParams = new app.album.model.EffectItem.FrameData();
        model.setScale(1.2f);
        Device.idle();
        assertEquals(1.2f, model.scaleLive.getValue().scale, 0f);

        // An empty pool yields a single 0 rather than an empty array. Picked colours are removed
        // from the pool (4 − 3 leaves 1), and asking for 5 from a pool of 2 returns only 2.
        assertArrayEquals(new int[]{0}, model.pickRandomColors(3, new ArrayList<>()));
        ArrayList<Integer> pool = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
        int[] picked = model.pickRandomColors(3, pool);
        assertEquals(3, picked.length);
        assertEquals(1, pool.size());
        assertEquals(2, model.pickRandomColors(5, new ArrayList<>(Arrays.asList(7, 8))).length);
    }

    @Test
    public void smartColoursKeepEightSampledOrFromTheMiddle() {
        MaskCategory category = new MaskCategory("smart", "smart", "1");
        // Twenty swatches are thinned to every second one from the top: 20, 18, 16 and so on down
        // to 6, eight in all.
        new ColorListUpdater(category).onGenerated(palette(20));
        assertEquals(8, category.items.size());
        assertEquals(20, category.items.get(0).color);
        assertEquals(6, category.items.get(7).color);
        // Eleven swatches run from 11 down to 1. Dropping 11 at the top and 2 and 1 at the bottom
        // leaves 10 through 3.
        new ColorListUpdater(category).onGenerated(palette(11));
        assertEquals(8, category.items.size());
        assertEquals("one cut from the top, two from the bottom", 10, category.items.get(0).color);
        assertEquals(3, category.items.get(7).color);
        // A null palette is expected to leave the list at its eight items.
        new ColorListUpdater(category).onGenerated(null);
        assertEquals(8, category.items.size());
    }

    /**
     * Swatch colours are the plain ints 1 to count, each with population 10, so the kept colours
     * can be read off as positions.
     */
    static Palette palette(int count) {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = 1; i <= count; i++) swatches.add(new Palette.Swatch(i, 10));
        return Palette.from(swatches);
    }
}
