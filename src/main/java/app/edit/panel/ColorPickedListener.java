package app.edit.panel;

import android.util.Log;

/**
 * 颜色选取监听器
 */
public class ColorPickedListener implements b.f.a.h.b_2 {
    public final CanvasEditFragment host;

    public ColorPickedListener(CanvasEditFragment host) {
        this.host = host;
    }

    @Override
    public void a(int color, boolean byUser) {
        Log.i("ycm", "color picked: " +
                color + " is from: " + (byUser ? "user" : "system"));
        // Only user picks reach the ViewModel; colours set by the system are logged and dropped.
        if (byUser) {
            // 将选取的色值提交给 ViewModel
            CanvasEditFragment host = this.host;
            host.viewModel.setColor(color, host.activity.r());
        }
    }
}
