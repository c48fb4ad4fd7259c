/*
 * Pushes each MediaItem from the observed LiveData, null included, into the canvas view's
 * setCanvasPenMode, so the canvas follows the current pen mode.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.data.MediaItem;

/**
 * 画笔模式变化后更新画布
 */
public class PenModeObserver implements Observer<MediaItem> {

    public final PicEditActivity activity;

    @Override
    public void onChanged(MediaItem obj) {
        final MediaItem item = (MediaItem) obj;
        activity.canvasView.setCanvasPenMode(item);
    }

    public PenModeObserver(PicEditActivity activity) {
        this.activity = activity;
    }
}
