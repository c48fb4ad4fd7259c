package app.edit.panel;

public final class DismissRunnable implements Runnable {
    public final PicSaveTask owner;

    public DismissRunnable(PicSaveTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.page.progressWindow.dismiss();
    }
}
