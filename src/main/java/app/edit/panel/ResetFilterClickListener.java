/*
 * Restores an EditFragment's edits to defaults on tap. It clears the style, resets the canvas to
 * the activity's aspect ratio and redraws the main image, selects the first ratio item and posts
 * it as a sticker through the ratio listener's fragment, then picks the first recommended color
 * and sets both the adjustment and the size bar to 0.
 */
package app.edit.panel;

import android.view.View;

import app.common.util.SdkUtils;
import app.data.SizedTextInfo;
import app.editor.EditViewModel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.Objects;

final public class ResetFilterClickListener implements View.OnClickListener {
    public final EditFragment owner;

    public ResetFilterClickListener(final EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EditFragment fragment = this.owner;
        EditViewModel viewModel = fragment.viewModel;
        viewModel.filterState.styleOption = null;
        viewModel.textureLive.postValue(null);
        PicEditActivity activity = fragment.activity;
        // The ratio comes from the activity's view model, not the fragment's.
        float aspectRatio = activity.viewModel.getAspectRatio();
        MyCanvasView canvasView = activity.canvasView;
        canvasView.setCanvasRatio(aspectRatio);
        canvasView.updateMainImage(true, null, 1.0F);
        EditFragment.RatioAdapter ratioAdapter = (EditFragment.RatioAdapter) fragment.ratioList.getAdapter();
        Objects.requireNonNull(ratioAdapter);
        // With an empty ratio list no ratio is selected, scrolled to or posted, but the color,
        // adjustment and size-bar resets below still run.
        if (ratioAdapter.items.size() > 0) {
            ratioAdapter.selectedIndex = 0;
            EditFragment.RatioAdapter.RatioListener ratioListener = ratioAdapter.ratioListener;
            if (ratioListener != null) {
                SizedTextInfo firstItem = (SizedTextInfo)ratioAdapter.items.get(0);
                // The ratio listener must be a TabSwitchListener; its fragment's ratio list
                // scrolls row 0 to the center.
                EditFragment listenerFragment = ((TabSwitchListener)ratioListener).fragment;
                SdkUtils.smoothScrollToCenter(listenerFragment.ratioList, 0);
                EditViewModel listenerViewModel = listenerFragment.viewModel;
                Objects.requireNonNull(listenerViewModel.filterState);
                listenerViewModel.stickerLive.postValue(firstItem);
            }

            ratioAdapter.notifyDataSetChanged();
        }

        EditFragment.ColorAdapter colorAdapter = (EditFragment.ColorAdapter) fragment.recommendList.getAdapter();
        colorAdapter.selectColor(0);
        fragment.viewModel.setAdjustment(0);
        // The bar is set to 0 as well so it shows the same value as the adjustment set just above.
        fragment.picSizeBar.setProgress(0);
    }
}
