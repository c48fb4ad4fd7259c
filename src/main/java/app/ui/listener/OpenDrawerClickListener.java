/*
 * Click handler for MainActivity that opens the pro page through ProPrompt.openProPage;
 * OpenMenuClickListener makes exactly the same call.
 */
package app.ui.listener;

import android.view.View;

import app.account.ProPrompt;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // 点击事件
        MainActivity activity = this.activity;
        ProPrompt.openProPage(activity);
    }

    public OpenDrawerClickListener(MainActivity act) {
        this.activity = act;
    }
}
