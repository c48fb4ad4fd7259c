/*
 * Background job that applies the selected color items to thumbBitmap for a fast preview, without
 * LUT mixing. It posts the result unless a kind-1 request has been marked since it started.
 */
package app.preview.render;

import android.graphics.Bitmap;

import app.filter.FilterUtils;

// 线程: 后台, 生成缩略图预览
public final class ThumbnailTask implements Runnable {
    public final PreviewViewModel viewModel;
    public ThumbnailTask(PreviewViewModel model) {
        this.viewModel = model;
    }

    @Override
    public final void run() {
        final PreviewViewModel model = viewModel;
        // Marking kind 0 also makes any in-flight full or LUT render drop its result, because
        // their check requires the active kind to be 1.
        final long requestTime = model.markRequest(0);
        Bitmap result = FilterUtils.applyFilterList(
            model.thumbBitmap,
            model.selectedColors
        );
        if (result != null && model.isCurrentRequest(0, requestTime)) {
            model.bitmapData.postValue(result);
        }
    }
}
