/*
 * On click, starts StartCanvasTask on a new background thread and then records a click event
 * through FilterUtils. The click handler returns without waiting for the save to finish.
 */
package app.dorlabex.panel;

import android.view.View;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.filter.FilterUtils;

public final class SaveClickListener implements View.OnClickListener {
    public final DorlaBexActivity activity;

    public SaveClickListener(DorlaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new StartCanvasTask(activity)).start();
        FilterUtils.recordUmengEvent(this.activity, "ID_CLICK_SAVE_PIC_FROM_COLOR_TONE");
    }
}
