/*
 * Color pick handler for the background panel; the chosen color goes to the view model's
 * setSticker together with whether the canvas already has content, and the position is ignored.
 */
package app.edit.panel;

import app.data.ColorSpec;

public final class FilterSelectListener implements BackgroundEditFragment.ColorAdapter.ColorSelectListener {

    public final BackgroundEditFragment fragment;

    public FilterSelectListener(BackgroundEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int pos, ColorSpec color) {
        fragment.viewModel.setSticker(color, fragment.activity.hasCanvasContent());
    }
}
