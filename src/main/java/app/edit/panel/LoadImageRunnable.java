package app.edit.panel;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.editor.EditViewModel;
import app.editor.TextureLoadListener;

/**
 * Starts loading the activity's image and shows the spinner. The spinner is shown even when the
 * path is null, and nothing here hides it.
 */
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
            b.b.a.i request = b.b.a.c_2.d(activity).i();
            request.h_3 = path;
            request.k = true;
            // The view model receives the result through this listener.
            request.i_2 = new TextureLoadListener(viewModel);
            request.c(1440, 1920);
        }
        activity.loadingIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotating));
        activity.loadingArea.setVisibility(View.VISIBLE);
    }
}
