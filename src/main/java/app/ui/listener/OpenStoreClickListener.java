/*
 * Click handler that calls FilterUtils.launchFrameAlbum with the stored MainActivity and holds no
 * other state.
 */
package app.ui.listener;

import android.view.View;

import app.filter.FilterUtils;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class OpenStoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // 点击事件
        MainActivity activity = this.activity;
        FilterUtils.launchFrameAlbum(activity);
    }

    public OpenStoreClickListener(MainActivity act) {
        this.activity = act;
    }
}
