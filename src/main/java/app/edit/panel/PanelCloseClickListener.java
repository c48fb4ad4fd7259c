/*
 * On click, crops the activity canvas's strokes to the decal, and only then calls resetOrder on
 * the PaintPanelFragment host's view model.
 */
package app.edit.panel;

import android.view.View;

public final class PanelCloseClickListener implements View.OnClickListener {
    public final PaintPanelFragment host;
    public PanelCloseClickListener(final PaintPanelFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PaintPanelFragment host = this.host;
        host.activity.canvasView.cropStrokesToDecal();

        host.viewModel.resetOrder();
    }
}
