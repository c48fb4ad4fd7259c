/*
 * Static helpers for the editor. The two render paths build a GPUImage filter chain, draw the
 * source bitmap offscreen into a PixelBuffer of the same size, read the result back and release
 * the renderer and buffer. applyFilterList chains lookup overlays from frame items. applyTuneMap
 * adds an optional lookup overlay, then one adjustment filter per key, and resolves each key's
 * scaling through findTuneLabel against TunePresets.tunes. The other helpers lock pro-only items,
 * open the album picker in different modes, configure Paint pens and swatch bitmaps, and read or
 * write small preference and internal-file values. The static fields hold shared catalogs and
 * caches for other screens.
 */
package app.filter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.cydatra.ycmr.MyExtends.MyApplication;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.AccountManager;
import app.album.model.EffectItem;
import app.album.model.ColorPalette;
import app.album.model.MaskCategory;
import app.album.model.ProjectGroup;
import app.common.util.NameFilter;
import app.common.util.SdkUtils;
import app.data.BackgroundItem;
import app.data.DecalItem;
import app.data.FontItem;
import app.data.LayerGroup;
import app.data.LayerItem;
import app.data.MediaItem;
import app.data.ScaleSetting;
import app.data.StickerItem;
import app.data.StickerLayer;
import app.data.TextStyle;
import app.editor.config.TunePresets;
import app.pro.model.ColorCardGroup;
import ui.model.CardGroup;
import ui.model.ColorCard;
import ui.model.FrameItem;

public final class FilterUtils {
	/**
	 * getSmartColorItem creates this on first use and reuses it afterwards. Nothing in this class
	 * fills the other catalog fields, so they stay null until other code assigns them.
	 */
	public static MaskCategory smartColorItem = null;
	public static ArrayList<EffectItem> frames = null;
	public static ArrayList<MaskCategory> colorSets = null;
	public static ArrayList<ProjectGroup> textureSets = null;
	public static ArrayList<CardGroup> cardGroups = null;
	public static ArrayList<ColorCardGroup> colorCardGroups = null;
	public static ArrayList<ColorPalette> colorStyles = null;
	public static ArrayList<LayerGroup> templateGroups = null;
	public static StickerLayer blurTexture = null;
	public static ScaleSetting imageParam = null;
	// Filter caches of the photo-frame screen; BlurViewModel clears them when it is created.
	public static Bitmap cachedSource = null;
	public static Bitmap cachedPreview = null;
	public static Bitmap cachedResult = null;
	public static Bitmap cachedMask = null;
	public static HashMap<String, Integer> cachedParams = null;
	public static Bitmap cachedLut = null;

	/**
	 * Linear interpolation without clamping. t = 0 gives a and t = 1 gives b, and values outside
	 * 0..1 extrapolate. For example, lerp(10, 20, 0.25) = 0.75·10 + 0.25·20 = 12.5.
	 */
	public static float lerp(final float a, final float b, final float t) {
		return (1f - t) * a + t * b;
	}

