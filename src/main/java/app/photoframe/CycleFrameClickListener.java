/*
 * Advances the color panel's direction to the next entry of the shared angle list on each click,
 * wrapping to the first entry. It pushes the new angle into the blur view model only when there is
 * an inverted angle layer, and always redraws the arrow.
 */
package app.photoframe;

import android.view.View;

import app.blur.BlurViewModel;
import app.canvas.BaseCanvasView;

import java.util.ArrayList;

public final class CycleFrameClickListener implements View.OnClickListener {
    public final ColorPanelFragment fragment;

    @Override
    public final void onClick(View view) {
        ColorPanelFragment frameEditFragment = this.fragment;
        int i = frameEditFragment.directionDegrees;
        ArrayList<Integer> angleList = BaseCanvasView.ImageLayer.AngleOptions.getAngleList();
        // A direction missing from the list (indexOf -1) and the last entry both restart at index
        // 0; with four angles, index 3 goes to 0 and index 1 goes to 2.
        int indexOf = angleList.indexOf(i);
        if (indexOf == -1 || indexOf == angleList.size() - 1) {
            indexOf = 0;
        } else {
            indexOf++;
        }
        i = angleList.get(indexOf).intValue();
        frameEditFragment.directionDegrees = i;
        BlurViewModel blurViewModel = frameEditFragment.viewModel;
        BaseCanvasView.ImageLayer imageLayer = blurViewModel.angleLayer;
        if (imageLayer != null && imageLayer.inverted) {
            imageLayer.blendMode = i;
            blurViewModel.angleLive.postValue(imageLayer);
            blurViewModel.imageLive.postValue(null);
        }
        frameEditFragment.updateDirectionArrow();
    }

    public CycleFrameClickListener(ColorPanelFragment frameEditFragment) {
        this.fragment = frameEditFragment;
    }
}
