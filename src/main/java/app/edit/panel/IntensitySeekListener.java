/*
 * Connects the intensity bar to the filter panel. Every progress change, and the end of a drag,
 * updates the label. While a drag is in progress they also write the value into the selected
 * filter and apply it again without resetting. Moves during the drag apply with preview true, and
 * the final value at stop applies with preview false. dragging is cleared only after that last
 * call, so the last call still takes effect.
 */
package app.edit.panel;

import android.widget.TextView;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

import app.data.StickerItem;

public class IntensitySeekListener implements MySeekBarView.TrackingListener {
    public final FilterPanelFragment owner;
    /**
     * True only between onStartTracking and onStopTracking. Progress changes outside a drag update
     * the label alone.
     */
    public boolean dragging;

    public IntensitySeekListener(FilterPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(int progress) {
        updateIntensity(progress, true);
    }

    @Override
    public void onStartTracking(int progress) {
        this.dragging = true;
    }

    @Override
    public void onStopTracking(int progress) {
        updateIntensity(progress, false);
        this.dragging = false;
    }

    /**
     * The label always follows the bar, so 35 shows as "+35". While dragging, the selected
     * filter's intensity also becomes 35.
     */
    public final void updateIntensity(int intensity, boolean preview) {
        TextView textView = this.owner.intensityValue;
        textView.setText("+" + intensity);
        if (this.dragging && this.owner.filterRecycler.getAdapter() != null) {
            FilterPanelFragment.FilterAdapter adapter = (FilterPanelFragment.FilterAdapter) this.owner.filterRecycler.getAdapter();
            // A selectedIndex of -1, or one beyond the list, gives no filter, so only the label
            // changes.
            StickerItem filter = adapter.selectedIndex >= 0 && adapter.selectedIndex < adapter.filters.size() ? adapter.filters.get(adapter.selectedIndex) : null;
            if (filter != null) {
                filter.intensity = intensity;
                this.owner.applyFilter(filter, false, preview);
            }
        }
    }
}
