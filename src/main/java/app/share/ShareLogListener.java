package app.share;

import android.util.Log;

import sdk.share.ShareError;

public final class ShareLogListener implements sdk.share.ShareListener {
  @Override public void a() {
    Log.i("share can","cancel");
  }
  @Override public void b(ShareError throwable) {
    Log.i("share err",throwable.message);
  }
  @Override public void c(Object result) {
    Log.i("share com",result.toString());
  }
  public void d(int warning) {
    Log.i("share war","" + warning);
  }
}
