/*
 * Network callback that reads the template response's version through TemplateConfig. A version
 * above CacheManager.templateVer is recorded and the raw JSON is saved under the key
 * loadCachedData reads.
 */
package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.TemplateConfig;
import com.google.gson.JsonObject;

public final class TemplateUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(JsonObject jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","mate template fresh");
		TemplateConfig config = new TemplateConfig(response);
		// An equal or older version leaves both the field and the saved file unchanged.
		if (CacheManager.templateVer < config.getVersion()) {
			CacheManager.templateVer = config.getVersion();
			FilterUtils.saveToInternal(cx, "Template_Data_From_Api", response);
		}

	}

	@Override
	public void onFinish() {
	}

	public TemplateUpdater(Context context) {
		this.context = context;
	}
}
