package app.photoframe;

import app.photoframe.FrameEditFragment.ColorSetAdapter;

/**
 * 色块点击回调
 */
public final class EffectCallback implements ColorSetAdapter.ColorSetClickCallback {
    /**
     * EffectItemClickListener casts the adapter callback to this class to reach the
     * FrameEditFragment held here.
     */
    public final FrameEditFragment owner;

    public EffectCallback(FrameEditFragment owner) {
        this.owner = owner;
    }
}
