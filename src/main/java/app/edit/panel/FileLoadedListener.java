package app.edit.panel;

import java.io.File;

public class FileLoadedListener implements a.m.o {

    public final StickerFragment host;

    public FileLoadedListener(StickerFragment host) {
        this.host = host;
    }

    @Override
    public void a(Object value) {
        File file = (File) value;
        // Null values are ignored.
        if (file != null) {
            StickerFragment host = this.host;
            // The thumbnail load is queued on savePreview's message queue.
            host.savePreview.post(new ThumbnailLoadTask(host, file));
        }
    }

}
