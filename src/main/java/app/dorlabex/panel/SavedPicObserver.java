/*
 * Loads each non-null observed File into the fragment's savePicView through a posted
 * LoadPosterRunnable. A null value is ignored, so clearing fileData leaves the last picture shown.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import android.widget.ImageView;

import java.io.File;

public class SavedPicObserver implements Observer {
    public final SavePanelFragment fragment;

    public SavedPicObserver(SavePanelFragment savePanelFragment) {
        this.fragment = savePanelFragment;
    }

    @Override
    public void onChanged(Object obj) {
        File file = (File) obj;
        if (file != null) {
            SavePanelFragment v = this.fragment;
            ImageView savePicView = v.savePicView;
            savePicView.post(new LoadPosterRunnable(v, file));
        }
    }
}
