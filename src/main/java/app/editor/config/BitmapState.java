/*
 * Mutable holder for source, preview and thumbnail bitmaps plus the current and previous
 * positions.
 */
package app.editor.config;

import android.graphics.Bitmap;

public class BitmapState
{
    public static BitmapState sharedInstance;

    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public Bitmap thumbBitmap;
    public int lastPosition;
    public int position;
}
