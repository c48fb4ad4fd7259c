/*
 * Runs the batch export. For each name it posts a counter update to the UI thread and exports that
 * image through the canvas, and every collector adds its saved files to the shared paths list.
 * After the loop it dismisses the loading popup, and if any file was collected it publishes the
 * list through filesData.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.util.ArrayList;

public final class LoadColorsTask implements Runnable {
    public final DorlaBexActivity activity;
    public final ArrayList names;
    public final int sceneId;
    public final ArrayList paths;

    public LoadColorsTask(DorlaBexActivity activity1, ArrayList arrayList, int sceneId, ArrayList arrayList1) {
        activity = activity1;
        names = arrayList;
        this.sceneId = sceneId;
        paths = arrayList1;
    }

    @Override
    public final void run() {
        DorlaBexActivity activity1 = activity;
        ArrayList names = this.names;
        int sceneId = this.sceneId;
        ArrayList arrayList = paths;
        for (int index = 0; index < names.size(); ++index) {
            activity1.runOnUiThread(new UpdateCounterRunnable(activity1, index, sceneId));
            // Each export gets its own collector, but all of them append to the same list that is
            // checked below.
            activity1.canvasView.exportImage((String) names.get(index), null, new CanvasFileCollector(activity1, arrayList));
        }
        activity1.runOnUiThread(new DismissPopupTask(activity1));
        // A null or empty list posts nothing, so observers of filesData are not notified.
        if (arrayList != null && arrayList.size() != 0) {
            activity1.viewModel.filesData.postValue(arrayList);
        }
    }
}
