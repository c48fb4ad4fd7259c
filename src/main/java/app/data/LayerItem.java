package app.data;

import android.graphics.Bitmap;

public class LayerItem {
    public LayerStyle style;
    public String name;
    public String path;
    public String thumbnail;
    public String source;
    /**
     * url is not stored, and style stays null until assigned.
     */
    public LayerItem(String name_, String url, String path_, String thumbnail_, String source_){
        name = name_;
        path = path_;
        thumbnail = thumbnail_;
        source = source_;
    }

    /**
     * Per-layer transform and blend values. Every field starts at 0 or null, including opacity and
     * both scales.
     */
    public static class LayerStyle{
        public float rotation;
        public float scaleX;
        public float scaleY;
        public float skewX;
        public float skewY;
        public float opacity;
        public int blendMode;
        public Bitmap overlay;
        public Bitmap mask;
    }
}
