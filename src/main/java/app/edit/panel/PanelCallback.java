package app.edit.panel;

/**
 * Keeps the CanvasFragment; declares no methods of its own.
 */
public class PanelCallback implements CanvasFragment.PenAdapter.PenSelectListener {
    public final CanvasFragment owner;

    public PanelCallback(final CanvasFragment panel) {
        this.owner = panel;
    }
}
