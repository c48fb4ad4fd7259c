/*
 * Starts a purchase from the ProCallBackPopup. Once a listener is set, which must be a
 * ShareCallback, it places an order through ProActivity, with or without the added discount, and
 * records which choice was made.
 */
package app.popup;

import android.view.View;

import app.filter.FilterUtils;
import app.pro.ui.listener.ShareCallback;

import com.cydatra.ycmr.UIPro.ProActivity;

public final class ProJoinClickListener implements View.OnClickListener {

    public final ProCallBackPopup host;

    public ProJoinClickListener(ProCallBackPopup host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.listener != null) {
            // The added discount applies only when the popup enables it and the share click has
            // set discountUsed; otherwise the order and its event use the plain discount.
            boolean addDiscount = host.addDiscountEnabled && host.discountUsed;
            ShareCallback callback = (ShareCallback) host.listener;
            ProActivity.placeOrder(callback.activity, addDiscount);
            FilterUtils.recordUmengEvent(
                    callback.activity,
                    addDiscount ? "ID_CLICK_PRO_JOIN_WITH_ADD_DISCOUNT" : "ID_CLICK_PRO_JOIN_WITH_DISCOUNT"
            );
        }
    }
}
