package app.edit.panel;

import app.canvas.BaseCanvasView;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

/**
 * Reads the crop setting (filterState.scaleConfig) on every call, so a save gets the current crop,
 * not one captured at construction.
 */
public class CanvasActivityCallback implements MyCanvasView.OnCanvasChangeListener {
    public final PicEditActivity activity;

    public CanvasActivityCallback(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseCanvasView.ImageLayer getPaintConfig() {
        return this.activity.viewModel.filterState.scaleConfig;
    }
}
