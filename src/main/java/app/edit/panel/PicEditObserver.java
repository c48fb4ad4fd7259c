/*
 * Forwards each StickerLayer from an observed LiveData to the activity's canvas as a pattern: the
 * layer's bitmap and blend mode, or a null bitmap and mode 0 for a null layer, always with false
 * as the last argument.
 */
package app.edit.panel;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import app.data.StickerLayer;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class PicEditObserver implements Observer<StickerLayer> {
    public final PicEditActivity activity;
    public PicEditObserver(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(StickerLayer p) {
        final StickerLayer value = (StickerLayer) p;
        Bitmap bitmap = value == null ? null : value.bitmap;
        int blendMode = value == null ? 0 : value.blendMode;
        activity.canvasView.setPattern(bitmap, blendMode, false);
    }
}
