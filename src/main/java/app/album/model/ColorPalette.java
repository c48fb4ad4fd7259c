/*
 * Builds a named palette from color strings, storing each as a parsed ARGB int with translucent
 * colors turned into 0, and keeps the fallback color string unchanged.
 */
package app.album.model;

import android.graphics.Color;

import java.util.ArrayList;

import app.canvas.BaseCanvasView;

public class ColorPalette {
    public String name;
    public String fallbackColor;
    public ArrayList<Integer> colors;

    public ColorPalette(String tag, String code, String name, ArrayList<String> colors, int fallbackAngle, String fallbackColor) {
        this.name = name;
        // With an empty input list the colors field stays null, and a null list throws here.
        if (colors.size() > 0) {
            this.colors = new ArrayList<>();
            for (String color : colors) {
                // Color.parseColor throws IllegalArgumentException on unrecognized text, which
                // aborts the constructor; for example "#FF0000" is kept as -65536 and "#80FF0000"
                // is stored as 0.
                int parsedColor = Color.parseColor(color);
                // only fully opaque colors are kept, others become 0
                if (parsedColor < -16777216 || parsedColor > -1) {
                    parsedColor = 0;
                }
                this.colors.add(parsedColor);
            }
        }
        if (fallbackAngle < 0 || fallbackAngle >= BaseCanvasView.ImageLayer.AngleOptions.getAngleList().size()) {
            ((Integer) BaseCanvasView.ImageLayer.AngleOptions.getAngleList().get(0)).intValue();
        }
        this.fallbackColor = fallbackColor;
    }
}
