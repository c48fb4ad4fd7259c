/*
 * On click, calls resetOrder on the PaintPanelFragment host's view model and does nothing else.
 */
package app.edit.panel;

import android.view.View;

public final class PanelResetClickListener2 implements View.OnClickListener {
    public final PaintPanelFragment host;
    public PanelResetClickListener2(final PaintPanelFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.viewModel.resetOrder();
    }
}
