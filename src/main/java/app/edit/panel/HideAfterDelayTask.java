/*
 * Hides the pen attribute area 200 ms after it runs, unless the listener's currentIndex has grown
 * in the meantime. It sleeps on whatever thread runs it and then hands a HideViewTask to the UI
 * thread.
 */
package app.edit.panel;

import android.app.Activity;

/**
 * 延迟隐藏任务
 */
public final class HideAfterDelayTask implements Runnable {

    public final CanvasStateListener host;

    public HideAfterDelayTask(CanvasStateListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        CanvasStateListener host = this.host;
        // Snapshot taken before the sleep. If currentIndex is 3 here and becomes 4 during the
        // sleep, 3 >= 4 fails and this hide is dropped.
        int idx = host.currentIndex;
        try {
            // 暂停200ms
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (idx >= host.currentIndex) {
            Activity activity = host.owner.getActivity();
            // When getActivity returns null, the hide is skipped.
            if (activity != null) {
                activity.runOnUiThread(new HideViewTask(host));
            }
        }
    }

}
