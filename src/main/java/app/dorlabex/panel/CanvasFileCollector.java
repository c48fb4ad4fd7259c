/*
 * Save listener for a canvas export that adds each saved file to a list it shares with whoever
 * created it. It supplies the activity's current LUT filters and selected colours as the items to
 * draw. It gives no crop layer and ignores start and crop-failure events.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.EditSystem.MyColorCanvasView;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.canvas.BaseCanvasView;
import ui.model.ColorCard;
import ui.model.FrameItem;

import java.io.File;
import java.util.ArrayList;

public class CanvasFileCollector implements MyColorCanvasView.OnSaveListener {
    public final DorlaBexActivity activity;
    public final ArrayList files;

    public CanvasFileCollector(DorlaBexActivity dorlaBexActivity, ArrayList arrayList) {
        activity = dorlaBexActivity;
        files = arrayList;
    }

    @Override
    public void onSaved(File file) {
        // Appends to the caller's list; LoadColorsTask passes the same list to every collector and
        // reads it after its loop.
        files.add(file);
    }

    @Override
    public BaseCanvasView.ImageLayer getCropLayer() {
        return null;
    }

    @Override
    public void onStart() {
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
    }
}
