package app.ui.listener;

import android.view.View;

import app.account.ProPrompt;
import app.filter.FilterUtils;
import com.cydatra.ycmr.UIMain.MainV2Activity;

/**
 * Handles the PRO badge icon click — opens the Pro page and logs the click.
 */
public final class ProIconClickListener implements View.OnClickListener {
    public final MainV2Activity activity;

    public ProIconClickListener(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        // The Pro page opens first, then the click is logged as ID_CLICK_PRO_MAIN_ICON.
        ProPrompt.openProPage(activity);
        FilterUtils.recordUmengEvent(activity, "ID_CLICK_PRO_MAIN_ICON");
    }
}
