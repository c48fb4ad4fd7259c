/*
 * Links a seek bar to a texture-alpha setting for one text style item. Every progress change
 * updates the signed value label. The alpha reaches the view model only between the start and stop
 * of a drag. Stopping clears the setting with a null item and refreshes the tune list.
 */
package app.edit.panel;

import android.annotation.SuppressLint;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

import app.data.TextStyle;

public class SeekBarChangeListener implements MySeekBarView.TrackingListener {

    public final TuneSelectionObserver owner;
    public final TextStyle item;
    public boolean isOperating;

    public SeekBarChangeListener(TuneSelectionObserver owner, TextStyle item) {
        this.owner = owner;
        this.item = item;
        this.isOperating = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(int progress) {
        // Example: progress -5 shows as "-5" and 0 shows as "+0".
        owner.tuneFragment.appointValueText.setText((progress >= 0 ? "+" : "-") + Math.abs(progress));
        if (isOperating) {
            owner.tuneFragment.viewModel.setTextureAlpha(item, progress, false);
        }
    }

    @Override
    public void onStopTracking(int progress) {
        isOperating = false;
        owner.tuneFragment.viewModel.setTextureAlpha(null, 0, false);
        if (owner.tuneFragment.tuneRecyclerView.getAdapter() != null) {
            owner.tuneFragment.tuneRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onStartTracking(int progress) {
        isOperating = true;
    }
}
