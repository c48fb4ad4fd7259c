/*
 * Click handler that resets zoom. It sets the size slider to 50 and the view model's scale to 1.0,
 * so the slider and the scale are reset together.
 */
package app.photoframe;

import android.view.View;

public final class ZoomResetClickListener implements View.OnClickListener {
    public final PhotoFrameFragment fragment;

    public ZoomResetClickListener(PhotoFrameFragment f) { this.fragment = f; }

    @Override
    public final void onClick(View v) {
        fragment.sizeBar.setProgress(50);
        fragment.viewModel.setScale(1.0f);
    }
}
