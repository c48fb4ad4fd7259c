package app.photoframe;

import androidx.lifecycle.Observer;

import java.io.File;

/**
 * Hands each non-null file to the fragment's preview view so loading is posted rather than run inside
 * this callback.
 */
public final class FilePostObserver implements Observer {
    public final SavePanelFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        SavePanelFragment previewFragment = this.fragment;
        File file = (File) obj;
        // A null file is ignored.
        if (file != null) {
            previewFragment.saveImageView.post(new SavePreviewLoader(previewFragment, file));
        }
    }

    public FilePostObserver(SavePanelFragment previewFragment) {
        this.fragment = previewFragment;
    }
}
