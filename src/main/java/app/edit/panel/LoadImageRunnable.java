/*
 * Starts loading the activity's image and shows the loading indicator. When run, it asks Glide for
 * the image path as a bitmap, with a listener that passes the result to the edit view model. The
 * spinner is started and shown even when there is no path.
 */
package app.edit.panel;

import android.view.View;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.editor.EditViewModel;
import app.editor.TextureLoadListener;

public final class LoadImageRunnable implements Runnable {
    public final PicEditActivity activity;

    public LoadImageRunnable(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PicEditActivity activity = this.activity;

        EditViewModel viewModel = activity.viewModel;
        String path = activity.imagePath;
        if (path != null) {
            // load the image at a bounded size and hand it to the view model
            RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
            request = request.load(path);
            request = request.listener(new TextureLoadListener(viewModel));
            // submit starts the request without a view target at a requested size of 1440 by 1920,
            // so the bitmap reaches the view model only through the listener.
            request.submit(1440, 1920);
        }
        activity.loadingIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotating));
        activity.loadingArea.setVisibility(View.VISIBLE);
    }
}
