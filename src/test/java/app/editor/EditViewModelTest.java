/*
 * Checks EditViewModel without any views: how the size bar value maps to the picture scale, and
 * that the aspect ratio and render throttling depend on a loaded picture.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditViewModelTest {
    @Test
    public void pictureSizeIsHalfToDouble() {
        EditViewModel model = new EditViewModel();
        float[] scales = new float[3];
        int[] values = {-70, -20, 150};
        for (int i = 0; i < 3; i++) {
            // Worked values: -70 gives the 0.5 floor, -20 gives 0.8 and 150 gives the 2 ceiling;
            // getPicSizeBarValue then returns the last value set, 150.
            model.setAdjustment(values[i]);
            scales[i] = model.filterState.originalItem.scale;
        }
        assertEquals(0.5f, scales[0], 0f);
        assertEquals(0.8f, scales[1], 0.0001f);
        assertEquals(2f, scales[2], 0f);
        assertEquals(150, model.getPicSizeBarValue());
    }

    @Test
    public void ratioIsZeroUntilAPictureLoadsAndRendersAreThrottled() {
        EditViewModel model = new EditViewModel();
        assertEquals(0f, model.getAspectRatio(), 0f);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Passing a 40 by 30 bitmap through the load listener sets the ratio to 40/30, about
        // 1.333.
        new TextureLoadListener(model).onResourceReady(picture, null, null, null, true);
        assertEquals(4f / 3, model.getAspectRatio(), 0.001f);
        assertNotNull(EditViewModel.renderBitmap(model, true));
        // A second preview render right after the first is dropped, but a full render with false
        // still runs.
        assertNull("within 100 ms", EditViewModel.renderBitmap(model, true));
        assertNotNull("the full render is never dropped", EditViewModel.renderBitmap(model, false));
    }
}
