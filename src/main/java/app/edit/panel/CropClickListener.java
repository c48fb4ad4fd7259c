/*
 * On tap, sets the EditFragment view model's noneLive to FUNCTION_LABEL_CROP, the same label form
 * the navigation list uses as item titles.
 */
package app.edit.panel;

import android.view.View;

//crop ui
final public class CropClickListener implements View.OnClickListener {
    public final EditFragment owner;

    public CropClickListener(final EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.viewModel.noneLive.setValue("FUNCTION_LABEL_CROP");
    }

}
