/*
 * Switches the reflection mode to the Integer tag of the tapped view; the view must carry such a
 * tag, since unboxing a missing one throws.
 */
package app.photoframe;

import android.view.View;

/**
 * 切换反光方式
 */
public final class ReflectionOptionClickListener implements View.OnClickListener {
    public final ReflectionFragment owner;

    public ReflectionOptionClickListener(ReflectionFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        ReflectionFragment owner = this.owner;
        Object tag = v.getTag();
        int mode = ((Integer) tag).intValue();
        owner.updateReflectionSelection(mode);
    }
}
