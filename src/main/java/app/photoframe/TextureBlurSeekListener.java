/*
 * Forwards blur bar values to the texture fragment. Values during a drag apply only while tracking
 * is set, and the release value is applied before tracking clears.
 */
package app.photoframe;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

public class TextureBlurSeekListener implements MySeekBarView.TrackingListener {
    public boolean tracking;
    public final TextureFragment fragment;

    @Override
    public void onProgressChanged(int progress) {
        // Changes reported outside a drag are ignored.
        if (this.tracking) {
            TextureFragment textureFragment = this.fragment;
            textureFragment.applyBlur(progress);
        }
    }

    @Override
    public void onStartTracking(int i) {
        this.tracking = true;
    }

    @Override
    public void onStopTracking(int i) {
        TextureFragment textureFragment = this.fragment;
        textureFragment.applyBlur(i);
        this.tracking = false;
    }

    public TextureBlurSeekListener(TextureFragment textureFragment) {
        this.fragment = textureFragment;
    }
}
