/*
 * Click handler holding an activity and an entry from construction; each click calls
 * handleSideGuideClick with that entry's size and title, the same call ItemActionClickListener
 * makes.
 */
package app.ui.listener;

import android.view.View;

import app.model.PhotoEntry;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PhotoEntry item;

    @Override
    public final void onClick(View view) {
        // 点击事件
        MainActivity activity = this.activity;
        PhotoEntry item = this.item;
        activity.handleSideGuideClick(item.size, item.title);
    }

    public ItemClickListener(MainActivity act, PhotoEntry model) {
        this.activity = act;
        this.item = model;
    }
}
