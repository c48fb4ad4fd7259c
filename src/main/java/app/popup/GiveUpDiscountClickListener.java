/*
 * Handles giving up the discount offer. When the host ProCallBackPopup has a listener, which must
 * be a ShareCallback for the cast, it dismisses that activity's intro popup, records the give-up
 * event and finishes the activity.
 */
package app.popup;

import android.view.View;

import app.filter.FilterUtils;
import app.pro.ui.listener.ShareCallback;

public final class GiveUpDiscountClickListener implements View.OnClickListener {
    public final ProCallBackPopup host;

    public GiveUpDiscountClickListener(ProCallBackPopup host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.listener != null) {
            ShareCallback callback = (ShareCallback) host.listener;
            callback.activity.introPopup.dismiss();
            FilterUtils.recordUmengEvent(callback.activity, "ID_CLICK_PRO_GIVE_UP_DISCOUNT");
            callback.activity.finish();
        }
    }
}
