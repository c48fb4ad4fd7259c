/*
 * Network callback that uses TextureConfig to read the texture response's version. A version above
 * CacheManager.textureVer is recorded and the raw JSON is saved under the key loadCachedData
 * reads.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.TextureConfig;
import com.google.gson.JsonObject;

public final class TextureUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","mate texture fresh");
		TextureConfig config = new TextureConfig(response);
		// Only a strictly larger version triggers the save, so repeating the same response writes
		// nothing.
		if (CacheManager.textureVer < config.getVersion()) {
			CacheManager.textureVer = config.getVersion();
			FilterUtils.saveToInternal(cx, "Texture_Data_From_Api", response);
		}

	}

	@Override
	public void onFinish() {
	}

	public TextureUpdater(Context context) {
		this.context = context;
	}
}
