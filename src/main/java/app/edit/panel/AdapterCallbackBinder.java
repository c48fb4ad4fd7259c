/*
 * Serves as the item panel view adapter's mask selection listener, holding only a reference to its
 * item panel fragment.
 */
package app.edit.panel;

public class AdapterCallbackBinder implements ItemPanelFragment.ItemPanelViewAdapter.MaskSelectListener {

    public final ItemPanelFragment panel;

    public AdapterCallbackBinder(ItemPanelFragment panelFilterFragment) {
        this.panel = panelFilterFragment;
    }
}
