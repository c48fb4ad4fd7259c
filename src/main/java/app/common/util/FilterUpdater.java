/*
 * Network callback that lets VersionConfig read the filter response's version. If that version
 * beats CacheManager.filterVer, it records the version and saves the raw JSON under the key
 * loadCachedData reads.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.VersionConfig;
import com.google.gson.JsonObject;

public final class FilterUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(JsonObject response) {
		Context cx = context;
		String jsonResponse = response.toString();

		Log.i("ycm", "mate filter fresh");
		VersionConfig config = new VersionConfig(jsonResponse);
		// Equal or older versions are ignored, so receiving the same response twice writes only
		// once.
		if (CacheManager.filterVer < config.getVersion()) {
			//update new config
			CacheManager.filterVer = config.getVersion();
			FilterUtils.saveToInternal(cx, "Filter_Data_From_Api", jsonResponse);
		}

	}

	@Override
	public void onFinish() {

	}

	public FilterUpdater(Context context) {
		this.context = context;
	}
}
