/*
 * Click handler that starts the main activity's function 2; the sibling listeners pass 0, 1 and 3.
 */
package app.ui.listener;

import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

public final class ModeTwoClickListener implements View.OnClickListener {
    public final MainV2Activity activity;

    public ModeTwoClickListener(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        activity.startFunction(2);
    }
}
