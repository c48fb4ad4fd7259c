/*
 * Filter panel click handler: any click calls resetOrder on that fragment's view model, ignoring
 * which view was clicked.
 */
package app.edit.panel;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        binder.viewModel.resetOrder();
    }

    public final FilterPanelFragment binder;

    public ConfirmClickListener(FilterPanelFragment binder) {
        this.binder = binder;
    }
}
