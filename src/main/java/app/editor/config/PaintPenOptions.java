/*
 * Defines the paint pens. Each entry passes a key, a caption, an icon, an int and a boolean. The
 * two _ALPHA pens pass 180 where the others pass 255. Mosaic is the only pen with false.
 */
package app.editor.config;

import app.data.MediaItem;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class PaintPenOptions
{
    public static final MediaItem penBase = new MediaItem("PAINT_PEN_GEO_BASE", "默认画笔", R.drawable.ui10_edit_paint_pen_geo_base_2, 255, true);
    public static final MediaItem penDash = new MediaItem("PAINT_PEN_GEO_DASH", "虚线画笔", R.drawable.ui10_edit_paint_pen_geo_dash_2, 255, true);
    public static final MediaItem penHeart = new MediaItem("PAINT_PEN_GEO_HEART", "心形几何画笔", R.drawable.ui10_edit_paint_pen_geo_heart_2, 255, true);
    public static final MediaItem penGradient = new MediaItem("PAINT_PEN_GEO_GRADIENT_LINE", "线条涂抹", R.drawable.ui10_edit_paint_pen_geo_gradient, 255, true);
    public static final MediaItem penMosaic = new MediaItem("PAINT_PEN_GEO_MOSAIC", "马赛克涂抹", R.drawable.ui10_edit_paint_pen_geo_mosaic, 255, false);
    public static final MediaItem penBaseAlpha = new MediaItem("PAINT_PEN_GEO_BASE_ALPHA", "默认透明画笔", R.drawable.ui10_edit_paint_pen_geo_base_a_70_2, 180, true);
    public static final MediaItem penDashAlpha = new MediaItem("PAINT_PEN_GEO_DASH_ALPHA", "虚线透明画笔", R.drawable.ui10_edit_paint_pen_geo_dash_a_70_2, 180, true);

    public static ArrayList<MediaItem> penOptions;
    /**
     * Built on the first call only, and a list that is later emptied is not refilled. Each alpha
     * variant follows its base pen, and heart, mosaic and gradient come last. Gradient therefore
     * sits at index 6.
     */
    public static ArrayList<MediaItem> getPenOptions ()
    {
        if (penOptions == null)
        {
            penOptions = new ArrayList<MediaItem>();
            penOptions.add(penBase);
            penOptions.add(penDash);
            penOptions.add(penBaseAlpha);
            penOptions.add(penDashAlpha);
            penOptions.add(penHeart);
            penOptions.add(penMosaic);
            penOptions.add(penGradient);
        }

        return penOptions;
    }
}
