/*
 * Seek bar listener for EditFragment that writes every progress change straight into the view
 * model's adjustment; start and stop of tracking do nothing, so each intermediate value is
 * applied.
 */
package app.edit.panel;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

public class PenSizeChangeListener implements MySeekBarView.TrackingListener {
    public final EditFragment fragment;

    public PenSizeChangeListener(EditFragment theFragment) {
        fragment = theFragment;
    }


    @Override
    public void onStartTracking(int progress) {

    }

    @Override
    public void onProgressChanged(int progress) {
        fragment.viewModel.setAdjustment(progress);
    }

    @Override
    public void onStopTracking(int progress) {

    }
}
