/*
 * Routes each color chosen in the picker into the shop fragment's state. Mode 0 paints the single
 * preview and stores the color. Modes 1 and 2 paint the swatch of the current slot and write
 * slotColors at that index. Any other mode is ignored.
 */
package app.dorlabex.panel;

import com.skydoves.colorpickerview.listeners.ColorListener;

public class ColorChangeListener implements ColorListener {
    public final ColorPanelCardShopFragment target;

    public ColorChangeListener(ColorPanelCardShopFragment target) {
        this.target = target;
    }

    @Override
    public void onColorSelected(int color, boolean fromTouch) {
        if (target.currentMode == 0) {
            target.singlePreview.setBackgroundColor(color);
            // The picked color value itself is what gets stored in pendingMode.
            target.pendingMode = color;
        } else if (target.currentMode == 1 || target.currentMode == 2) {
            // 按当前选中的色槽更新预览和颜色
            switch (target.currentSlot) {
                // Any slot other than 1 to 3, including 0 or an out-of-range value, writes slot 0,
                // so slotColors needs at least four entries.
                default:
                    target.multiplyColor1.setBackgroundColor(color);
                    target.slotColors[0] = color;
                    break;
                case 1:
                    target.multiplyColor2.setBackgroundColor(color);
                    target.slotColors[1] = color;
                    break;
                case 2:
                    target.multiplyColor3.setBackgroundColor(color);
                    target.slotColors[2] = color;
                    break;
                case 3:
                    target.multiplyColor4.setBackgroundColor(color);
                    target.slotColors[3] = color;
                    break;
            }
        }
    }
}
