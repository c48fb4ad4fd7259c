package app.photoframe;

import android.view.View;

import app.canvas.SaveTask;
import app.common.util.CameraFiles;
import app.filter.FilterUtils;

import com.cydatra.ycmr.EditSystem.MyFrameCanvasView;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * 保存
 */
public final class SavePhotoFrameClickListener implements View.OnClickListener {
    public final PhotoFrameActivity activity;

    public SavePhotoFrameClickListener(PhotoFrameActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        final PhotoFrameActivity activity = this.activity;
        MyFrameCanvasView canvas = activity.frameCanvasView;
        String imagePath = activity.imagePath;
        CanvasListener callback = new CanvasListener(activity);
        // 仅在未处于保存状态时启动保存线程
        if (canvas.mode == 0) {
            // mode is set to 1 on the UI thread before the thread starts, so more taps during
            // a save do not start a second SaveTask.
            canvas.mode = 1;
            String savePath = CameraFiles.pngPath();
            new Thread(new SaveTask(canvas, callback, imagePath, 1, savePath)).start();
        }
        // The event is recorded on every tap, including taps ignored because a save is already
        // running.
        FilterUtils.recordUmengEvent(activity, "ID_CLICK_SAVE_PIC_FROM_PHOTO_FRAME");
    }
}
