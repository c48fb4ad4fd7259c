/*
 * Click handler that asks the crop panel to apply its crop ratio, passing true.
 */
package app.edit.panel;

import android.view.View;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final CropFragment panel;

    public ShowPanelClickListener(CropFragment thePanel) {
        panel = thePanel;
    }

    @Override
    public void onClick(View v) {
        panel.applyCropRatio(true);
    }
}
