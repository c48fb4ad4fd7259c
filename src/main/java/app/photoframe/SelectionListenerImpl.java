/*
 * Keeps the texture fragment; ItemClickListener casts the adapter's listener to this type to reach
 * it.
 */
package app.photoframe;

public final class SelectionListenerImpl implements TextureFragment.TextureSetAdapter.TextureSetListener {
    public final TextureFragment fragment;

    public SelectionListenerImpl(TextureFragment f) { this.fragment = f; }
}
