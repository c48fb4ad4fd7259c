/*
 * Implements the texture adapter's listener interface and keeps an EditFragment reference in
 * owner.
 */
package app.edit.panel;

public final class ToolbarCallback implements EditFragment.TextureAdapter.TextureListener {

    public final EditFragment owner;

    public ToolbarCallback(EditFragment editFragment) {
        owner = editFragment;
    }
}
