/*
 * Posts a CreateDialogTask to joinButton's queue, deferring dialog creation by one more UI message
 * after runOnUiThread.
 */
package app.pro.ui.listener;

/**
 * 在主线程创建对话框
 */
public final class PostCreateDialogTask implements Runnable {
    public final ProStatusCallback host;

    public PostCreateDialogTask(ProStatusCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.activity.joinButton.post(
                new CreateDialogTask(host));
    }
}
