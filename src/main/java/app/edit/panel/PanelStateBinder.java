/*
 * Updates the text panel's apply button from the observed layer. With no layer it shows the add
 * icon and its label. With a layer it shows the edit icon and its label, and copies the layer's
 * text into the input field.
 */
package app.edit.panel;

import com.cydatra.ycmr.R;

import androidx.lifecycle.Observer;

import app.canvas.BaseCanvasView;

/** Observes TextEditFragment's micro-state live data, reflecting state changes in UI elements.  */
public class PanelStateBinder implements Observer<BaseCanvasView.ImageLayer> {
    public final TextEditFragment panel;

    @Override
    public void onChanged(BaseCanvasView.ImageLayer value) {
        BaseCanvasView.ImageLayer imageLayer = (BaseCanvasView.ImageLayer) value;
        if (imageLayer == null) {
            this.panel.applyIcon.setImageResource(R.drawable.ui10_edit_text_add);
            this.panel.applyText.setText("\u52a0\u5b57");
            return;
        }
        this.panel.applyIcon.setImageResource(R.drawable.ui10_edit_text_edit);
        this.panel.applyText.setText("\u6539\u5b57");
        // A layer with null text leaves whatever the input field already holds.
        if (imageLayer.text != null)
            this.panel.inputEdit.setText(imageLayer.text);
    }

    public PanelStateBinder(TextEditFragment panel) {
        this.panel = panel;
    }
}
