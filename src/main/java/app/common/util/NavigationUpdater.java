/*
 * Network callback that uses NavigationConfig to read the navigation response's version. A version
 * above CacheManager.navigationVer is recorded and the raw JSON is saved under the key
 * loadCachedData reads.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.NavigationConfig;
import com.google.gson.JsonObject;

public final class NavigationUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","edit Navigation Notice fresh");
		NavigationConfig config = new NavigationConfig(response);
		// A repeated or older version leaves both the field and the saved file as they were.
		if (CacheManager.navigationVer < config.getVersion()) {
			CacheManager.navigationVer = config.getVersion();
			FilterUtils.saveToInternal(cx, "Navigation_Data_From_Api", response);
		}
	}

	@Override
	public void onFinish() {
	}

	public NavigationUpdater(Context context) {
		this.context = context;
	}
}
