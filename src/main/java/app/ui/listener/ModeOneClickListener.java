/*
 * Click handler that starts the main activity's function 1; the sibling listeners pass 0, 2 and 3.
 */
package app.ui.listener;

import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

public final class ModeOneClickListener implements View.OnClickListener {
    public final MainV2Activity activity;

    public ModeOneClickListener(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        activity.startFunction(1);
    }
}
