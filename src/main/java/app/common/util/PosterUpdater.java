/*
 * Network callback for the poster data that EditConfig parses. A version above
 * CacheManager.posterVer is recorded and the response is saved under the key loadCachedData reads.
 * The optional listener is then told the refresh is done.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.EditConfig;
import com.google.gson.JsonObject;

public final class PosterUpdater implements GetApi.ApiCallback {

	public final Context context;
	public final SdkUtils.Callback listener;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","main poster fresh");
		EditConfig config = new EditConfig(response);
		if (CacheManager.posterVer < config.getVersion()) {
			//update new config
			CacheManager.posterVer = config.getVersion();
			FilterUtils.saveToInternal(cx, "Poster_Data_From_Api", response);
		}
		// The listener is notified from onSuccess whether or not the version was newer; this
		// class's onFinish does not notify it.
		if (listener != null)
			listener.onFinish();
	}

	@Override
	public void onFinish() {
	}

	public PosterUpdater(Context context, SdkUtils.Callback callback) {
		this.context = context;
		listener = callback;
	}
}
