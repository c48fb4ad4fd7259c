/*
 * Takes the path from the view model's colorNames at selectedIndex. The path is null when the list
 * is missing or the index falls outside it. The canvas reports back through CanvasSaveListener,
 * which runs view changes on the UI thread and publishes either the saved file or, on crop
 * failure, null through fileData.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.EditSystem.MyColorCanvasView;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.canvas.BaseCanvasView;
import app.preview.render.PreviewViewModel;
import ui.model.ColorCard;
import ui.model.FrameItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Exports the currently selected image with the current LUT filters and selected colours. The
 * result is reported through fileData.
 */
public class StartCanvasTask implements Runnable {
    public final DorlaBexActivity activity;

    public StartCanvasTask(DorlaBexActivity dorlaBexActivity) {
        activity = dorlaBexActivity;
    }

    @Override
    public void run() {
        MyColorCanvasView canvasView = activity.canvasView;
        DorlaBexActivity dorlaBexActivity = activity;
        PreviewViewModel previewViewModel = dorlaBexActivity.viewModel;
        int index = previewViewModel.selectedIndex;
        // For example, with two names an index of 2 yields null instead of throwing.
        String path = previewViewModel.colorNames != null && index >= 0 && index < previewViewModel.colorNames.size()
                ? previewViewModel.colorNames.get(previewViewModel.selectedIndex) : null;
        // A fresh listener for each run; it reads the model's current filters and colours when the
        // canvas asks for them.
        MyColorCanvasView.OnSaveListener saveListener = new CanvasSaveListener();
        canvasView.exportImage(path, null, saveListener);
    }

    /**
     * Reports the export of StartCanvasTask: progress popup, error toast and the saved file.
     */
    public class CanvasSaveListener implements MyColorCanvasView.OnSaveListener {
        /**
         * Reference to the task that created this listener.
         */
        public final StartCanvasTask task = StartCanvasTask.this;

        @Override
        public void onSaved(File file) {
            // Views are changed only through runOnUiThread, while postValue may be called from any
            // thread.
            activity.runOnUiThread(new DismissEditTask(this));
            activity.viewModel.fileData.postValue(file);
        }

        @Override
        public ArrayList<ColorCard> getColorItems() {
            return activity.viewModel.getLutFilters();
        }

        @Override
        public ArrayList<FrameItem> getTextItems() {
            return activity.viewModel.selectedColors;
        }

        @Override
        public void onCropFailed() {
            activity.runOnUiThread(new SaveErrorRunnable(this));
            // Null tells fileData observers that the export produced no file.
            activity.viewModel.fileData.postValue(null);
        }

        @Override
        public BaseCanvasView.ImageLayer getCropLayer() {
            return null;
        }

        @Override
        public void onStart() {
            // The edit layout is shown on the UI thread as soon as the export starts.
            activity.runOnUiThread(new ShowEditLayoutTask(this));
        }
    }
}
