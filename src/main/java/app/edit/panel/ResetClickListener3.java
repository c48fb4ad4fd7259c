/*
 * On click, resets the order held by the ItemPanelFragment's maskViewModel; the clicked view is
 * not used.
 */
package app.edit.panel;

import android.view.View;

public final class ResetClickListener3 implements View.OnClickListener {

    public final ItemPanelFragment owner;

    public ResetClickListener3(ItemPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.maskViewModel.resetOrder();
    }
}
