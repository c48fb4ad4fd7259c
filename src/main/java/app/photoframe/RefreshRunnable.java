package app.photoframe;

public final class RefreshRunnable implements Runnable {
    public final FrameEditFragment owner;

    public RefreshRunnable(FrameEditFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        FrameEditFragment owner = this.owner;
        // This only updates the direction arrow. It is wrapped in a Runnable so it can be posted.
        owner.updateDirectionArrow();
    }
}
