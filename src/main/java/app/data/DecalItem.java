package app.data;

import android.graphics.Bitmap;
import android.util.Log;

public class DecalItem {
    public String name;
    public String category;
    public String filePath;
    public String source;
    public Bitmap bitmap;
    public Bitmap getBitmap(){
        // Logs the size only when a bitmap is set, and may return null.
        if (bitmap != null) Log.i("ycm","get decal bitmap: " + bitmap.getWidth() + "_" + bitmap.getHeight());
        return bitmap;
    }
    /**
     * name takes the path argument and filePath takes name_; url is not stored.
     */
    public DecalItem(String category_, String url, String path, String name_, String source_){
        name = path;
        filePath = name_;
        category = category_;
        source = source_;
    }
}
