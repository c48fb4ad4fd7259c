/*
 * Observes a File value and, when it is non-null, posts a thumbnail load task for that file onto
 * the save preview view.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import java.io.File;

public class FileLoadedListener implements Observer {

    public final SaveFragment host;

    public FileLoadedListener(SaveFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object value) {
        File file = (File) value;
        // A null value is ignored. Posting to the view runs the load on the UI thread after the
        // current work finishes.
        if (file != null) {
            SaveFragment host = this.host;
            host.savePreview.post(new ThumbnailLoadTask(host, file));
        }
    }

}
