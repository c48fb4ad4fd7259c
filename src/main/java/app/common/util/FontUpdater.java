/*
 * Network callback for the font data set. A successful response whose data.ver beats
 * CacheManager.fontVer becomes the new stored version, and its text is saved under the key that
 * loadCachedData restores. onStart and onFinish do nothing.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class FontUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","mate font fresh");
		JsonObject data = new Gson().fromJson(response, JsonObject.class);
		int nv = 0;
		try {
			// A bad or missing ver is caught and leaves nv at 0, so nothing is saved over a stored
			// version of 0 or more; for example, stored 4 and ver 7 saves.
			nv = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CacheManager.fontVer < nv) {
			//save
			try {
				nv = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			CacheManager.fontVer = nv;
			FilterUtils.saveToInternal(cx, "Font_Data_From_Api", response);
		}
	}

	@Override
	public void onFinish() {
	}

	public FontUpdater(Context context) {
		this.context = context;
	}
}
