package app.dorlabex.panel;

import java.io.File;

/**
 * Loads a saved file into the save panel's picture view.
 */
public class LoadPosterRunnable implements Runnable {
    public final SavePanelFragment fragment;
    public final File file;

    @Override
    public void run() {
        b.b.a.c_2.d(this.fragment.f0()).o(file).g(fragment.savePicView);
    }

    public LoadPosterRunnable(SavePanelFragment savePanelFragment, File file) {
        this.fragment = savePanelFragment;
        this.file = file;
    }
}
