package app.data;

import android.graphics.Bitmap;

public class StickerLayer {
    public String path;
    public int type;
    public String thumbnail;
    public String preview;
    public String source;
    public int iconRes;
    public int opacity = 100;
    public Bitmap bitmap;
    public Bitmap overlay;
    public int scale = 1;
    public int blendMode;
    /**
     * Type 1 form keeps only path and iconRes. opacity starts at 100 and scale at 1.
     */
    public StickerLayer(String path_, String name_, int iconRes_){
        path = path_;
        iconRes = iconRes_;
        type = 1;
    }
    /**
     * Type 2 form. iconRes stays 0, and name_ is not stored.
     */
    public StickerLayer(String id_, String name_, String thumb_, String file_, String source_){
        path = id_;
        thumbnail = thumb_;
        preview = file_;
        type = 2;
        source = source_;
    }

}
