package app.edit.panel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;

/**
 * Path data change listener bound to its PaintPanelFragment.
 */
public class CanvasSyncListener implements MyCanvasView.OnPathDataChangeListener {

    public final PaintPanelFragment owner;

    public CanvasSyncListener(PaintPanelFragment owner) {
        this.owner = owner;
    }
}
