/*
 * Forwards colors chosen on the color picker to the edit fragment's view model, and only logs
 * colors that were set from code.
 */
package app.edit.panel;

import android.util.Log;

import com.skydoves.colorpickerview.listeners.ColorListener;

/**
 * 颜色选取监听器
 */
public class ColorPickedListener implements ColorListener {
    public final EditFragment host;

    public ColorPickedListener(EditFragment host) {
        this.host = host;
    }

    @Override
    public void onColorSelected(int color, boolean byUser) {
        Log.i("ycm", "color picked: " +
                color + " is from: " + (byUser ? "user" : "system"));
        // Only user picks reach the view model, so setting the picker's color from code does not
        // count as an edit. The activity's canvas-content flag goes along with the color.
        if (byUser) {
            // 将选取的色值提交给 ViewModel
            EditFragment host = this.host;
            host.viewModel.setColor(color, host.activity.hasCanvasContent());
        }
    }
}
