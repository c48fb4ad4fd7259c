package app.edit.panel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;

/**
 * Path data change listener bound to its CanvasFragment.
 */
public class CanvasSyncListener implements MyCanvasView.OnPathDataChangeListener {

    public final CanvasFragment owner;

    public CanvasSyncListener(CanvasFragment owner) {
        this.owner = owner;
    }
}
