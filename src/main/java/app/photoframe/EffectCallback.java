package app.photoframe;

import app.photoframe.ColorPanelFragment.ColorSetAdapter;

/**
 * 色块点击回调
 */
public final class EffectCallback implements ColorSetAdapter.ColorSetClickCallback {
    /**
     * EffectItemClickListener casts the adapter callback to this class to reach the
     * ColorPanelFragment held here.
     */
    public final ColorPanelFragment owner;

    public EffectCallback(ColorPanelFragment owner) {
        this.owner = owner;
    }
}
