/*
 * Handles the close button by letting the activity show its intro popup first, and finishes the
 * activity only when showIntroPopup returns false.
 */
package app.pro.ui.listener;

import android.view.View;

import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * 关闭按钮点击监听
 */
public final class CloseClickListener implements View.OnClickListener {
    public final ProActivity activity;

    public CloseClickListener(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.showIntroPopup()) {
            activity.finish();
        }
    }
}
