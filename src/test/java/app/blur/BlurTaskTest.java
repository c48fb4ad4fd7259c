package app.blur;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.data.StickerLayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTaskTest {
    @Test
    public void blur() {
        BlurViewModel vm = new BlurViewModel();
        StickerLayer layer = new StickerLayer("t", "t", 0);
        layer.bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        layer.bitmap.eraseColor(Color.RED);
        vm.lastPath = "t";
        new BlurTask(vm, layer, 50, RuntimeEnvironment.getApplication()).run();
        System.out.println("overlay " + layer.overlay);
    }
}
