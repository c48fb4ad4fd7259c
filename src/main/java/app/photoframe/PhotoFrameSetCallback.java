package app.photoframe;

/**
 * Only carries the fragment. TextureItemClickListener casts the adapter callback to this type to
 * reach it.
 */
public final class PhotoFrameSetCallback implements PhotoFrameFragment.PhotoFrameAdapter.PhotoFrameCallback {
    public final PhotoFrameFragment fragment;

    public PhotoFrameSetCallback(PhotoFrameFragment photoFrameFragment) {
        this.fragment = photoFrameFragment;
    }
}
