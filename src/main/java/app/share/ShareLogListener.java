/*
 * Share listener that only logs each outcome at info level: a cancel, the error message, the
 * completion result and the warning code, each under its own short tag.
 */
package app.share;

import android.util.Log;

import qqconnect.api.ShareError;

public final class ShareLogListener implements sdk.share.ShareListener {
  @Override public void onCancel() {
    Log.i("share can","cancel");
  }
  @Override public void onError(ShareError throwable) {
    Log.i("share err",throwable.message);
  }
  @Override public void onComplete(Object result) {
    Log.i("share com",result.toString());
  }
  @Override public void onWarning(int warning) {
    Log.i("share war","" + warning);
  }
}
