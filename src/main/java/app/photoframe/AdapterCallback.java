/*
 * Keeps the photo frame fragment, so code that casts the adapter's listener to this type can reach
 * that fragment.
 */
package app.photoframe;

/**
 * Listener for the frame adapter.
 */
public final class AdapterCallback implements PhotoFrameFragment.FrameAdapter.FrameSelectListener {
    public final PhotoFrameFragment fragment;

    public AdapterCallback(PhotoFrameFragment f) {
        this.fragment = f;
    }
}
