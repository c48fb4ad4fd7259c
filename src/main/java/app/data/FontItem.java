/*
 * Describes a font entry in one of two forms: type 1 keeps an asset path and a resource id in
 * style, and type 2 keeps file paths for the font, thumbnail, preview and sample.
 */
package app.data;

import android.graphics.Typeface;

public class FontItem {

    public String path;
    public int type;
    /**
     * Defaults to opaque white in ARGB, and neither constructor changes it.
     */
    public int color = 0xFFFFFFFF;
    public int style;
    public String family;
    public String thumbnail;
    public String preview;
    public String sample;
    public Typeface typeface;
    public FontItem(String assetPath, String assetUrl, int thumbResId, Typeface typeface_) {
        path = assetPath;
        style = thumbResId;
        typeface = null;
        type = 1;
    }

    public FontItem(String fontPath, String assetUrl, String thumbnailPath, String previewPath, String samplePath) {
        path = fontPath;
        thumbnail = thumbnailPath;
        preview = previewPath;
        sample = samplePath;
        type = 2;
    }
}
