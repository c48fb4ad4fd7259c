/*
 * On tap, asks the decal panel's view model to reset its order. The clicked view is not used.
 */
package app.edit.panel;

import android.view.View;

public final class ResetRenderClickListener implements View.OnClickListener {
    public ResetRenderClickListener(DecalPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.viewModel.resetOrder();
    }

    public final DecalPanelFragment owner;
}
