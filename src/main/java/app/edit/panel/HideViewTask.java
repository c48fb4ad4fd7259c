/*
 * Sets the owner's pen attribute area to GONE. HideAfterDelayTask posts it through runOnUiThread
 * because it changes a view.
 */
package app.edit.panel;

import android.view.View;

/**
 * 隐藏 UI 的任务
 */
public final class HideViewTask implements Runnable {

    public final CanvasStateListener host;

    public HideViewTask(CanvasStateListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // !! 隐藏 UI
        host.owner.penAttrArea.setVisibility(View.GONE);
    }

}
