package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

/**
 * Shows renderStateView only for a true value.
 */
public class ImageVisibilityObserver implements Observer {
    public final DorlaBexActivity activity;

    public ImageVisibilityObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean active = (Boolean) obj;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so null or false hides the view but keeps its
        // space.
        int vis = 4;
        if (active != null && active.booleanValue()) {
            vis = 0;
        }
        this.activity.renderStateView.setVisibility(vis);
    }
}
