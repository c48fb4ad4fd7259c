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
     * Arguments are the list entry's id, name, thumb, file and status. name takes the id (the
     * pack's file key), filePath the thumbnail URL and category the pack's download URL; the
     * display name is not stored.
     */
    public DecalItem(String id, String displayName, String thumb, String file, String source_){
        name = id;
        filePath = thumb;
        category = file;
        source = source_;
    }
}
