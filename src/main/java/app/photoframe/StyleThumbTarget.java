package app.photoframe;

import android.graphics.drawable.Drawable;

import app.photoframe.StyleListFragment.StyleAdapter;
import app.photoframe.StyleListFragment.StyleAdapter.StyleViewHolder;

/**
 * 风格缩略图加载目标，只在条目位置未变时显示
 */
public class StyleThumbTarget extends b.b.a.r.i.f_2 {
    public final StyleViewHolder holder;
    public final int position;

    public StyleThumbTarget(StyleAdapter adapter, StyleViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void c(Object resource, b.b.a.r.j.d_2 transition) {
        Drawable drawable = (Drawable) resource;
        // Holders are reused. The tag holds the position bound most recently, so a load that
        // finishes for an earlier position is dropped and does not overwrite the thumbnail.
        if ((Integer) holder.a_5.getTag() == position) {
            holder.thumbImage.setImageDrawable(drawable);
        }
    }
}
