/*
 * Places each posted bitmap on the activity's canvas as a decal near the center, shifted by a
 * random amount; a null bitmap is ignored.
 */
package app.edit.panel;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.Objects;
import java.util.Random;

public class StickerAddObserver implements Observer<Bitmap> {

    public final PicEditActivity activity;

    public StickerAddObserver(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Bitmap overlayBitmap) {
        final PicEditActivity editActivity = this.activity;
        if (overlayBitmap != null) {
            // 获取 Canvas 实例
            final MyCanvasView canvasView = editActivity.canvasView;

            // Throws only when a bitmap arrives while the activity has no canvas.
            Objects.requireNonNull(canvasView);
            PointF position = new PointF();
            int width = overlayBitmap.getWidth();
            int height = overlayBitmap.getHeight();
            // 居中放置贴纸，并加入 ±30 的随机偏移
            position.x = (canvasView.getWidth() - width) / 2f + new Random().nextInt(60) - 30;
            // Each axis gets nextInt(60) - 30, from -30 to +29; a canvas 1920 high and a bitmap
            // 300 high give y between 780 and 839.
            position.y = (canvasView.getHeight() - height) / 2f + new Random().nextInt(60) - 30;
            canvasView.addDecal(overlayBitmap, position);
        }
    }
}
