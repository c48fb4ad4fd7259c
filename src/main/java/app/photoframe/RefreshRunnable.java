/*
 * Calls updateDirectionArrow on its ColorPanelFragment when run, and holds that fragment until
 * then.
 */
package app.photoframe;

public final class RefreshRunnable implements Runnable {
    public final ColorPanelFragment owner;

    public RefreshRunnable(ColorPanelFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        ColorPanelFragment owner = this.owner;
        owner.updateDirectionArrow();
    }
}
