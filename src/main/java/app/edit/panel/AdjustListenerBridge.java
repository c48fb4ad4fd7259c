/*
 * Implements the text style adapter's listener interface by holding a reference to the owning
 * TextEditFragment.
 */
package app.edit.panel;

public final class AdjustListenerBridge implements TextEditFragment.TextStyleAdapter.StyleAdapterListener {
    public final TextEditFragment owner;

    public AdjustListenerBridge(TextEditFragment owner) {
        this.owner = owner;
    }
}
