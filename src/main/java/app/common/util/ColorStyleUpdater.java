package app.common.util;

import android.content.Context;
import android.util.Log;

import app.filter.FilterUtils;
import app.net.GetApi;
import b.d.b.i;
import b.d.b.q;

/**
 * Replaces the cached colour style data when a response carries a newer version.
 */
public final class ColorStyleUpdater implements GetApi.ApiCallback {
	public final Context context;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(q jsonResponse) {
		Context cx = context;
		String response = jsonResponse.toString();

		Log.i("ycm","mate color style fresh");
		q data = new i().b(response, q.class);
		int nv = 0;
		try {
			nv = data != null ? data.g("data").d().g("ver").b() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a strictly higher version is saved. An unreadable version gives 0, which never
		// beats a cached 0.
		if (CacheManager.colorStyleVer < nv) {
			//save
			try {
				nv = data != null ? data.g("data").d().g("ver").b() : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			CacheManager.colorStyleVer = nv;
			FilterUtils.saveToInternal(cx, "Color_Style_Data_From_Api", response);
		}
	}

	@Override
	public void onFinish() {
	}

	public ColorStyleUpdater(Context context) {
		this.context = context;
	}
}
