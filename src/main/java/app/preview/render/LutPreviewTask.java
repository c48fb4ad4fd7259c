/*
 * Background job that reapplies only the LUT cards, on top of the cached color-filtered bitmap. It
 * shares kind 1 with FullPreviewTask, so either one can make the other's pending result stale. It
 * never touches processingData.
 */
package app.preview.render;

import android.graphics.Bitmap;

import app.pro.color.ColorMixer;

// 线程: 后台, 应用 LUT 预览
public final class LutPreviewTask implements Runnable {
    public final PreviewViewModel viewModel;
    public LutPreviewTask(PreviewViewModel model) {
        this.viewModel = model;
    }

    @Override
    public final void run() {
        final PreviewViewModel model = viewModel;
        final long requestTime = model.markRequest(1);
        // Falls back to baseBitmap when no full preview has finished yet.
        Bitmap source = model.filteredBitmap != null ?
            model.filteredBitmap : model.baseBitmap;
        Bitmap result = source;
        if (model.lutFilters != null && model.lutFilters.size() > 0) {
            result = ColorMixer.mixColorCardList(source, model.lutFilters);
        }
        if (result != null && model.isCurrentRequest(1, requestTime)) {
            model.bitmapData.postValue(result);
        }
    }
}
