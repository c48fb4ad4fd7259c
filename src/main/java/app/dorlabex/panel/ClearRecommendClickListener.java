/*
 * On click, posts null to the SavePicFragment's editViewModel.filesData, so its observers receive
 * null on the main thread.
 */
package app.dorlabex.panel;

import android.view.View;

public final class ClearRecommendClickListener implements View.OnClickListener {
    public final SavePicFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.editViewModel.filesData.postValue(null);
    }

    public ClearRecommendClickListener(SavePicFragment savePicFragment) {
        this.fragment = savePicFragment;
    }
}
