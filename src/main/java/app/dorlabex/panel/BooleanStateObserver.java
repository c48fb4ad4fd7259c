/*
 * Forwards each observed Boolean to the activity's toggleEditPanel.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

public class BooleanStateObserver implements Observer {
    public final DorlaBexActivity activity;

    public BooleanStateObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean show = (Boolean) obj;
        // A null value counts as false, so clearing the LiveData passes false to toggleEditPanel.
        activity.toggleEditPanel(show == null ? false : show.booleanValue());
    }
}
