/*
 * Serves as a ColorCardAdapter card click listener and holds only the ColorPanelCardShopFragment
 * passed to its constructor.
 */
package app.dorlabex.panel;

public final class EditPanelCallback implements ColorPanelCardShopFragment.ColorCardAdapter.OnColorCardClickListener {
    public final ColorPanelCardShopFragment editor;

    public EditPanelCallback(ColorPanelCardShopFragment colorPanelCardShopFragment) {
        this.editor = colorPanelCardShopFragment;
    }
}
