/*
 * While a drag is in progress, writes the seek bar's progress into the selected card's strength
 * and reapplies the LUT filters.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

public class SeekBarChangeListener implements MySeekBarView.TrackingListener {
    public final ColorMixFragment host;
    /**
     * True between onStartTracking and onStopTracking, so progress changes outside a drag neither
     * write strength nor reapply filters.
     */
    public boolean touching;

    public SeekBarChangeListener(ColorMixFragment colorMixFragment) {
        this.host = colorMixFragment;
    }

    @Override
    public void onProgressChanged(int i) {
        if (this.touching) {
            // Progress 0..100 maps to strength 0..255, so 50 gives 127.5, truncated to 127;
            // filters are reapplied even without an adapter.
            if (this.host.cardList.getAdapter() != null) {
                ((ColorMixFragment.ColorCardAdapter) this.host.cardList.getAdapter()).getSelectedCard().strength = (int) (((((float) i) * 1.0f) / 100.0f) * 255.0f);
            }
            this.host.viewModel.applyLutFilters();
        }
    }

    @Override
    public void onStartTracking(int i) {
        this.touching = true;
    }

    @Override
    public void onStopTracking(int i) {
        this.touching = false;
    }
}
