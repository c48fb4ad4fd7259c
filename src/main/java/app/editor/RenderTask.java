package app.editor;

import android.graphics.Bitmap;

public class RenderTask implements Runnable {
    public final EditViewModel viewModel;

    @Override
    public void run() {
        // The throttled preview render goes first and may return null. The full-source render
        // always runs.
        Bitmap thumb = EditViewModel.renderBitmap(viewModel, true);
        if (thumb != null) {
            viewModel.renderLive.postValue(thumb);
        }
        Bitmap preview = EditViewModel.renderBitmap(viewModel, false);
        if (preview != null) {
            viewModel.renderLive.postValue(preview);
        }
    }

    public RenderTask(EditViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
