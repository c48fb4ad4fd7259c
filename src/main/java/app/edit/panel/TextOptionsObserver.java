/*
 * Applies text edits, posted as a map, to the layer selected on the activity's canvas. Each of the
 * four keys is optional, and a missing or null entry leaves that property alone. A present entry
 * has to hold a FontItem, String, Integer or Float respectively, or the cast throws. The paint and
 * text bitmap are then rebuilt and the canvas redrawn; a null or empty map, or a layer without
 * text, changes nothing.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import app.canvas.BaseCanvasView;
import app.data.FontItem;
import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.HashMap;

public class TextOptionsObserver implements Observer {
    public final PicEditActivity activity;
    public TextOptionsObserver(final PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        HashMap<String, Object> textMap = (HashMap<String, Object>)obj;
        MyCanvasView canvasView = activity.canvasView;
        if (textMap != null && textMap.size() != 0) {
            // Assumes selectedIndex is a valid index into decals whenever a non-empty map arrives.
            BaseCanvasView.ImageLayer item = canvasView.decals.get(canvasView.selectedIndex);
            // only text items take these properties
            if (item.hasText) {
                Object font = textMap.get("REPLACE_FIELD_TEXT_OBJ");
                Object text = textMap.get("REPLACE_FIELD_TEXT_STR");
                Object color = textMap.get("REPLACE_FIELD_COLOR");
                Object size = textMap.get("REPLACE_FIELD_SIZE");
                if (font != null) {
                    item.typeface = ((FontItem) font).typeface;
                }
                if (text != null) {
                    item.text = (String) text;
                }
                if (color != null) {
                    item.textColor = (Integer) color;
                }
                if (size != null) {
                    item.textSize = (Float) size;
                }
                // A map holding only REPLACE_FIELD_SIZE with 24f changes textSize alone, yet the
                // paint and the bitmap are still rebuilt.
                item.updateTextPaint();
                item.buildTextBitmap();
                canvasView.invalidate();
            }
        }
    }

}
