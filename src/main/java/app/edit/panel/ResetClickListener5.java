/*
 * Edit panel click handler that clears the cached thumbnail bitmap and the filter's scale config,
 * then re-renders by running a RenderTask on a new thread.
 */
package app.edit.panel;

import android.view.View;

import app.editor.EditViewModel;
import app.editor.RenderTask;

/**
 * 清除效果后重新渲染
 */
public final class ResetClickListener5 implements View.OnClickListener {

    public final EditFragment fragment;

    @Override
    public final void onClick(View view) {
        final EditViewModel viewModel = fragment.viewModel;
        viewModel.editState.thumbBitmap = null;
        viewModel.filterState.scaleConfig = null;
        // Both fields are cleared before the thread starts, so the render task sees them as null.
        new Thread(new RenderTask(viewModel)).start();
    }

    public ResetClickListener5(EditFragment panelFilterFragment) {
        this.fragment = panelFilterFragment;
    }
}
