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
     * name_ is not stored and type is always 2. offset stays null, so create an Offset before
     * writing x or y.
     */
    public BackgroundItem(String id_, String name_, String thumb_, String file_, String source_){
        path = id_;
        name = thumb_;
        thumbnail = file_;
        type = 2;
        source = source_;
    }
}
