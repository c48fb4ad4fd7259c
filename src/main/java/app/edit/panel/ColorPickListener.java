package app.edit.panel;

import android.util.Log;

public class ColorPickListener implements b.f.a.h.b_2 {
    public final BackgroundEditFragment owner;

    public ColorPickListener(final BackgroundEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int color, boolean fromUser) {
        Log.i("ycm", "color picked: "+color+" is from: "+(fromUser ? "user" : "system"));
        // Only colors with fromUser true reach the view model; the rest are just logged.
        if (fromUser) {
            BackgroundEditFragment fragment = this.owner;
            // hasCanvasContent is read at pick time and passed with the color.
            fragment.viewModel.setColor(color, fragment.activity.hasCanvasContent());
        }

    }
}
