/*
 * Closes the activity's loading hint popup when it exists and is showing. LoadColorsTask posts
 * this to the UI thread after its export loop.
 */
package app.dorlabex.panel;

import android.widget.PopupWindow;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

public final class DismissPopupTask implements Runnable {
    public final DorlaBexActivity activity;

    public DismissPopupTask(DorlaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DorlaBexActivity activity1 = activity;
        PopupWindow popup = activity1.loadingHintPopup;
        if (popup != null && popup.isShowing()) {
            activity1.loadingHintPopup.dismiss();
        }
    }
}
