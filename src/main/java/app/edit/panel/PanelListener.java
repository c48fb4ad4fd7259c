/*
 * Ties a CropFragment's ratio selection callback back to that fragment.
 */
package app.edit.panel;

public final class PanelListener implements CropFragment.CropRatioAdapter.RatioSelectListener {

    public final CropFragment owner;

    public PanelListener(CropFragment owner) {
        this.owner = owner;
    }
}
