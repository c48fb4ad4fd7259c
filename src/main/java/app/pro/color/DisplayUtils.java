package app.pro.color;

import android.content.Context;

import app.common.util.SdkUtils;

/**
 * Screen measures for the colour and frame panels: dp to pixels (SdkUtils' rounding) and the
 * screen width in pixels.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return SdkUtils.dpToPx(context, (int) dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
