/*
 * On click, starts an order through ProActivity.placeOrder and then records the
 * ID_CLICK_PRO_JOIN_BTN event, reaching the activity through the ProInfoCallback that installed
 * it.
 */
package app.pro.ui.listener;

import android.view.View;

import app.filter.FilterUtils;
import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * 加入按钮点击处理
 */
public final class JoinClickListener implements View.OnClickListener {
    public final ProInfoCallback owner;

    public JoinClickListener(ProInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ProActivity.placeOrder(owner.activity, false);
        FilterUtils.recordUmengEvent(owner.activity, "ID_CLICK_PRO_JOIN_BTN");
    }
}