	/**
	 * A null bitmap gives null. A null or empty list returns the same bitmap object, not a copy.
	 * Otherwise each usable item adds one lookup filter, and the filters are chained in list
	 * order.
	 */
	public static Bitmap applyFilterList(Bitmap bitmap, ArrayList<FrameItem> frameItems) {
		Bitmap sm = bitmap;
		if (sm == null)
			return null;
		if ((frameItems == null) || (frameItems.size() == 0))
			return sm;

		ArrayList<GPUImageFilter> filters = new ArrayList<>();

		for (FrameItem frameItem : frameItems) {
			GPUImageLookupFilter filter = new GPUImageLookupFilter();
			// Only mode 1 (removal) and 2 (enhancement) choose a drawable. Any other mode leaves frameRes at 0, and the
			// item is skipped.
			int frameRes = 0;
			if (frameItem.mode == 1) {
				frameRes = frameItem.ridLut;
			} else if (frameItem.mode == 2) {
				frameRes = frameItem.enhanceLut;
			}
			if (frameRes == 0)
				continue;
			filter.setBitmap(BitmapFactory.decodeResource(MyApplication.instance.getResources(), frameRes));
			// Multiplying by 1.0f first keeps the division in float, so a strength of 75 becomes
			// 0.75 instead of 0. A strength of 0 drops the item, although its drawable has already
			// been decoded.
			float opacity = frameItem.strength * 1.0f / 100;
			if (opacity == 0)
				continue;
			filter.setIntensity(opacity);
			filters.add(filter);
		}
		// If every item was skipped, the input comes back unchanged and no GL pass runs.
		if (filters.size() == 0)
			return sm;
		GPUImageFilterGroup chain = new GPUImageFilterGroup(filters);
		GPUImageRenderer input = new GPUImageRenderer(chain);
		// The result is taken from the renderer before deleteImage() and destroy() are called.
		input.setImageBitmap(sm, false);
		// The buffer takes the source's dimensions, so the output is the same size as the input.
		PixelBuffer renderer = new PixelBuffer(sm.getWidth(), sm.getHeight());

		renderer.setRenderer(input);
		Bitmap result = renderer.getBitmap();
		input.deleteImage();
		renderer.destroy();

		return result;
	}

	/**
	 * Returns the first preset whose key equals the label. A null or unknown label gives null.
	 */
	public static TextStyle findTuneLabel(String label) {
		for (TextStyle textStyle : TunePresets.tunes) {
			if (textStyle.key.equals(label)) {
				return textStyle;
			}
		}
		return null;
	}

