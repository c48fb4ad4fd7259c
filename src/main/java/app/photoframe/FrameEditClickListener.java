/*
 * Selects the frame entry, index 0, in the color panel on click, passing the fragment's own frame
 * card, name and selection views.
 */
package app.photoframe;

import android.view.View;

public final class FrameEditClickListener implements View.OnClickListener {
    public final ColorPanelFragment fragment;

    @Override
    public final void onClick(View view) {
        ColorPanelFragment frameEditFragment = this.fragment;
        frameEditFragment.selectItem(0, frameEditFragment.frameCard, frameEditFragment.frameName, frameEditFragment.frameSelected);
    }

    public FrameEditClickListener(ColorPanelFragment frameEditFragment) {
        this.fragment = frameEditFragment;
    }
}
