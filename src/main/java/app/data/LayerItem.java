package app.data;

import android.graphics.Bitmap;

public class LayerItem {
    public LayerStyle style;
    public String name;
    public String path;
    public String thumbnail;
    public String source;
    /**
     * name_ is not stored, and style stays null until assigned.
     */
    public LayerItem(String id_, String name_, String thumb_, String file_, String source_){
        name = id_;
        path = thumb_;
        thumbnail = file_;
        source = source_;
    }

    /**
     * Template attributes: the canvas ratio and colour, the photo slot in percent, and the cover
     * and overlay bitmaps. Every field starts at 0 or null.
     */
    public static class LayerStyle{
        public float widthPercent;
        public float heightPercent;
        public float centerXPercent;
        public float centerYPercent;
        public float degrees;
        public float canvasRatio;
        public int canvasColor;
        public Bitmap overlay;
        public Bitmap cover;
    }
}
