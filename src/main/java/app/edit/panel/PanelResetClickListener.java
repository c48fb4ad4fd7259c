/*
 * Resets the background panel by selecting its first recommended colour and setting the view
 * model's adjustment to 0.
 */
package app.edit.panel;

import android.view.View;

public final class PanelResetClickListener implements View.OnClickListener {
    public final BackgroundEditFragment panel;

    public PanelResetClickListener(BackgroundEditFragment thePanel) {
        panel = thePanel;
    }

    @Override
    public void onClick(View v) {
        ((BackgroundEditFragment.ColorAdapter)(panel.recommendList.getAdapter())).selectColor(0);
        panel.viewModel.setAdjustment(0);
    }
}
