package app.edit.panel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;

/**
 * Path action listener for a PaintPanelFragment; currentIndex starts at 0.
 */
public class CanvasStateListener implements MyCanvasView.OnPathActionListener {

    public final PaintPanelFragment owner;
    public int currentIndex;

    public CanvasStateListener(PaintPanelFragment owner) {
        this.owner = owner;

        this.currentIndex = 0;
    }
}
