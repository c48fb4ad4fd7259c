/*
 * Undo click handler for the paint panel. It drops the newest element from the canvas's path list,
 * reports the new sizes for the panel's undo and redo state, and redraws the canvas. The list is
 * replaced by a new ArrayList holding all but the last element rather than edited in place. The
 * change listener is cast to CanvasSyncListener, so it must be that type.
 */
package app.edit.panel;

import android.view.View;

import com.cydatra.ycmr.EditSystem.MyCanvasView;

import java.util.ArrayList;
import java.util.List;

/**
 * UndoClickListener: Undo Button Logic
 */
public final class UndoClickListener implements View.OnClickListener {
    public final PaintPanelFragment owner;

    public UndoClickListener(PaintPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MyCanvasView c = this.owner.activity.canvasView;
        ArrayList<MyCanvasView.CanvasElement> paths = c.paths;
        // A null or empty path list means there is nothing to undo.
        if (paths != null && paths.size() != 0) {
            if (c.paths.size() > 0) {
                List sub = c.paths.subList(0, c.paths.size() - 1);
                c.paths = new ArrayList<>(sub);
                MyCanvasView.OnPathDataChangeListener changeListener = c.pathDataChangeListener;
                if (changeListener != null) {
                    // Example: with 3 saved paths and 5 current paths, this undo leaves 4, so
                    // updateUndoRedo receives (3, 4).
                    int savePathsSize = c.savedPaths.size();
                    int pathsSize = c.paths.size();
                    CanvasSyncListener listener = (CanvasSyncListener) changeListener;
                    listener.owner.updateUndoRedo(savePathsSize, pathsSize);
                }
                // Redraws so the removed element disappears from the canvas.
                c.invalidate();
            }
        }
    }
}
