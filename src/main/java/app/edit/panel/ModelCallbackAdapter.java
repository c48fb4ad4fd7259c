package app.edit.panel;

/**
 * Declares no methods of its own; it only keeps the PaintPanelFragment it serves.
 */
public class ModelCallbackAdapter implements PaintPanelFragment.ColorAdapter.ColorSelectListener {
    public final PaintPanelFragment owner;

    public ModelCallbackAdapter(final PaintPanelFragment fragment) {
        this.owner = fragment;
    }
}
