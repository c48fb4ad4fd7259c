/*
 * Posts null to fileLive, so every observer of the shared view model, including FilePostObserver
 * on the save panel, receives a null file.
 */
package app.photoframe;

import android.view.View;

/**
 * 清空保存文件
 */
public final class SaveClearClickListener implements View.OnClickListener {
    public final SavePanelFragment owner;

    public SaveClearClickListener(SavePanelFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        SavePanelFragment owner = this.owner;
        owner.viewModel.fileLive.postValue(null);
    }
}
