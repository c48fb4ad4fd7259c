package app.edit.panel;

/**
 * Holds the CanvasEditFragment for category callbacks and declares no methods of its own.
 */
public final class PanelListenerHolder implements CanvasEditFragment.CategoryAdapter.CategoryListener {
    public final CanvasEditFragment owner;

    public PanelListenerHolder(CanvasEditFragment owner) {
        this.owner = owner;
    }
}
