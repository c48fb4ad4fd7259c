/*
 * Passes each selected ColorSpec to the view model's setSticker, along with the activity's
 * hasCanvasContent result.
 */
package app.edit.panel;

import app.data.ColorSpec;

public final class ItemSelectListener implements EditFragment.ColorAdapter.ColorListener {

    public final EditFragment owner;

    public ItemSelectListener(EditFragment editFragment) {
        owner = editFragment;
    }

    @Override

    public final void onColorSelected(int index, ColorSpec item) {
        EditFragment editFragment = owner;
        // hasCanvasContent is read at selection time, so the flag reflects the canvas as it is at
        // that moment.
        editFragment.viewModel.setSticker(item, editFragment.activity.hasCanvasContent());
    }
}
