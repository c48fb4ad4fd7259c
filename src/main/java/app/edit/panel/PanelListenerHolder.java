package app.edit.panel;

/**
 * Holds the EditFragment for category callbacks and declares no methods of its own.
 */
public final class PanelListenerHolder implements EditFragment.CategoryAdapter.CategoryListener {
    public final EditFragment owner;

    public PanelListenerHolder(EditFragment owner) {
        this.owner = owner;
    }
}
