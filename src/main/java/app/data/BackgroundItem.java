package app.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BackgroundItem {
    public String path;
    public int type;
    public String name;
    public String thumbnail;
    public String source;
    public Bitmap bitmap;
    public Drawable drawable;
    public Offset offset;
    public static class Offset{
      public int x = 0;
      public int y = 0;
    }
    /**
     * url is not stored and type is always 2. offset stays null, so create an Offset before
     * writing x or y.
     */
    public BackgroundItem(String path_, String url, String name_, String thumbnail_, String source_){
        path = path_;
        name = name_;
        thumbnail = thumbnail_;
        type = 2;
        source = source_;
    }
}
