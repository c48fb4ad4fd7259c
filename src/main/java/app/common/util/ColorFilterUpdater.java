/*
 * Network callback for the color filter data set. When a response's data.ver is higher than
 * CacheManager.colorFilterVer, it stores that number and writes the raw JSON to internal storage
 * under the key CacheManager.loadCachedData reads. The start and finish hooks are empty.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class ColorFilterUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm", "mate color filter fresh");
		JsonObject data = new Gson().fromJson(response, JsonObject.class);
		int nv = 0;
		try {
			// If data or ver is absent or malformed, the exception is caught and nv stays 0, which
			// never beats a stored version of 0 or more; a stored 2 against a fresh 4 triggers the
			// save.
			nv = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CacheManager.colorFilterVer < nv) {
			//save
			try {
				nv = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			CacheManager.colorFilterVer = nv;
			FilterUtils.saveToInternal(cx, "Color_Filter_Data_From_Api", response);
		}
	}

	@Override
	public void onFinish() {
	}

	public ColorFilterUpdater(Context context) {
		this.context = context;
	}
}
