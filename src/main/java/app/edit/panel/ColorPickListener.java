/*
 * Forwards colors chosen in a color picker to the BackgroundEditFragment view model, together with
 * whether the activity's canvas currently has content.
 */
package app.edit.panel;

import android.util.Log;

import com.skydoves.colorpickerview.listeners.ColorListener;

public class ColorPickListener implements ColorListener {
    public final BackgroundEditFragment owner;

    public ColorPickListener(final BackgroundEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        Log.i("ycm", "color picked: "+color+" is from: "+(fromUser ? "user" : "system"));
        // Colors reported with fromUser false are only logged and never reach the view model.
        if (fromUser) {
            BackgroundEditFragment fragment = this.owner;
            fragment.viewModel.setColor(color, fragment.activity.hasCanvasContent());
        }

    }
}
