/*
 * Confirming marks the stored item as selected in mode 1 and reports it through the adapter's
 * click callback. It then rebinds the rows and dismisses the popup. Cancelling detaches this
 * listener from the popup and dismisses it, leaving the item unchanged.
 */
package app.dorlabex.panel;

import app.popup.ColorReverseSelectionPopup;
import ui.model.FrameItem;

/**
 * Confirm and cancel handler for the popup shown before an enhancing item is selected. It keeps the row
 * position and item it was opened for.
 */
public class RidPopupListener implements ColorReverseSelectionPopup.ColorActionListener {
    public final RidPickListener owner;
    public final int position;
    public final FrameItem item;

    public RidPopupListener(RidPickListener owner, int position, FrameItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // Without an adapter the item stays unchanged, but the popup is still dismissed below.
        if (owner.fragment.ridList.getAdapter() != null) {
            ColorRidFragment.ColorRidAdapter adapter = (ColorRidFragment.ColorRidAdapter) owner.fragment.ridList.getAdapter();
            item.selected = true;
            item.mode = 1;
            ColorRidFragment.ColorRidAdapter.OnRidClickListener listener = adapter.onRidClickListener;
            // The listener is cast to ColorTuneAdapterCallback, so any other listener type would
            // throw.
            if (listener != null) {
                ((ColorTuneAdapterCallback) listener).onItemClick(position, item);
            }
            adapter.notifyDataSetChanged();
        }
        owner.fragment.popup.dismiss();
    }

    @Override
    public void onCancel() {
        ColorReverseSelectionPopup popup = owner.fragment.popup;
        // Detaches this listener so the popup no longer points at this row's item.
        popup.listener = null;
        popup.dismiss();
    }
}
