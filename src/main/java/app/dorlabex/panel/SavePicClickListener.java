/*
 * On click, saves the pictures named in the activity's viewModel.colorNames on a background
 * thread. A single name runs StartCanvasTask, while several run LoadColorsTask behind a progress
 * hint. An event carrying the picture count is recorded on every click, even when the list is null
 * or empty.
 */
package app.dorlabex.panel;

import android.view.View;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.filter.FilterUtils;
import app.fragment.FragmentTransactions;
import app.popup.LoadingHintPopup;

public final class SavePicClickListener implements View.OnClickListener {
    public final DorlaBexActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DorlaBexActivity activity = this.activity;
        ArrayList arrayList = activity.viewModel.colorNames;
        // A null or empty list starts no thread, so only the event below is recorded.
        if (arrayList != null && arrayList.size() != 0) {
            if (arrayList.size() == 1) {
                new Thread(new StartCanvasTask(activity)).start();
            } else {
                // This list starts empty and goes to LoadColorsTask along with the source list and
                // its size.
                ArrayList arrayList2 = new ArrayList();
                int size = arrayList.size();
                LoadingHintPopup loadingHintPopup = activity.loadingHintPopup;
                if (loadingHintPopup != null) {
                    // The hint text is built from "0/" and the name count, and the popup is only
                    // shown if it is not already showing.
                    loadingHintPopup.hintText.setText(FragmentTransactions.concat("0/", size));
                    if (!activity.loadingHintPopup.isShowing()) {
                        activity.loadingHintPopup.showWithLayout(R.layout.activity_ui_color_tone);
                    }
                }
                new Thread(new LoadColorsTask(activity, arrayList, size, arrayList2)).start();
            }
        }
        HashMap hashMap = new HashMap();
        // pic_count is stored as a string, so a null list reports "0".
        hashMap.put("pic_count", "" + (arrayList == null ? 0 : arrayList.size()));
        FilterUtils.recordUmengEventMap(activity, "ID_CLICK_SAVE_PIC_FROM_COLOR_TONE", hashMap);
    }

    public SavePicClickListener(DorlaBexActivity dorlaBexActivity) {
        this.activity = dorlaBexActivity;
    }
}
