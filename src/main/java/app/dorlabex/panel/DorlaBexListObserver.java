/*
 * Calls the activity's refreshImageList on every emission of the observed list; the value, even
 * null, is cast but never read.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.util.ArrayList;

public class DorlaBexListObserver implements Observer {
    public final DorlaBexActivity activity;

    public DorlaBexListObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onChanged(Object obj) {
        ArrayList list = (ArrayList) obj;
        activity.refreshImageList();
    }
}
