package app.edit.panel;

import java.io.File;

/**
 * Loads imageFile into the host fragment's savePreview view through the loader chain.
 */
public class ThumbnailLoadTask implements Runnable {

    public final SaveFragment host;
    public final File imageFile;

    public ThumbnailLoadTask(SaveFragment host, File file) {
        this.host = host;
        this.imageFile = file;
    }

    @Override
    public void run() {
        b.b.a.c_2.d(host.f0()).o(imageFile).g(host.savePreview);
    }
}
