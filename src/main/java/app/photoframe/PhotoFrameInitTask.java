/*
 * Runnable that sets up the photo frame screen. It makes the canvas square, selects and loads the
 * first frame, zeroes the color panel's angles, and starts a Glide bitmap load whose result goes
 * to the blur view model. It then shows the spinning loading area. The frame step is skipped when
 * the fragment, list or adapter is missing or the list is empty; the color step is skipped without
 * a color fragment; the picture load is skipped when imagePath is null.
 */
package app.photoframe;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.album.model.EffectItem;
import app.blur.BlurRequestListener;
import app.blur.BlurViewModel;
import com.bumptech.glide.Glide;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public final class PhotoFrameInitTask implements Runnable {
    public final PhotoFrameActivity activity;

    public PhotoFrameInitTask(PhotoFrameActivity a) { this.activity = a; }

    @Override
    public final void run() {
        activity.frameCanvasView.setCanvasRatio(1.0f);
        PhotoFrameFragment pf = activity.frameFragment;
        if (pf != null) {
            RecyclerView frameList = pf.frameList;
            if (frameList != null && frameList.getAdapter() != null) {
                PhotoFrameFragment.FrameAdapter adapter = (PhotoFrameFragment.FrameAdapter) pf.frameList.getAdapter();
                if (adapter.frames.size() > 0) {
                    // Index 0 is selected before the load starts, and notifyDataSetChanged then
                    // redraws the list with it.
                    adapter.selectedIndex = 0;
                    if (adapter.listener != null) {
                        EffectItem firstItem = adapter.frames.get(0);
                        ((AdapterCallback) adapter.listener).fragment.loadFrameInBackground(firstItem, false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        ColorPanelFragment ff = activity.colorFragment;
        if (ff != null) {
            ff.viewModel.setAngles(new int[]{0, 0}, 0);
        }
        BlurViewModel vm = activity.viewModel;
        String path = activity.imagePath;
        if (path != null) {
            // Load the picture as a bitmap of at most 1440x1920
            Glide.with(activity).asBitmap().load(path).listener(new BlurRequestListener(vm)).submit(1440, 1920);
        }
        // The spinner and loading area are shown whether or not a picture load was started.
        activity.loadingIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotating));
        activity.loadingArea.setVisibility(View.VISIBLE);
    }
}
