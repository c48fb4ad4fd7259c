/*
 * Updates the tune panel from styleLive. Null shows the clean panel and hides the appoint panel. A
 * tune hides the clean panel and shows the appoint panel. It then writes the value, sets the
 * slider range and attaches a SeekBarChangeListener bound to that tune.
 */
package app.edit.panel;

import android.view.View;

import androidx.lifecycle.Observer;

import app.data.TextStyle;

/**
 * 调节项选择后界面变化
 */
public class TuneSelectionObserver implements Observer<TextStyle> {

    public final TuneEditFragment tuneFragment;

    @Override
    public void onChanged(TextStyle obj) {
        final TextStyle tune = (TextStyle) obj;
        if (tune == null) {
            tuneFragment.appointPanel.setVisibility(View.GONE);
            // Detaching the listener stops slider moves from reaching the tune that was just
            // closed.
            tuneFragment.appointBar.listener = null;
            tuneFragment.cleanPanel.setVisibility(View.VISIBLE);
        } else {
            tuneFragment.cleanPanel.setVisibility(View.GONE);
            tuneFragment.appointPanel.setVisibility(View.VISIBLE);
            // A value of -101 marks a tune with no stored value (set in onTuneClicked), so
            // base is shown instead.
            int progress = tune.value == -101? tune.base : tune.value;
            tuneFragment.appointValueText.setText("" + progress);
            tuneFragment.appointBar.maxValue = tune.maxValue;
            tuneFragment.appointBar.invalidate();
            tuneFragment.appointBar.minValue = tune.minValue;
            tuneFragment.appointBar.invalidate();
            tuneFragment.appointBar.listener = new SeekBarChangeListener(this, tune);
            // sliderMode 3 passes true to setReverseProgress and any other mode passes false; the
            // start position is the same progress shown in the text.
            tuneFragment.appointBar.setReverseProgress(tune.sliderMode == 3, progress);
        }
    }

    public TuneSelectionObserver(TuneEditFragment fragment) {
        this.tuneFragment = fragment;
    }
}
