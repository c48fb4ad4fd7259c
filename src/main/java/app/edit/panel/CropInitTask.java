/*
 * Posted by CropFragment: loads the source bitmap into the crop view, then builds the grid from
 * the saved config.
 */
package app.edit.panel;

public class CropInitTask implements Runnable {
    public final CropFragment fragment;

    public CropInitTask(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cropView.setOriginalImage(fragment.viewModel.editState.sourceBitmap);
        fragment.applyCropRatio(false);
    }
}
