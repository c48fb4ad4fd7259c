/*
 * Acts as a MyColorCanvasView OnCanvasDownListener that holds only the ColorMixFragment set once
 * in its constructor.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.EditSystem.MyColorCanvasView;

public class CanvasChangeListener implements MyColorCanvasView.OnCanvasDownListener {
    public final ColorMixFragment host;

    public CanvasChangeListener(ColorMixFragment colorMixFragment) {
        this.host = colorMixFragment;
    }
}
