package app.dorlabex.panel;

import android.graphics.Bitmap;

public class ImageBitmapTarget extends b.b.a.r.i.f_2 {
    public final SavePicFragment.SavePicAdapter.SavePicHolder holder;

    public ImageBitmapTarget(SavePicFragment.SavePicAdapter adapter, SavePicFragment.SavePicAdapter.SavePicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void c(Object resource, b.b.a.r.j.d_2 transition) {
        // The resource must be a Bitmap. The image goes to the holder captured at construction,
        // whichever item it currently shows.
        Bitmap bitmap = (Bitmap) resource;
        holder.previewImage.setImageBitmap(bitmap);
    }
}
