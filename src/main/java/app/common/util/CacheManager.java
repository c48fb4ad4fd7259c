/*
 * Holds process-wide version numbers for each remote data set and restores them from the JSON that
 * each set's updater last saved to internal storage. The updater callbacks compare a fresh
 * response against these fields and raise them when it is newer. loadCachedData reads nothing once
 * any checked version is already above zero, so it does not read stored files back over versions
 * an updater has already set. loadThumbnail and isCached locate a sticker layer's archive through
 * FilterUtils.findFile.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.data.StickerLayer;
import app.filter.FilterUtils;
import app.remote.EditConfig;
import app.remote.NavigationConfig;
import app.remote.PaintConfig;
import app.remote.TemplateConfig;
import app.remote.TextureConfig;
import app.remote.VersionConfig;
import app.fragment.FragmentTransactions;
import com.google.gson.JsonObject;
import net.lingala.zip4j.ZipFile;

public class CacheManager {
	/**
	 * All start at zero, which loadCachedData and the updaters treat as nothing known yet; an
	 * updater saves only when a response's version exceeds the value held here.
	 */
	public static int posterVer, navigationVer, filterVer, decalVer, fontVer, maskVer;
	public static int paintVer, textureVer, templateVer, frameVer, colorStyleVer, textureSetVer;
	public static int colorCardVer, norraVelVer, colorFilterVer;

	/**
	 * Fills layer.bitmap from the zip archive found for layer.path and returns false if no bitmap
	 * comes back or any step throws; a throw during the mode lookup leaves the new bitmap set but
	 * still returns false.
	 */
	public static boolean loadThumbnail(Context context, StickerLayer layer) {
		try {
			ZipFile loader = new ZipFile(FilterUtils.findFile(context, layer.path));
			Bitmap img = ResourceLoader.loadTexture(context, loader, layer.path);
			if (img == null)
				return false;
			layer.bitmap = img;
			int mode = ResourceLoader.loadTextureMode(context, loader, layer.path);
			// A negative mode keeps the layer's current blend mode.
			if (mode >= 0)
				layer.blendMode = mode;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//read data
	public static void loadCachedData(Context context) {
		if (posterVer > 0)
			return;

		// any version already known: nothing to read
		if (decalVer > 0 || filterVer > 0 || fontVer > 0 || maskVer > 0
				||paintVer > 0 || textureVer > 0 || templateVer > 0 || frameVer > 0
				|| colorStyleVer > 0 || textureSetVer > 0 || colorCardVer > 0
				|| norraVelVer > 0 || colorFilterVer > 0)
				return;

		Log.i("ycm", "mate ver load inner");
		// Sets that have a config class take their version from it; the rest are parsed as plain
		// JSON with the version at data.ver.
		posterVer = new EditConfig(FilterUtils.readInternal(context, "Poster_Data_From_Api")).getVersion();
		navigationVer = new NavigationConfig(FilterUtils.readInternal(context, "Navigation_Data_From_Api")).getVersion();
		filterVer = new VersionConfig(FilterUtils.readInternal(context, "Filter_Data_From_Api")).getVersion();
		JsonObject data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Decal_Data_From_Api"), JsonObject.class);
		try {
			// A null parse result gives 0, and JSON lacking data or data.ver throws and is also
			// mapped to 0, so one bad file does not stop the sets read after it. For example,
			// {"data":{"ver":7}} yields 7.
			decalVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			decalVer = 0;
		}
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Font_Data_From_Api"), JsonObject.class);
		try {
			fontVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			fontVer = 0;
		}
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Mask_Data_From_Api"), JsonObject.class);
		try {
			maskVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			maskVer = 0;
		}
		paintVer = new PaintConfig(FilterUtils.readInternal(context, "Paint_Data_From_Api")).getVersion();
		textureVer = new TextureConfig(FilterUtils.readInternal(context, "Texture_Data_From_Api")).getVersion();
		templateVer = new TemplateConfig(FilterUtils.readInternal(context, "Template_Data_From_Api")).getVersion();
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Frame_Data_From_Api"), JsonObject.class);
		try {
			frameVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			frameVer = 0;
		}
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Color_Style_Data_From_Api"), JsonObject.class);
		try {
			colorStyleVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			colorStyleVer = 0;
		}
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Texture_Set_Data_From_Api"), JsonObject.class);
		try {
			textureSetVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			textureSetVer = 0;
		}
		// This half gif key feeds norraVelVer; NorraVelUpdater writes the same key.
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Half_Gif_Data_From_Api"), JsonObject.class);
		try {
			norraVelVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			norraVelVer = 0;
		}
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Color_Card_Data_From_Api"), JsonObject.class);
		try {
			colorCardVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			colorCardVer = 0;
		}
		data = FragmentTransactions.parseJson(FilterUtils.readInternal(context, "Color_Filter_Data_From_Api"), JsonObject.class);
		try {
			colorFilterVer = data != null ? data.get("data").getAsJsonObject().get("ver").getAsInt() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			colorFilterVer = 0;
		}
	}

	/**
	 * True when FilterUtils.findFile locates something for the layer's path; whether a bitmap is
	 * loaded is not checked.
	 */
	public static boolean isCached(Context cx, StickerLayer pin) {
		return FilterUtils.findFile(cx, pin.path) != null;
	}
}
