package app.edit.panel;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.data.MediaItem;

/**
 * 画笔模式变化后更新画布
 */
public class PenModeObserver implements a.m.o {

    public final PicEditActivity activity;

    @Override
    public void a(Object obj) {
        // The posted value must be a MediaItem. It is passed on unchanged, null included.
        final MediaItem item = (MediaItem) obj;
        activity.canvasView.setCanvasPenMode(item);
    }

    public PenModeObserver(PicEditActivity activity) {
        this.activity = activity;
    }
}
