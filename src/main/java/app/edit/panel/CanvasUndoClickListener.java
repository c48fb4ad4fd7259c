/*
 * Handles a click that shows one more canvas element from the saved history. savedPaths holds the
 * full list and paths holds the visible prefix. The click lengthens that prefix by one, reports
 * both lengths to the fragment's undo/redo controls and redraws.
 */
package app.edit.panel;

import android.view.View;

import com.cydatra.ycmr.EditSystem.MyCanvasView;

import java.util.ArrayList;

public final class CanvasUndoClickListener implements View.OnClickListener {
    public CanvasUndoClickListener(PaintPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg2) {
        MyCanvasView canvasView = this.owner.activity.canvasView;
        if (canvasView.paths != null && canvasView.savedPaths != null) {
            // There is nothing to bring back when the visible list already covers the saved one.
            // For example, with 3 saved and 3 shown the method returns without a redraw.
            if (canvasView.savedPaths.size() <= canvasView.paths.size())
                return;
            if (canvasView.savedPaths.size() > canvasView.paths.size()) {
                // This copies the first paths.size()+1 saved elements. For example, with 5 saved
                // and 2 shown, elements 0 to 2 become the new paths, so 3 are drawn.
                ArrayList<MyCanvasView.CanvasElement> temp = new ArrayList<>(canvasView.savedPaths.subList(0, canvasView.paths.size() + 1));
                canvasView.paths = temp;
            }
            MyCanvasView.OnPathDataChangeListener listener = canvasView.pathDataChangeListener;
            if (listener != null) {
                int totalLength = canvasView.savedPaths.size();
                int clipRight = canvasView.paths.size();
                // The listener is cast to CanvasSyncListener, so any other implementation throws
                // ClassCastException here.
                CanvasSyncListener syncListener = (CanvasSyncListener) listener;
                syncListener.owner.updateUndoRedo(totalLength, clipRight);
            }
            canvasView.invalidate();
            return;
        }
    }

    public final PaintPanelFragment owner;
}
