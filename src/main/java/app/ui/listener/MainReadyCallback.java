/*
 * Completion callback that MainActivityResponseHandler hands to PosterUpdater; when onFinish runs,
 * it reloads the posters on that handler's activity.
 */
package app.ui.listener;

import app.common.util.SdkUtils;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class MainReadyCallback implements SdkUtils.Callback {
    public final MainActivityResponseHandler parent;

    @Override
    public final void onFinish() {
        MainActivity activity = parent.activity;
        final int NONE = MainActivity.NONE;
        activity.loadPosters();
    }

    public MainReadyCallback(MainActivityResponseHandler parent) {
        this.parent = parent;
    }
}
