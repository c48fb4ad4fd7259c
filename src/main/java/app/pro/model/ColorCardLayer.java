/*
 * Describes a card layer with share text, an image URL and optional LayerImage styling, whose
 * defaults are no offset, alpha 255 and opacity 60.
 */
package app.pro.model;

import android.graphics.Bitmap;

public class ColorCardLayer {
    public String shareTitle;
    public String shareDesc;
    public String imageUrl;
    /**
     * Stays null after construction, since the constructor never sets it.
     */
    public LayerImage style;

    public ColorCardLayer(String image, String ratio, String shareTitle, String shareDesc, String imageUrl) {
        this.imageUrl = image;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }

    public static class LayerImage {
        public Bitmap[] bitmaps;
        public int[] colors;
        public int rows;
        public int offsetX = 0;
        public int offsetY = 0;
        public int alpha = 255;
        public int opacity = 60;
    }
}
