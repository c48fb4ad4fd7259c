/*
 * Feeds selection and clear events from canvas views into EditViewModel LiveData, so observers of
 * layerLive or layerListLive see which layer is active.
 */
package app.edit.panel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.canvas.BaseCanvasView;
import app.editor.EditViewModel;

import androidx.lifecycle.MutableLiveData;

/**
 * Copies item selection on the two canvases into view model LiveData. Canvas id 1 maps to
 * layerLive and id 2 to layerListLive; any other id is ignored.
 */
public class CanvasSelectListener implements MyCanvasView.OnCanvasEventListener {

    public final PicEditActivity activity;

    public CanvasSelectListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(BaseCanvasView.ImageLayer item, int canvasId) {
        EditViewModel viewModel = activity.viewModel;
        MutableLiveData<BaseCanvasView.ImageLayer> selection;
        if (canvasId == 1) {
            selection = viewModel.layerLive;
        } else if (canvasId == 2) {
            selection = viewModel.layerListLive;
        } else {
            return;
        }
        // postValue accepts calls from any thread and delivers on the main thread; if several
        // posts arrive before delivery, observers get only the last.
        selection.postValue(item);
    }

    @Override
    public void onItemCleared(BaseCanvasView.ImageLayer item, int canvasId) {
        EditViewModel viewModel = activity.viewModel;
        MutableLiveData<BaseCanvasView.ImageLayer> selection;
        if (canvasId == 1) {
            selection = viewModel.layerLive;
        } else if (canvasId == 2) {
            selection = viewModel.layerListLive;
        } else {
            return;
        }
        // Null tells observers that nothing is selected on that canvas any more.
        selection.postValue(null);
    }
}
