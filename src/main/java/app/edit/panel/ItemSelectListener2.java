package app.edit.panel;

import app.common.util.SdkUtils;
import app.data.ColorSpec;
import app.editor.EditViewModel;

/**
 * 画布设置选项监听
 */
public final class ItemSelectListener2 implements CanvasEditFragment.ColorAdapter.ColorListener {

    public final CanvasEditFragment fragment;

    /**
     * Centers the chosen color, then passes it to setSticker together with whether the canvas
     * already has content.
     */
    @Override
    public final void onColorSelected(int position, ColorSpec colorSpec) {
        SdkUtils.scrollToPositionCentered(fragment.colorRecyclerView, position);
        EditViewModel viewModel = fragment.viewModel;
        viewModel.setSticker(colorSpec,
                fragment.activity.hasCanvasContent());
    }

    public ItemSelectListener2(CanvasEditFragment panelCanvasFragment) {
        this.fragment = panelCanvasFragment;
    }
}
