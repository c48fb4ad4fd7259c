/*
 * Applies each observed LayerItem to the activity's canvas through setTemplate.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.data.LayerItem;

/**
 * 选中的模板应用到画布
 */
public class TemplateSelectListener implements Observer {

    public final PicEditActivity activity;

    public TemplateSelectListener(PicEditActivity picEditActivity) {
        activity = picEditActivity;
    }

    @Override
    public void onChanged(Object obj) {
        // A null value reaches setTemplate as null; a value of any other type fails this cast.
        LayerItem layerItem = (LayerItem)obj;
        activity.canvasView.setTemplate(layerItem);
    }
}
