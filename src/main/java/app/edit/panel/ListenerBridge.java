package app.edit.panel;

/**
 * ListenerBridge: Bridge between BackgroundEditFragment and its Inner Class
 */
public final class ListenerBridge implements BackgroundEditFragment.CategoryAdapter.CategoryListener {
    /**
     * Holds the owning fragment. The implemented interface declares no methods.
     */
    public final BackgroundEditFragment owner;

    public ListenerBridge(BackgroundEditFragment owner) {
        this.owner = owner;
    }
}
