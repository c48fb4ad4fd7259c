/*
 * On click, clears the drawn paths on the canvas view of the paint panel's activity.
 */
package app.edit.panel;

import android.view.View;

public final class PanelOpenClickListener implements View.OnClickListener {
    public final PaintPanelFragment page;

    public PanelOpenClickListener(PaintPanelFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.canvasView.clearPaths();
    }
}