	/**
	 * source must be non-null because the log reads its size. The lookup overlay goes first, then
	 * one filter per map entry in HashMap iteration order. That order is unspecified, so
	 * adjustments may chain differently for the same settings.
	 */
	public static Bitmap applyTuneMap(Bitmap source, StickerItem frameItem, HashMap<String, Integer> map) {
		Bitmap bm = source;
		Log.i("ycm", "prepare render bitmap: " + bm.getWidth() + "_" + bm.getHeight());
		ArrayList<GPUImageFilter> filters = new ArrayList<>();
		float opacity;
		if (frameItem != null) {
			if (!frameItem.name.equals("none")) {
				GPUImageLookupFilter filter;
				// type 1 decodes the drawable in lutRes. type 2 uses frameItem.bitmap only if it is
				// already loaded. Any other type adds no overlay.
				if (frameItem.type == 1) {
					filter = new GPUImageLookupFilter();
					Bitmap shadowBm = BitmapFactory.decodeResource(MyApplication.instance.getResources(), frameItem.lutRes);
					filter.setBitmap(shadowBm);
					// intensity is a percentage, read the same way as strength in applyFilterList:
					// 40 becomes 0.4.
					opacity = frameItem.intensity * 1.0f / 100;
					filter.setIntensity(opacity);
					filters.add(filter);
				} else if (frameItem.type == 2) {
					if (frameItem.bitmap != null) {
						filter = new GPUImageLookupFilter();
						filter.setBitmap(frameItem.bitmap);
						opacity = frameItem.intensity * 1.0f / 100;
						filter.setIntensity(opacity);
						filters.add(filter);
					}
				}
			}
		}
		// An entry is skipped if its value is null or its key has no preset in TunePresets.tunes.
		if (map != null) {
			for (String key : map.keySet()) {
				Integer v = map.get(key);
				if (v == null)
					continue;
				int value = v;
				TextStyle tune = findTuneLabel(key);
				if (tune == null)
					continue;
				// scale the slider value into the filter's range, separately above and below the base value
				float realValue = value;
				// A value equal to the base uses the upper scale, with the offset
				// applied. With base 50, offset -50 and upper scale 50, a value of 100 becomes (100 - 50) /
				// 50 = 1.0.
				if (value >= tune.base) {
					realValue = (realValue + tune.offset) / tune.upperScale;
				} else if (value < tune.base) {
					realValue = (realValue + tune.offset) / tune.lowerScale;
				}
				Log.i("ycm", "render value: " + realValue);
				// filter stays null for keys the switch does not list and for the on/off effects
				// at zero, so those entries add nothing to the chain.
				GPUImageFilter filter = null;
				switch (key) {
					case "TUNE_LABEL_BRIGHTNESS":
						filter = new GPUImageBrightnessFilter();
						((GPUImageBrightnessFilter) filter).setBrightness(realValue);
						break;
					case "TUNE_LABEL_CONTRAST":
						filter = new GPUImageContrastFilter();
						((GPUImageContrastFilter) filter).setContrast(realValue);
						break;
					case "TUNE_LABEL_LUMINANCE":
						// Luminance, false color and color inversion act as switches. Any non-zero
						// scaled value adds the filter, and its size is ignored.
						if (realValue != 0)
							filter = new GPUImageLuminanceFilter();
						break;
					case "TUNE_LABEL_SATURATION":
						filter = new GPUImageSaturationFilter();
						((GPUImageSaturationFilter) filter).setSaturation(realValue);
						break;
					case "TUNE_LABEL_FALSE_COLOR":
						if (realValue != 0) {
							// The false-color filter always gets the fixed first and second colors
							// set here; the slider only decides whether it is added.
							filter = new GPUImageFalseColorFilter();
							((GPUImageFalseColorFilter) filter).setFirstColor(new float[]{0.0F, 0.0F, 0.0F});
							((GPUImageFalseColorFilter) filter).setSecondColor(new float[]{255f, 255f, 255f});
						}
						break;
					case "TUNE_LABEL_MONOCHROME":
						filter = new GPUImageMonochromeFilter();
						((GPUImageMonochromeFilter) filter).setIntensity(realValue);
						break;
					case "TUNE_LABEL_COLOR_INVERSION":
						if (realValue != 0)
							filter = new GPUImageColorInvertFilter();
						break;
					case "TUNE_LABEL_GAMMA":
						filter = new GPUImageGammaFilter();
						((GPUImageGammaFilter) filter).setGamma(realValue);
						break;
					case "TUNE_LABEL_HAZE":
						// The same value is written to both distance and slope.
						filter = new GPUImageHazeFilter();
						((GPUImageHazeFilter) filter).setDistance(realValue);
						((GPUImageHazeFilter) filter).setSlope(realValue);
						break;
					case "TUNE_LABEL_HUE":
						// setHue takes degrees and converts them to radians itself. 450 becomes
						// 90°, about 1.571. Java % keeps the sign, so -90 becomes -π/2.
						filter = new GPUImageHueFilter();
						((GPUImageHueFilter) filter).setHue(realValue);
						break;
					case "TUNE_LABEL_GAUSSIAN_BLUR":
						filter = new GPUImageGaussianBlurFilter();
						((GPUImageGaussianBlurFilter) filter).setBlurSize(realValue);
						break;
					// Highlight and shadow both use GPUImageHighlightShadowFilter but set different values. If both keys
					// are present, two separate instances are added.
					case "TUNE_LABEL_HIGHLIGHT":
						filter = new GPUImageHighlightShadowFilter();
						((GPUImageHighlightShadowFilter) filter).setHighlights(realValue);
						break;
					case "TUNE_LABEL_SHADOW":
						filter = new GPUImageHighlightShadowFilter();
						((GPUImageHighlightShadowFilter) filter).setShadows(realValue);
						break;
					case "TUNE_LABEL_SHARPEN":
						filter = new GPUImageSharpenFilter();
						((GPUImageSharpenFilter) filter).setSharpness(realValue);
						break;
					case "TUNE_LABEL_WHITE_BALANCE":
						filter = new GPUImageWhiteBalanceFilter();
						((GPUImageWhiteBalanceFilter) filter).setTemperature(realValue);
						break;
					case "TUNE_LABEL_EXPOSURE":
						filter = new GPUImageExposureFilter();
						((GPUImageExposureFilter) filter).setExposure(realValue);
						break;
				}
				if (filter != null)
					filters.add(filter);
			}
		}
		// With nothing to apply, the caller gets the source object itself back.
		if (filters.isEmpty()) {
			return bm;
		} else {
			// This render and release sequence is the same as in applyFilterList.
			GPUImageFilterGroup chain = new GPUImageFilterGroup(filters);
			GPUImageRenderer input = new GPUImageRenderer(chain);
			input.setImageBitmap(bm, false);
			PixelBuffer renderer = new PixelBuffer(bm.getWidth(), bm.getHeight());
			renderer.setRenderer(input);
			Bitmap result = renderer.getBitmap();
			input.deleteImage();
			renderer.destroy();
			return result;
		}
	}

