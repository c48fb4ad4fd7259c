/*
 * Network callback that reads the paint response's version through PaintConfig. If it is newer
 * than CacheManager.paintVer, it records it and saves the raw JSON for loadCachedData to restore.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.PaintConfig;
import com.google.gson.JsonObject;

public final class PaintUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","mate paint fresh");
		PaintConfig config = new PaintConfig(response);
		// Only a strictly larger version saves, so an identical response writes nothing.
		if (CacheManager.paintVer < config.getVersion()) {
			CacheManager.paintVer = config.getVersion();
			FilterUtils.saveToInternal(cx, "Paint_Data_From_Api", response);
		}

	}

	@Override
	public void onFinish() {
	}

	public PaintUpdater(Context context) {
		this.context = context;
	}
}
