package app.ui.listener;

import app.common.util.SdkUtils;

/**
 * Its onFinish does nothing; the callback only keeps the owner handler.
 */
public final class MainStateCallback implements SdkUtils.Callback {
    public final MainV2ResponseHandler owner;

    public MainStateCallback(MainV2ResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onFinish() {
        // Nothing to update when this callback fires.
    }
}
