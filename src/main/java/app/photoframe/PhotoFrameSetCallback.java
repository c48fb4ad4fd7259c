/*
 * Holds the style list fragment that TextureItemClickListener reaches by casting the adapter's
 * listener.
 */
package app.photoframe;

public final class PhotoFrameSetCallback implements StyleListFragment.StyleAdapter.OnStyleClickListener {
    public final StyleListFragment fragment;

    public PhotoFrameSetCallback(StyleListFragment photoFrameFragment) {
        this.fragment = photoFrameFragment;
    }
}
