/*
 * Starts saving the edited picture on tap: resets the view model's order, turns pending canvas
 * strokes into a decal, and runs a SaveImageTask on a new thread with a CanvasActivityCallback
 * that supplies the crop setting.
 */
package app.edit.panel;

import android.view.View;

import app.canvas.SaveImageTask;
import app.common.util.CameraFiles;
import app.filter.FilterUtils;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public final class SavePicClickListener implements View.OnClickListener {
    public final PicEditActivity activity;

    public SavePicClickListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PicEditActivity activity = this.activity;
        activity.viewModel.resetOrder();
        MyCanvasView newCanvas = activity.canvasView;
        String sPath = activity.imagePath;
        CanvasActivityCallback callback = new CanvasActivityCallback(activity);
        if (newCanvas.paths != null && newCanvas.paths.size() > 0) {
            newCanvas.cropStrokesToDecal();
        }

        // blendIndex is set to 1 before the thread starts, so while it stays non-zero further taps
        // start no second save.
        if (newCanvas.blendIndex == 0) {
            newCanvas.blendIndex = 1;

            final Runnable saveTask = new SaveImageTask(newCanvas, callback, sPath, 1, CameraFiles.pngPath());
            (new Thread(saveTask)).start();
        }

        // The event is recorded on every tap, also when no save was started.
        FilterUtils.recordUmengEvent(activity, "ID_CLICK_SAVE_PIC_FROM_PIC_EDIT");
    }
}
