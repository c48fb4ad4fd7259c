/*
 * Runs a throttled preview render, then an unthrottled full one, posting each non-null result to
 * renderLive so observers see the quick result first.
 */
package app.editor;

import android.graphics.Bitmap;

public class RenderTask implements Runnable {
    public final EditViewModel viewModel;

    @Override
    public void run() {
        Bitmap preview = EditViewModel.renderBitmap(viewModel, true);
        if (preview != null) {
            viewModel.renderLive.postValue(preview);
        }
        Bitmap full = EditViewModel.renderBitmap(viewModel, false);
        if (full != null) {
            viewModel.renderLive.postValue(full);
        }
    }

    public RenderTask(EditViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
