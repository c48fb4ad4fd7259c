package app.edit.panel;

import android.view.View;

import androidx.lifecycle.Observer;

import app.data.TextStyle;

/**
 * 调节项选择后界面变化
 */
public class TuneSelectionObserver implements Observer<TextStyle> {

    public final TuneEditFragment tuneFragment;

    /**
     * A null style means no tune is being edited, so the slider panel is hidden and its listener
     * dropped.
     */
    @Override
    public void onChanged(TextStyle obj) {
        final TextStyle tune = (TextStyle) obj;
        if (tune == null) {
            tuneFragment.appointPanel.setVisibility(View.GONE);
            tuneFragment.appointBar.listener = null;
            tuneFragment.cleanPanel.setVisibility(View.VISIBLE);
        } else {
            tuneFragment.cleanPanel.setVisibility(View.GONE);
            tuneFragment.appointPanel.setVisibility(View.VISIBLE);
            // A strokeColor of -101 marks a tune with no stored value (set in onTuneClicked), so
            // shadowDx is shown instead.
            int progress = tune.strokeColor == -101? tune.shadowDx : tune.strokeColor;
            tuneFragment.appointValueText.setText("" + progress);
            tuneFragment.appointBar.maxValue = tune.lineSpacing;
            tuneFragment.appointBar.invalidate();
            tuneFragment.appointBar.minValue = tune.shadowRadius;
            tuneFragment.appointBar.invalidate();
            tuneFragment.appointBar.listener = new SeekBarChangeListener(this, tune);
            tuneFragment.appointBar.setReverseProgress(tune.letterSpacing == 3, progress);
        }
    }

    public TuneSelectionObserver(TuneEditFragment fragment) {
        this.tuneFragment = fragment;
    }
}
