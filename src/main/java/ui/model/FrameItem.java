package ui.model;

import com.cydatra.ycmr.MyExtends.MyApplication;

public class FrameItem {
    public String label;
    public boolean selected;
    public int mode = 0;
    public int strength = 0;
    public int ridLut;
    public int enhanceLut;
    public int color;

    /**
     * Mode 2 counts only while the item is selected, so an unselected item is neither enhancing
     * nor removing.
     */
    public boolean isEnhancing() {
        return selected && mode == 2;
    }

    public boolean isRemoving() {
        return selected && mode == 1;
    }

    public FrameItem(String code, String label, int ridLut, int enhanceLut, int colorRes) {
        this.label = label;
        this.ridLut = ridLut;
        this.enhanceLut = enhanceLut;
        // Only a positive value is resolved as a color resource id. Otherwise color stays 0.
        if (colorRes > 0) {
            this.color = MyApplication.instance.getApplicationContext().getResources().getColor(colorRes);
        }
    }
}
