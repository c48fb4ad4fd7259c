/*
 * Queues the loading popup's dismissal on joinButton and refreshes the pro state right away, so
 * the refresh runs before the dismissal.
 */
package app.pro.ui.listener;

/**
 * 关闭对话框并刷新
 */
public final class DismissAndRefreshTask implements Runnable {
    public final ProStatusCallback host;

    public DismissAndRefreshTask(ProStatusCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.activity.joinButton.post(
                new DismissDialogTask(host));
        host.activity.refreshProState();
    }
}
