package app.edit.panel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;

/**
 * Path action listener for a CanvasFragment; currentIndex starts at 0.
 */
public class CanvasStateListener implements MyCanvasView.OnPathActionListener {

    public final CanvasFragment owner;
    public int currentIndex;

    public CanvasStateListener(CanvasFragment owner) {
        this.owner = owner;

        this.currentIndex = 0;
    }
}
