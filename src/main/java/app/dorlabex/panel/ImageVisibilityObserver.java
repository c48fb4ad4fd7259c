/*
 * Mirrors each observed Boolean onto the activity's renderStateView, where only true shows it.
 */
package app.dorlabex.panel;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

public class ImageVisibilityObserver implements Observer {
    public final DorlaBexActivity activity;

    public ImageVisibilityObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean active = (Boolean) obj;
        // Null or false hides the view but keeps its space.
        int vis = View.INVISIBLE;
        if (active != null && active.booleanValue()) {
            vis = View.VISIBLE;
        }
        // Visibility is set on every emission, so a repeated value just sets the same state again.
        this.activity.renderStateView.setVisibility(vis);
    }
}
