/*
 * Describes a media entry built either from a local path and icon resource (type 1) or from a
 * downloaded entry's id, thumbnail and file (type 2). hasContent checks only the content that
 * matches kind.
 */
package app.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class MediaItem {
    public int kind;
    public int type;
    // Drawable[] Bitmap
    public Drawable[] drawables;
    public Bitmap bitmap;
    // path thumbnail
    public String path;
    public String thumbnail;
    public String preview;
    public String source;
    public int selectedIndex = -1;
    public boolean loaded = false;
    public int iconRes;
    public int alpha = 255;
    public int radius = 20;
    public MediaItem(String path_, String name_, int iconRes_, int alpha_, boolean blur) {
        path = path_;
        iconRes = iconRes_;
        // Any negative alpha_ keeps the default of 255, so -1 leaves 255 while 128 sets 128.
        if (alpha_ >= 0) alpha = alpha_;
        loaded = blur;
        type = 1;
    }
    public MediaItem(String id_, String name_, String thumb_, String file_, String source_) {
        path = id_;
        thumbnail = thumb_;
        preview = file_;
        type = 2;
        source = source_;
    }

    // kind 0 holds a bitmap, kind 1 holds drawables
    public boolean hasContent() {
        if (kind == 0) return bitmap != null;
        else if (kind == 1) return drawables != null && drawables.length > 0;
        return false;
    }
}
