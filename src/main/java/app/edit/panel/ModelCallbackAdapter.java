package app.edit.panel;

/**
 * Declares no methods of its own; it only keeps the CanvasFragment it serves.
 */
public class ModelCallbackAdapter implements CanvasFragment.ColorAdapter.ColorSelectListener {
    public final CanvasFragment owner;

    public ModelCallbackAdapter(final CanvasFragment fragment) {
        this.owner = fragment;
    }
}
