/*
 * Rounds a bitmap's odd width or height up to the next even number, then shrinks it if its even
 * width exceeds 1.2 times screenWidth. For example, a 1001x500 bitmap with screenWidth 720 is
 * scaled to 1002x500, then by 864/1002.
 */
package app.editor.config;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public class BitmapScaler
{
    public static int screenWidth = 720;

    public static Bitmap scaleToScreen (Bitmap bitmap)
    {
        Log.i("ycm", "init original bitmap, screen width: " + screenWidth);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int fw = w % 2 + w;
        int fh = h % 2 + h;
        Log.i("ycm", "glide original load resource w: " + w + " and h: " + h);
        Log.i("ycm", "glide original load resource w fix: " + fw + " and h fix: " + fh);
        Matrix matrix = new Matrix();
        matrix.postScale(1.0F * (float) fw / (float) w, 1.0F * (float) fh / (float) h);
        // The min with 1 means bitmaps are only ever scaled down, never enlarged.
        float scaleTo = Math.min((float) screenWidth * 1.2F / (float) fw, 1.0F);
        matrix.postScale(scaleTo, scaleTo);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
    }
}
