/*
 * Runnable that loads an image file with Glide into the save fragment's preview view.
 * requireContext throws if the fragment is no longer attached when the task runs.
 */
package app.edit.panel;

import com.bumptech.glide.Glide;

import java.io.File;

public class ThumbnailLoadTask implements Runnable {

    public final SaveFragment host;
    public final File imageFile;

    public ThumbnailLoadTask(SaveFragment host, File file) {
        this.host = host;
        this.imageFile = file;
    }

    @Override
    public void run() {
        Glide.with(host.requireContext()).load(imageFile).into(host.savePreview);
    }
}
