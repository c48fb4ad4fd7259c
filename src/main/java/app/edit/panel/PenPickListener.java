/*
 * When a background colour is chosen, scrolls it to the centre of the recommend list and hands it
 * to the view model along with whether the canvas already has content.
 */
package app.edit.panel;

import app.common.util.SdkUtils;
import app.data.ColorSpec;

public final class PenPickListener implements BackgroundEditFragment.ColorAdapter.ColorSelectListener {
    public final BackgroundEditFragment panel;

    public PenPickListener(BackgroundEditFragment thePanel) {
        panel = thePanel;
    }

    @Override
    public void onColorSelected(int index, ColorSpec item) {
        SdkUtils.smoothScrollToCenter(panel.recommendList, index);
        panel.viewModel.setSticker(item, panel.activity.hasCanvasContent());
    }
}
