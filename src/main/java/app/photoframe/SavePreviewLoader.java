/*
 * Loads the saved file into the save panel's preview with Glide, tied to the fragment's context.
 * requireContext throws if the fragment is detached by the time the posted task runs.
 */
package app.photoframe;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 加载保存预览图片
 */
public final class SavePreviewLoader implements Runnable {
    public final SavePanelFragment owner;
    public final File photoFile;

    public SavePreviewLoader(SavePanelFragment owner, File photoFile) {
        this.owner = owner;
        this.photoFile = photoFile;
    }


    @Override
    public final void run() {
        SavePanelFragment owner = this.owner;
        File photoFile = this.photoFile;
        Glide.with(owner.requireContext()).asDrawable().load(photoFile).into(owner.saveImageView);
    }
}