	/**
	 * Returns the first entry in the app's files directory that NameFilter accepts for dirName.
	 * The result is null when the listing fails or nothing matches. File.listFiles guarantees no
	 * order, so with several matches the pick is arbitrary.
	 */
	public static File findFile(Context context, String dirName) {
		File[] selectedFiles = context.getFilesDir().listFiles(new NameFilter(dirName));
		if (selectedFiles == null)
			return null;
		if (selectedFiles.length == 0)
			return null;
		return selectedFiles[0];
	}

	/**
	 * Nothing happens unless SdkUtils reports storage permission. The three album launchers differ
	 * only in the TAG_FUNCTION_MODE value they pass to AlbumSelectActivity.
	 */
	public static void launchEditAlbum(Context context) {
		boolean permission = SdkUtils.checkStoragePermission(context);
		if (!permission)
			return;
		Intent albumIntent = new Intent(context, AlbumSelectActivity.class);
		albumIntent.putExtra("TAG_FUNCTION_MODE", "MODE_PIC_EDIT");
		context.startActivity(albumIntent);
	}

	public static void launchFrameAlbum(Context context) {
		boolean permission = SdkUtils.checkStoragePermission(context);
		if (!permission)
			return;
		Intent albumIntent = new Intent(context, AlbumSelectActivity.class);
		albumIntent.putExtra("TAG_FUNCTION_MODE", "MODE_PHOTO_FRAME");
		context.startActivity(albumIntent);
	}

	/**
	 * Logs the key, then forwards it to Umeng analytics without attributes.
	 */
	public static void recordUmengEvent(Context context, String key) {
		Log.i("ycm", "record umeng event key=" + key + " and map=" + "null");
		MobclickAgent.onEvent(context, key);
	}

	/**
	 * map must be non-null, since the log line calls toString on it before the event is sent.
	 */
	public static void recordUmengEventMap(Context context, String key, Map<String, String> map) {
		Log.i("ycm", "record umeng event key=" + key + " and map=" + map.toString());
		MobclickAgent.onEvent(context, key, map);
	}

	/**
	 * Returns true only when the item is marked "1" and the account is not pro. Here a null source
	 * throws. The sibling checks below call "1".equals(...), so a null field there gives false.
	 */
	public static boolean isLabelEnabled(BackgroundItem label) {
		return (label.source.equals("1") && !AccountManager.isPro());
	}

	public static boolean isFrameEnabled(DecalItem item) {
		return ("1".equals(item.source) && !AccountManager.isPro());
	}

	public static boolean isTuneEnabled(StickerItem item) {
		return ("1".equals(item.source) && !AccountManager.isPro());
	}

	/**
	 * This check reads sample, isEffectEnabled reads flag and isStyleEnabled reads fallbackColor;
	 * the other checks read source.
	 */
	public static boolean isStickerEnabled(FontItem item) {
		return ("1".equals(item.sample) && !AccountManager.isPro());
	}

	public static boolean isEffectEnabled(EffectItem item) {
		return ("1".equals(item.flag) && !AccountManager.isPro());
	}

