/*
 * Changes a paint panel's pen size while the user drags a MySeekBarView, and hides the size hint
 * when the drag ends.
 */
package app.edit.panel;

import android.view.View;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

public class BackgroundSeekListener implements MySeekBarView.TrackingListener {

    public final PaintPanelFragment owner;
    public boolean dragging;

    public BackgroundSeekListener(PaintPanelFragment owner) {
        this.owner = owner;

        this.dragging = false;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress reported outside a start/stop tracking pair is ignored.
        if (!dragging) {
            return;
        }

        PaintPanelFragment.setPenCircleSize(owner, progress);
    }

    @Override
    public void onStartTracking(int progress) {
        dragging = true;
        // 调整画笔大小
        PaintPanelFragment.setPenCircleSize(owner, progress);
    }

    @Override
    public void onStopTracking(int progress) {
        // Cleared first so that any progress arriving after the drag ends no longer resizes the
        // pen.
        dragging = false;

        owner.penSizeHintArea.setVisibility(View.GONE);
        PaintPanelFragment.hidePenSizeHint(owner);
    }
}
