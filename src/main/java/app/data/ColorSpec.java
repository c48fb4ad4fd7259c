/*
 * Holds a single color value, either resolved from a color resource id or copied straight from a
 * preview color passed in.
 */
package app.data;

import com.cydatra.ycmr.MyExtends.MyApplication;

public class ColorSpec {
    public int color;
    // a resource id of 0 means no color
    public ColorSpec(String content, String skinType, int color_){
        if (color_ == 0) color = 0;
        else color = MyApplication.instance.getResources().getColor(color_);
    }

    public ColorSpec(String skinPath, String lutName, int previewColor, int color_) { color = previewColor; }
}
