/*
 * Glide target that puts a loaded image into a SavePicHolder's previewImage. Only the holder is
 * kept, not the adapter. The resource is cast to Bitmap, so the request must load bitmaps.
 */
package app.dorlabex.panel;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageBitmapTarget extends SimpleTarget {
    public final SavePicFragment.SavePicAdapter.SavePicHolder holder;

    public ImageBitmapTarget(SavePicFragment.SavePicAdapter adapter, SavePicFragment.SavePicAdapter.SavePicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        holder.previewImage.setImageBitmap(bitmap);
    }
}
