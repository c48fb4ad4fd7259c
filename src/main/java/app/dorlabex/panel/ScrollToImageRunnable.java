/*
 * Posted to the canvas view to switch the color editor to another picture. For a position inside
 * the view model's colorNames, it sets selectedIndex and asks Glide for that path as a bitmap. The
 * loaded result goes to a ScaledBitmapListener holding the view model.
 */
package app.dorlabex.panel;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.preview.render.PreviewViewModel;
import app.preview.render.ScaledBitmapListener;

public final class ScrollToImageRunnable implements Runnable {
    public final DorlaBexActivity activity;
    public final int position;

    public ScrollToImageRunnable(DorlaBexActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        PreviewViewModel model = activity.viewModel;
        if (model.colorNames != null && model.colorNames.size() != 0 && position >= 0 && position < model.colorNames.size()) {
            // selectedIndex is set even when the stored path is null and nothing is loaded.
            model.selectedIndex = position;
            String path = model.colorNames.get(position);
            if (path == null) {
                path = null;
            }
            if (path != null) {
                // Load the picture scaled to at most 1440x1920
                RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
                request.load(path);
                request.listener(new ScaledBitmapListener(model));
                // submit starts the load and returns without waiting; the bitmap arrives only
                // through the listener.
                request.submit(1440, 1920);
            }
        }
    }
}
