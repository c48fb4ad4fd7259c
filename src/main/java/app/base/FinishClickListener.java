/*
 * Click handler that finishes the given web activity when the view it is attached to is clicked.
 */
package app.base;

import android.view.View;

import com.cydatra.ycmr.MyExtends.MyWebActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final MyWebActivity activity;

    public FinishClickListener(MyWebActivity cls) {
        activity = cls;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
