package app.edit.panel;

/**
 * Keeps the PaintPanelFragment; declares no methods of its own.
 */
public class PanelCallback implements PaintPanelFragment.PenAdapter.PenSelectListener {
    public final PaintPanelFragment owner;

    public PanelCallback(final PaintPanelFragment panel) {
        this.owner = panel;
    }
}
