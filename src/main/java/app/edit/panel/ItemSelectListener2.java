/*
 * Handles a color pick on the canvas panel: it scrolls the chosen position to the center of the
 * recommend list, then passes the ColorSpec to the view model's setSticker along with whether the
 * canvas already has content.
 */
package app.edit.panel;

import app.common.util.SdkUtils;
import app.data.ColorSpec;
import app.editor.EditViewModel;

/**
 * 画布设置选项监听
 */
public final class ItemSelectListener2 implements EditFragment.ColorAdapter.ColorListener {

    public final EditFragment fragment;

    @Override
    public final void onColorSelected(int position, ColorSpec colorSpec) {
        SdkUtils.smoothScrollToCenter(fragment.recommendList, position);
        EditViewModel viewModel = fragment.viewModel;
        viewModel.setSticker(colorSpec,
                fragment.activity.hasCanvasContent());
    }

    public ItemSelectListener2(EditFragment panelCanvasFragment) {
        this.fragment = panelCanvasFragment;
    }
}
