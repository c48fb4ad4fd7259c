package app.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class StickerItem {
    public String path;
    public int type;
    public String name;
    public String thumbnail;
    public String preview;
    public int lutRes;
    public int intensity;
    public String source;
    public Bitmap bitmap;
    public Drawable drawable;
    /**
     * type is always 2. lutRes, intensity, bitmap and drawable keep their defaults of 0 or null.
     */
    public StickerItem(String id_, String name_, String thumb_, String file_, String source_){
        name = id_;
        path = name_;
        thumbnail = thumb_;
        preview = file_;
        type = 2;
        source = source_;
    }

}
