/*
 * Posted work that writes a one-based progress label into the loading popup's hint, e.g. index 0
 * of 3 shows "1/3".
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

public final class UpdateCounterRunnable implements Runnable {
    public final DorlaBexActivity activity;
    public final int index;
    public final int size;

    public UpdateCounterRunnable(DorlaBexActivity activity, int index, int size) {
        this.activity = activity;
        this.index = index;
        this.size = size;
    }

    @Override
    public final void run() {
        // index + 1 is added as numbers before the string join, so index 2 shows "3", not "21".
        activity.loadingHintPopup.hintText.setText(index + 1 + "/" + size);
    }
}
