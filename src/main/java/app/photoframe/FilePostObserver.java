package app.photoframe;

import java.io.File;

/**
 * Hands each non-null file to the fragment's handler so loading is posted rather than run inside
 * this callback.
 */
public final class FilePostObserver implements a.m.o {
    public final PreviewFragment fragment;

    @Override
    public final void a(Object obj) {
        PreviewFragment previewFragment = this.fragment;
        File file = (File) obj;
        // A null file is ignored.
        if (file != null) {
            previewFragment.handler.post(new FileLoadRunnable(previewFragment, file));
        }
    }

    public FilePostObserver(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }
}
