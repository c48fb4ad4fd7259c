package app.pro.ui.listener;

import app.popup.ProCallBackPopup;

import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * Pro 弹窗回调
 */
public class ShareCallback implements ProCallBackPopup.ProCallBackListener {
    /**
     * Set as introPopup's listener by ProInfoCallback.
     */
    public final ProActivity activity;

    public ShareCallback(ProActivity activity) {
        this.activity = activity;
    }
}
