/*
 * Background job that renders the full preview. It applies the selected color items to baseBitmap
 * and caches that as filteredBitmap, then mixes the LUT cards on top. The result is posted only if
 * this request is still the newest kind-1 request. processingData stays true for the whole run.
 */
package app.preview.render;

import android.graphics.Bitmap;

import app.filter.FilterUtils;
import app.pro.color.ColorMixer;

// 线程: 后台, 加载预览
public final class FullPreviewTask implements Runnable {
    public final PreviewViewModel viewModel;
    public FullPreviewTask(PreviewViewModel model) {
        this.viewModel = model;
    }

    @Override
    public final void run() {
        final PreviewViewModel model = viewModel;
        model.processingData.postValue(true);
        // A later markRequest by any task makes this result stale. For example, if this marks 1000
        // and a LUT task marks 1005, isCurrentRequest gets 1000 < 1005 and the post is skipped.
        final long requestTime = model.markRequest(1);
        Bitmap result = model.baseBitmap;
        if (model.selectedColors != null &&
            model.selectedColors.size() > 0) {
            result = FilterUtils.applyFilterList(
                model.baseBitmap,
                model.selectedColors
            );
        }
        // Stored before LUT mixing, so LutPreviewTask can reapply LUTs without running the color
        // filters again.
        model.filteredBitmap = result;
        if (model.lutFilters != null && model.lutFilters.size() > 0) {
            result = ColorMixer.mixColorCardList(
                result,
                model.lutFilters
            );
        }
        if (result != null && model.isCurrentRequest(1, requestTime)) {
            model.bitmapData.postValue(result);
        }
        // processingData is set back to false even when a later request made the result stale.
        model.processingData.postValue(false);
    }
}
