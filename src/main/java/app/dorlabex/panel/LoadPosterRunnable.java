/*
 * When run, loads the given file into the SavePanelFragment's savePicView with Glide.
 * requireContext throws IllegalStateException if the fragment is no longer attached by then.
 */
package app.dorlabex.panel;

import com.bumptech.glide.Glide;

import java.io.File;

public class LoadPosterRunnable implements Runnable {
    public final SavePanelFragment fragment;
    public final File file;

    @Override
    public void run() {
        Glide.with(this.fragment.requireContext()).load(file).into(fragment.savePicView);
    }

    public LoadPosterRunnable(SavePanelFragment savePanelFragment, File file) {
        this.fragment = savePanelFragment;
        this.file = file;
    }
}
