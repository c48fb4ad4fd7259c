/*
 * Answer handler for the removal confirmation popup, carrying the tapped position and item.
 * Confirming selects the item through the adapter's selectItem and dismisses the popup. Cancelling
 * clears the popup's listener and dismisses it, leaving the item unchanged.
 */
package app.dorlabex.panel;

import app.popup.ColorReverseSelectionPopup;
import ui.model.FrameItem;

public class EnhancePopupCallback implements ColorReverseSelectionPopup.ColorActionListener {
    public final EnhanceCallbackHolder owner;
    public final int position;
    public final FrameItem color;

    public EnhancePopupCallback(EnhanceCallbackHolder owner, int position, FrameItem color) {
        this.owner = owner;
        this.position = position;
        this.color = color;
    }

    @Override
    public void onConfirm() {
        // With no adapter the selection is skipped, but the popup is still dismissed.
        if (owner.fragment.enhanceList.getAdapter() != null)
            ((ColorEnhanceFragment.EnhanceAdapter) owner.fragment.enhanceList.getAdapter()).selectItem(position, color);
        owner.fragment.enhancePopup.dismiss();
    }

    @Override
    public void onCancel() {
        ColorReverseSelectionPopup popup = owner.fragment.enhancePopup;
        popup.listener = null;
        popup.dismiss();
    }
}