	public static void launchColorAlbum(Context context) {
		boolean permission = SdkUtils.checkStoragePermission(context);
		if (!permission)
			return;
		Intent albumIntent = new Intent(context, AlbumSelectActivity.class);
		albumIntent.putExtra("TAG_FUNCTION_MODE", "MODE_COLOR_RID");
		context.startActivity(albumIntent);
	}

	/**
	 * Euclidean distance. (0,0) to (3,4) gives 5, and Math.hypot avoids overflow in the
	 * intermediate squares.
	 */
	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * Throws an IllegalArgumentException without a message when expression is false.
	 */
	public static void checkArgument(boolean expression) {
		if (!expression)
			throw new IllegalArgumentException();
	}

	public static MaskCategory getSmartColorItem() {
		if (smartColorItem == null)
			smartColorItem = new MaskCategory("smartColor", "智能取色", "1");
		return smartColorItem;
	}

	public static boolean isPaintEnabled(MediaItem item) {
		return ("1".equals(item.source) && !AccountManager.isPro());
	}

	public static boolean isStyleEnabled(ColorPalette item) {
		return ("1".equals(item.fallbackColor) && !AccountManager.isPro());
	}

	public static boolean isPenEnabled(LayerItem item) {
		return ("1".equals(item.source) && !AccountManager.isPro());
	}

	public static boolean isShaderEnabled(StickerLayer item) {
		return ("1".equals(item.source) && !AccountManager.isPro());
	}

	/**
	 * revealView must also be a View, because of the cast, and must already carry RevealInfo, or
	 * an IllegalStateException is thrown. One animator drives the widget's reveal property to the
	 * target; the other is the framework circular reveal from the current radius to endRadius,
	 * with the center truncated to int. Both run together in one set.
	 */
	public static Animator createRevealAnimator(final CircularRevealWidget revealView,
	                                            final float centerX, final float centerY, final float endRadius) {
		//noinspection unchecked
		final Animator revealAnimator = ObjectAnimator.ofObject(
			revealView, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
			new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius));

		Animator viewAnimator;
		final CircularRevealWidget.RevealInfo revealInfo = revealView.getRevealInfo();
		if (revealInfo != null) {
			final float initRadius = revealInfo.radius;
			viewAnimator = ViewAnimationUtils.createCircularReveal(
				(View) revealView, (int) centerX, (int) centerY, initRadius, endRadius);
		} else {
			throw new IllegalStateException(
				"Caller must set a non-null RevealInfo before calling this.");
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(revealAnimator, viewAnimator);
		return set;
	}

	/**
	 * Returns the named string from the application's manifest meta-data. If the package lookup
	 * fails, the error is printed and null is returned.
	 */
	public static String readMetaData(Context context, String param) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData.getString(param);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void playAnimatorsTogether(AnimatorSet set, List<Animator> items) {
		// The longest child sets the length, counting start delays. Children of 300 ms with a 100
		// ms delay and of 350 ms give 400 ms. items is changed in place, so it must be a mutable
		// list.
		long duration = 0L;
		for (int i = 0, count = items.size(); i < count; i++) {
			Animator animator = items.get(i);
			duration = Math.max(duration, animator.getDuration() + animator.getStartDelay());
		}
		// an empty animator spanning the longest child keeps the set running for the full duration
		ValueAnimator interval = ValueAnimator.ofInt(0, 0);
		interval.setDuration(duration);
		items.add(0, interval);
		set.playTogether(items);
	}

	/**
	 * Only a stored 1 or 2 is passed through; an absent key or any other value gives 0.
	 */
	public static int getVersionMode(Context context) {
		SharedPreferences sb = context.getSharedPreferences("TAG_VER_NEWEST_LOCAL_INDEX", Context.MODE_PRIVATE);
		int sign = sb.getInt("TAG_VER_INFO_REQUIRE", 0);
		if (sign == 1)
			return 1;
		else if (sign == 2)
			return 2;
		return 0;
	}

