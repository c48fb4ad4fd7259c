package ui.model;

import com.cydatra.ycmr.MyExtends.MyApplication;

public class FrameItem {
    public String label;
    public boolean selected;
    public int state = 0;
    public int index = 0;
    public int width;
    public int height;
    public int color;

    /**
     * State 2 counts only while the item is selected, so an unselected item is neither ready nor
     * busy.
     */
    public boolean isReady() {
        return selected && state == 2;
    }

    public boolean isBusy() {
        return selected && state == 1;
    }

    public FrameItem(String code, String label, int width, int height, int color) {
        this.label = label;
        this.width = width;
        this.height = height;
        // Only a positive value is resolved as a color resource id. Otherwise color stays 0.
        if (color > 0) {
            this.color = MyApplication.instance.getApplicationContext().getResources().getColor(color);
        }
    }
}
