/*
 * Passes each posted background result's bitmap and offset to the canvas blend layer with the flag
 * false; a null result passes null for both, and the bitmap size is logged when present.
 */
package app.edit.panel;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.data.BackgroundItem;
import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class MaskResultObserver implements Observer<BackgroundItem> {

    public final PicEditActivity activity;

    public MaskResultObserver(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(BackgroundItem resource) {
        final PicEditActivity editActivity = this.activity;
        // 获取 Canvas 实例
        final MyCanvasView canvasView = editActivity.canvasView;
        Bitmap resultBitmap = null;
        BackgroundItem.Offset bitmapOffset = null;
        if (resource != null) {
            if (resource.bitmap != null) {
                // Logs the size as width_height, for example 1080_1920, under the tag ycm.
                Log.i("ycm", "get mask bitmap: " + resource.bitmap.getWidth() + "_" + resource.bitmap.getHeight());
            }
            resultBitmap = resource.bitmap;
        }
        // Taken separately from the bitmap, so an item whose bitmap is null still passes its
        // offset.
        bitmapOffset = resource != null ? resource.offset : null;
        canvasView.setBlendLayer(resultBitmap, bitmapOffset, false);

    }
}