	/**
	 * Expects a JSON object with string fields userAgreementUrl and privacyPolicyUrl. Any parse or
	 * lookup failure is printed and nothing is stored. Readers must use these key strings exactly
	 * as spelled, including USER_AGREEMENT_UEL. apply() writes both keys together, asynchronously.
	 */
	public static void saveAgreementUrls(Context context, String data) {
		try {
			Gson gson = new Gson();
			JsonObject jo = gson.fromJson(data, JsonObject.class);
			String userUrl = jo.get("userAgreementUrl").getAsString();
			String privacyUrl = jo.get("privacyPolicyUrl").getAsString();
			SharedPreferences sp = context.getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("USER_AGREEMENT_UEL", userUrl);
			edit.putString("PRIVACY_POLICY_URL", privacyUrl);
			edit.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only items of type 1 change the paint, and an unknown path leaves it as it was. Dash and
	 * heart set their own path effect and return. Base, gradient and mosaic fall through to a
	 * CornerPathEffect of radius 100, which replaces any earlier effect.
	 */
	public static void applyPaintPen(Context context, Paint paint, MediaItem item) {
		if (item.type != 1)
			return;
		float border = 100;
		switch (item.path) {
			case "PAINT_PEN_GEO_DASH":
			case "PAINT_PEN_GEO_DASH_ALPHA":
				paint.setAlpha(item.alpha);
				paint.setShader(null);
				// Dash and gap are each twice the item radius: radius 5 draws 10 on, 10 off.
				float radius = item.radius * 2;
				paint.setPathEffect(new DashPathEffect(new float[]{radius, radius}, 0));
				return;
			case "PAINT_PEN_GEO_BASE_ALPHA":
			case "PAINT_PEN_GEO_BASE":
				paint.setAlpha(item.alpha);
				paint.setShader(null);
				break;
			case "PAINT_PEN_GEO_GRADIENT_LINE":
				// selectedIndex is used directly as a color. Black and white both become black, so
				// the white middle stop still contrasts.
				int color = item.selectedIndex;
				if (color == Color.BLACK || color == Color.WHITE) {
					color = Color.BLACK;
				}
				paint.setAlpha(item.alpha);
				// The gradient repeats every strokeWidth/3 along the diagonal, so the stroke width
				// must be set before this call.
				paint.setShader(new LinearGradient(0, 0, paint.getStrokeWidth() / 3, paint.getStrokeWidth() / 3, new int[]{
					color, Color.WHITE, color
				}, null, Shader.TileMode.REPEAT));
				break;
			case "PAINT_PEN_GEO_MOSAIC":
				paint.setAlpha(item.alpha);
				// The mosaic drawable is decoded again on every call and tiled in both directions.
				Bitmap mosaic = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui11_shader_mosaic);
				paint.setShader(new BitmapShader(mosaic, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
				break;
			case "PAINT_PEN_GEO_HEART":
				paint.setAlpha(item.alpha);
				paint.setShader(null);
				// Two arcs of stroke-width size and a point below them form the heart. The path
				// effect stamps it every three widths, turned along the path.
				float width = paint.getStrokeWidth();
				// heart shape stamped along the stroke
				Path path = new Path();
				path.addArc(0, 0, width, width, -225, 225);
				path.arcTo(width, 0, width * 2, width, -180, 225, false);
				path.lineTo(width, width * 1.7f);
				paint.setPathEffect(new PathDashPathEffect(path, width * 3, 0, PathDashPathEffect.Style.ROTATE));
				return;
			default:
				return;
		}
		paint.setPathEffect(new CornerPathEffect(border));
	}

	/**
	 * Without content the paint is left untouched. Otherwise the item's bitmap is tiled as the
	 * shader, using the item's alpha and rounded corners.
	 */
	public static void applyPaintShader(Paint paint, MediaItem item) {
		if (item.hasContent()) {
			paint.setAlpha(item.alpha);
			paint.setShader(new BitmapShader(item.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			float border = 100;
			paint.setPathEffect(new CornerPathEffect(border));
		}
	}

	public static void fillSwatch(boolean forceFlush, ColorCard cc) {
		// An existing swatch is kept unless forceFlush is set. Cards other than 1 and 2 are never
		// drawn.
		if (cc.bitmap != null && !forceFlush)
			return;
		// card 1 is a vertical gradient, card 2 four blocks split at the anchor point
		if (cc.cardId == 1) {
			int[] colors = cc.getColors();
			if (colors.length == 1) {
				// LinearGradient needs at least two colors, so a single color is doubled into a
				// flat fill.
				colors = new int[]{colors[0], colors[0]};
			}
			int size = 100;
			Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			Paint paint = new Paint();
			paint.setShader(new LinearGradient(size / 2f, 0, size / 2f, size, colors, null, Shader.TileMode.MIRROR));
			canvas.drawRect(0, 0, size, size, paint);
			cc.setBitmap(bm);
		} else if (cc.cardId == 2) {
			int[] colors = cc.getColors();
			// A missing anchor defaults to the center and is stored on the card.
			if (cc.anchor == null)
				cc.anchor = new PointF(0.5f, 0.5f);
			PointF anchor = cc.anchor;
			float size = 100;
			RectF rectTL = new RectF(0, 0, anchor.x * size, anchor.y * size);
			RectF rectTR = new RectF(anchor.x * size, 0, size, anchor.y * size);
			RectF rectBL = new RectF(0, anchor.y * size, anchor.x * size, size);
			RectF rectBR = new RectF(anchor.x * size, anchor.y * size, size, size);

			Bitmap bm = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			Paint paint = new Paint();
			// Indexing modulo the array length repeats colors: with two colors, top-left and
			// bottom-left get colors[0], and the right blocks get colors[1]. With anchor (0.3,
			// 0.6) the top-left block is 0,0 to 30,60 in the 100×100 bitmap.
			paint.setColor(colors[0 % colors.length]);
			canvas.drawRect(rectTL, paint);
			paint.setColor(colors[1 % colors.length]);
			canvas.drawRect(rectTR, paint);
			paint.setColor(colors[2 % colors.length]);
			canvas.drawRect(rectBL, paint);
			paint.setColor(colors[3 % colors.length]);
			canvas.drawRect(rectBR, paint);
			cc.setBitmap(bm);
		}
	}

	/**
	 * Only the six listed codes are recognized; any other value returns defaultMode unchanged.
	 */
	public static PorterDuff.Mode toPorterDuffMode(int nativeInt, PorterDuff.Mode defaultMode) {
		switch (nativeInt) {
			case 3:
				return PorterDuff.Mode.SRC_OVER;

			case 5:
				return PorterDuff.Mode.SRC_IN;

			case 9:
				return PorterDuff.Mode.SRC_ATOP;

			case 14:
				return PorterDuff.Mode.MULTIPLY;

			case 15:
				return PorterDuff.Mode.SCREEN;

			case 16:
				return PorterDuff.Mode.ADD;

			default:
				return defaultMode;
		}
	}

	/**
	 * A referenced color resource is resolved through the context first, which can apply the
	 * theme. Otherwise, or if that gives null, the TypedArray's own color list is used.
	 */
	public static ColorStateList getTintColorList(Context context, TypedArray a, int index) {
		if (a.hasValue(index)) {
			int resourceId = a.getResourceId(index, 0);
			if (resourceId != 0) {
				ColorStateList value = context.getColorStateList(resourceId);
				if (value != null) {
					return value;
				}
			}
		}
		return a.getColorStateList(index);
	}

	/**
	 * MODE_PRIVATE overwrites the file. Failures are only printed.
	 */
	public static void saveToInternal(Context context, String fileName, String value) {
		// The value is logged in full. The writer uses the platform default charset, and
		// try-with-resources closes the stream even on failure.
		Log.i("ycm", "save to inner: " + value);
		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE)))) {
			bw.write(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines are joined without separators, so a file holding "a" and "b" on two lines reads as
	 * "ab". An empty file gives "", and a missing file or read error gives null.
	 */
	public static String readInternal(Context context, String fileName) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
