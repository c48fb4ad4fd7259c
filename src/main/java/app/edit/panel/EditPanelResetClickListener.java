/*
 * On click, calls resetOrder on the view model of the TuneEditFragment host and does nothing else.
 */
package app.edit.panel;

import android.view.View;

public final class EditPanelResetClickListener implements View.OnClickListener {
    public final TuneEditFragment host;

    public EditPanelResetClickListener(final TuneEditFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.viewModel.resetOrder();
    }
}
