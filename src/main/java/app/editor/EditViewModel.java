/*
 * Holds the editor's observable state: LiveData channels the UI watches, plus the process-wide
 * BitmapState and EditorDefaults singletons shared by every model, which carry the loaded bitmaps,
 * tune map, selected filter and decoration, and scale setting. Construction resets those
 * singletons and many static option caches, so a new editing session rebuilds its lists lazily
 * through the getters. Setters post picks to LiveData. Tuning and filter changes render on a new
 * thread through renderBitmap, which reads editState's bitmaps and a copy of nameToIndex taken
 * under the filterState lock, then posts to renderLive.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.palette.graphics.Palette;

import android.graphics.Bitmap;
import android.util.Log;

import app.canvas.BaseCanvasView;
import app.data.BackgroundItem;
import app.data.ColorSpec;
import app.data.FontItem;
import app.data.LabelInfo;
import app.data.LayerItem;
import app.data.MediaItem;
import app.data.ScaleSetting;
import app.data.SizedTextInfo;
import app.data.SpacedTextInfo;
import app.data.StickerItem;
import app.data.StickerLayer;
import app.data.TextStyle;
import app.editor.config.BackgroundColorSampler;
import app.editor.config.BitmapScaler;
import app.editor.config.BitmapState;
import app.editor.config.CanvasOptions;
import app.editor.config.CropRatioOptions;
import app.editor.config.DecalListHolder;
import app.editor.config.EditorDefaults;
import app.editor.config.FilterListHolder;
import app.editor.config.FunctionOptions;
import app.editor.config.PaintPenOptions;
import app.editor.config.ReplaceFieldBuilder;
import app.editor.config.TextListHolder;
import app.editor.config.TexturePresets;
import app.editor.config.TextStyleOptions;
import app.editor.config.TunePresets;

import app.filter.FilterUtils;

import app.fragment.FragmentTransactions;

import com.cydatra.ycmr.MyExtends.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EditViewModel extends ViewModel {
    public String editKey;

    /**
     * orderLive and noneLive carry signals rather than data: resetOrder posts a fixed string and
     * clearSelection posts null.
     */
    public MutableLiveData<String> orderLive = new MutableLiveData<>();
    public MutableLiveData<String> noneLive = new MutableLiveData<>();

    public MutableLiveData<TextStyle> styleLive = new MutableLiveData<>();

    public MutableLiveData<SizedTextInfo> stickerLive;
    public MutableLiveData<ColorSpec> materialLive;
    public MutableLiveData<StickerLayer> frameLive;
    public MutableLiveData<LayerItem> textureLive;
    public MutableLiveData<ScaleSetting> zoomLive;
    public MutableLiveData<Bitmap> previewLive;
    public MutableLiveData<Bitmap> renderLive;
    public MutableLiveData<Bitmap> decalBitmapLive;
    public MutableLiveData<BackgroundItem> adjustLive;
    public MutableLiveData<MediaItem> blendLive;
    public MutableLiveData<FontItem> operationLive;
    public MutableLiveData<HashMap<String, Object>> paramsLive;
    public MutableLiveData<ArrayList<ColorSpec>> stickerListLive;
    public MutableLiveData<BaseCanvasView.ImageLayer> layerLive;
    public MutableLiveData<BaseCanvasView.ImageLayer> layerListLive;
    public MutableLiveData<File> fileLive;
    /**
     * Both fields point at static shared instances, so writes through one model are seen by any
     * other model and by code reading the instances directly.
     */
    public BitmapState editState;
    public EditorDefaults filterState;

    /**
     * lastRenderTime starts at 0, so the first throttled render is always accepted.
     */
    public EditViewModel() {
        this.stickerLive = new MutableLiveData<>();
        this.materialLive = new MutableLiveData<>();
        this.frameLive = new MutableLiveData<>();
        this.textureLive = new MutableLiveData<>();
        this.zoomLive = new MutableLiveData<>();
        this.previewLive = new MutableLiveData<>();
        this.renderLive = new MutableLiveData<>();
        this.decalBitmapLive = new MutableLiveData<>();
        this.adjustLive = new MutableLiveData<>();
        this.blendLive = new MutableLiveData<>();
        this.operationLive = new MutableLiveData<>();
        this.paramsLive = new MutableLiveData<>();
        new MutableLiveData<>();
        this.stickerListLive = new MutableLiveData<>();
        this.layerLive = new MutableLiveData<>();
        this.layerListLive = new MutableLiveData<>();
        this.fileLive = new MutableLiveData<>();
        this.lastRenderTime = 0;

        // The singletons are created only when absent and otherwise reused; the model keeps
        // references to them.
        if (BitmapState.sharedInstance == null) {
            BitmapState.sharedInstance = new BitmapState();
        }
        this.editState = BitmapState.sharedInstance;
        if (EditorDefaults.sharedInstance == null) {
            EditorDefaults.sharedInstance = new EditorDefaults();
        }
        this.filterState = EditorDefaults.sharedInstance;

        if (BitmapState.sharedInstance == null) {
            BitmapState.sharedInstance = new BitmapState();
        }
        // The source bitmap from a previous session is dropped; TextureLoadListener sets a new one
        // when a load arrives.
        BitmapState.sharedInstance.sourceBitmap = null;
        if (EditorDefaults.sharedInstance == null) {
            EditorDefaults.sharedInstance = new EditorDefaults();
        }
        EditorDefaults defaults = EditorDefaults.sharedInstance;
        defaults.originalItem = null;
        defaults.styleOption = null;
        defaults.itemOption = null;
        defaults.listOption = null;
        // A fresh, empty tune map replaces the old one, so no tune values carry over into the new
        // session.
        defaults.nameToIndex = new HashMap<>();
        defaults.scaleConfig = null;
        defaults.decorationOption = null;
        defaults.textOption = null;
        // Nulling these static caches makes the lazy getters rebuild them on next use;
        // ratioOptions and cropOptions are not reset here and persist across models.
        FunctionOptions.functionOptions = null;
        CanvasOptions.recentColors = null;
        CanvasOptions.labelOptions = null;
        DecalListHolder.filterGroups = null;
        FilterListHolder.decalGroups = null;
        TunePresets.resetValues();
        TextStyleOptions.textFonts = null;
        ArrayList<ColorSpec> colors = TextStyleOptions.textColors;
        // The colour list is cleared in place when it exists, so code still holding the old list
        // sees it empty rather than stale.
        if (colors == null) {
            TextStyleOptions.textColors = new ArrayList<>();
        } else {
            colors.clear();
        }
        TextStyleOptions.selectedColor = TextStyleOptions.defaultColor;
        TextListHolder.maskGroups = null;
        PaintPenOptions.penOptions = null;
        TexturePresets.textures = null;
        FilterUtils.templateGroups = null;

        float density = MyApplication.instance.getResources().getDisplayMetrics().density;
        int widthPixels = MyApplication.instance.getResources().getDisplayMetrics().widthPixels;
        Log.i("ycm", "init screen width: " + widthPixels);
        // TextureLoadListener scales its preview bitmap to this width.
        BitmapScaler.screenWidth = widthPixels;
    }

    /**
     * Width over height of the loaded source, as TextureLoadListener stores them in position and
     * lastPosition: 4000x3000 gives 1.333; 0 before any load or when either side is 0.
     */
    public float getAspectRatio() {
        if (this.editState.position != 0 && this.editState.lastPosition != 0) {
            return (this.editState.position * 1.0f) / this.editState.lastPosition;
        }
        return 0.0f;
    }

    /**
     * The thumbnail takes precedence, the same choice renderBitmap makes, so the shown preview and
     * the render base agree.
     */
    public Bitmap getPreviewBitmap() {
        if (this.editState.thumbBitmap != null) {
            return this.editState.thumbBitmap;
        }
        return this.editState.previewBitmap;
    }

    // The canvas panel's lists: the shared static option lists, built once as the other getters do.
    public ArrayList<LabelInfo> getCanvasLabels() {
        if (CanvasOptions.labelOptions == null) {
            CanvasOptions.labelOptions = new ArrayList<>();
            CanvasOptions.labelOptions.add(CanvasOptions.labelRatio);
            CanvasOptions.labelOptions.add(CanvasOptions.labelSize);
            CanvasOptions.labelOptions.add(CanvasOptions.labelCrop);
            CanvasOptions.labelOptions.add(CanvasOptions.labelColor);
            CanvasOptions.labelOptions.add(CanvasOptions.labelTexture);
        }
        return CanvasOptions.labelOptions;
    }

    public ArrayList<SizedTextInfo> getRatioSet() {
        if (CanvasOptions.ratioOptions == null) {
            CanvasOptions.ratioOptions = new ArrayList<>();
            CanvasOptions.ratioOptions.add(CanvasOptions.ratioOriginal);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio1To1);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio3To4);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio2To3);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio9To16);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio4To3);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio3To2);
            CanvasOptions.ratioOptions.add(CanvasOptions.ratio16To9);
        }
        return CanvasOptions.ratioOptions;
    }

    public ArrayList<ColorSpec> getColorSet() {
        return CanvasOptions.getColorOptions();
    }

    /**
     * This is the list applyBlur checks; while it is empty, applyBlur samples a palette.
     */
    public ArrayList<ColorSpec> getRecentColorSpec() {
        if (CanvasOptions.recentColors == null) {
            CanvasOptions.recentColors = new ArrayList<>();
        }
        return CanvasOptions.recentColors;
    }

    /**
     * NONE is the first entry of a freshly built list.
     */
    public ArrayList<StickerLayer> getTextureSet() {
        if (TexturePresets.textures == null) {
            TexturePresets.textures = new ArrayList<>();
            TexturePresets.textures.add(TexturePresets.NONE);
        }
        return TexturePresets.textures;
    }

    public StickerLayer getLastSelectedTexture() {
        return filterState.decorationOption;
    }

    /**
     * setAdjustment writes its raw value to the index of filterState.originalItem, filling that
     * field from getOriginalItem() first when it is null.
     */
    public int getPicSizeBarValue() {
        return filterState.getOriginalItem().index;
    }

    /**
     * Returns the shared crop options list, built on first call with nine entries and not reset by
     * the constructor.
     */
    public ArrayList<SpacedTextInfo> getFilterList() {
        if (CropRatioOptions.cropOptions == null) {
            CropRatioOptions.cropOptions = new ArrayList<>();
            CropRatioOptions.cropOptions.add(CropRatioOptions.cropFree);
            CropRatioOptions.cropOptions.add(CropRatioOptions.cropOriginal);
            CropRatioOptions.cropOptions.add(CropRatioOptions.cropSquare);
            CropRatioOptions.cropOptions.add(CropRatioOptions.crop4To3);
            CropRatioOptions.cropOptions.add(CropRatioOptions.crop3To2);
            CropRatioOptions.cropOptions.add(CropRatioOptions.crop16To9);
            CropRatioOptions.cropOptions.add(CropRatioOptions.crop3To4);
            CropRatioOptions.cropOptions.add(CropRatioOptions.crop2To3);
            CropRatioOptions.cropOptions.add(CropRatioOptions.crop9To16);
        }
        return CropRatioOptions.cropOptions;
    }

    public void clearSelection() {
        noneLive.postValue(null);
    }

    /**
     * Time of the last accepted throttled render in currentTimeMillis milliseconds; only
     * renderBitmap with preview true reads or updates it.
     */
    public long lastRenderTime;

    /**
     * When preview is true, calls within 100 ms of the last accepted throttled call return null;
     * other calls skip the check and do not update the timestamp. The thumbnail wins if present;
     * otherwise a preview render uses the preview bitmap and a full render the full source.
     */
    public static Bitmap renderBitmap(EditViewModel model, boolean preview) {
        if (preview) {
            long now = System.currentTimeMillis();
            // Example: an accepted call at t=1000 makes a call at 1050 return null, while one at
            // 1100 passes and moves the stamp to 1100.
            if (now - model.lastRenderTime < 100) {
                Log.i("ycm", "render abort");
                return null;
            } else {
                model.lastRenderTime = now;
            }
        }
        Log.i("ycm", "render go on");
        Bitmap base = preview ? (model.editState.thumbBitmap != null ? model.editState.thumbBitmap : model.editState.previewBitmap)
                : (model.editState.thumbBitmap != null ? model.editState.thumbBitmap : model.editState.sourceBitmap);
        HashMap tunes;
        // Copying the map under the lock lets the render iterate a snapshot while setTextureAlpha
        // changes the live map on another thread; itemOption is read outside the lock.
        synchronized (model.filterState) {
            tunes = new HashMap(model.filterState.nameToIndex);
        }
        return FilterUtils.applyTuneMap(base, model.filterState.itemOption, tunes);
    }

    /**
     * Samples up to 24 colours only while the recent colour list is empty, and a null bitmap does
     * nothing; generate with a listener runs asynchronously, and BackgroundColorSampler receives
     * the palette along with stickerListLive.
     */
    public void applyBlur(Bitmap bitmap) {
        if (CanvasOptions.recentColors == null) {
            CanvasOptions.recentColors = new ArrayList<>();
        }
        if (CanvasOptions.recentColors.size() > 0) {
            return;
        }

        if (bitmap != null) {
            Palette.Builder p = new Palette.Builder(bitmap);
            p.maximumColorCount(24);
            p.generate(new BackgroundColorSampler(stickerListLive));
        }
    }

    public void setColor(int color, boolean shrink) {
        // Wraps the raw colour in a ColorSpec and handles it like any other material pick.
        ColorSpec item = new ColorSpec("colorInt", FragmentTransactions.concat("userPick_", color), color, 0);
        setSticker(item, shrink);
    }

    public void setSticker(ColorSpec item, boolean shrink) {
        // Choosing a material clears the decoration frame, both in filterState and by posting null
        // to frameLive, so the two exclude each other; setStyle does not clear the material in
        // turn.
        materialLive.postValue(item);
        filterState.decorationOption = null;
        frameLive.postValue(null);
        // A non-null pick with shrink set shrinks the image via setAdjustment(-20), which gives
        // scale 0.8.
        if (item != null && shrink) {
            setAdjustment(-20);
        }
    }

    /**
     * Records the frame as the current decoration, read back by getLastSelectedTexture, and posts
     * it; null clears the frame without shrinking.
     */
    public void setStyle(StickerLayer frame, boolean shrink) {
        filterState.decorationOption = frame;
        frameLive.postValue(frame);
        if (frame != null && shrink) {
            setAdjustment(-20);
        }
    }

    /**
     * clear empties every entry and renders unthrottled. A value equal to base, or -101,
     * removes the style's entry, marks its value -101 and returns without rendering. Any other
     * value is stored and rendered throttled. Rendering runs on a new thread, and only non-null
     * results reach renderLive.
     */
    public void setTextureAlpha(TextStyle lastStyle, int value, boolean clear) {
        boolean preview;
        synchronized (filterState) {
            if (clear) {
                filterState.nameToIndex.clear();
                preview = false;
            } else if (lastStyle != null) {
                // Example: with base 0, value 0 drops the key and sets -101 so the style reads as
                // unset; value 35 stores 35 and starts a throttled render, skipped outright if one
                // was accepted in the last 100 ms.
                if (value == lastStyle.base || value == -101) {
                    filterState.nameToIndex.remove(lastStyle.key);
                    lastStyle.value = -101;
                    return;
                }
                filterState.nameToIndex.put(lastStyle.key, value);
                lastStyle.value = value;
                preview = true;
            } else {
                // With no style and no clear, a full, unthrottled render still starts.
                preview = false;
            }
        }
        // The thread renders from whatever state holds when it runs, and results from overlapping
        // threads reach renderLive in the order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap finalBitmap = EditViewModel.renderBitmap(EditViewModel.this, preview);
                if (finalBitmap != null) {
                    renderLive.postValue(finalBitmap);
                }
            }
        }).start();
    }

    public void resetOrder() {
        orderLive.postValue("EDIT_ORDER_NONE_STAND");
    }

    /**
     * value is a percentage offset from 1.0, clamped to [0.5, 2.0]: -20 gives 0.8, 150 gives 2.5
     * clamped to 2.0, -70 gives 0.3 clamped to 0.5.
     */
    public void setAdjustment(int value) {
        MutableLiveData<ScaleSetting> scaleLiveData = this.zoomLive;
        EditorDefaults editorDefaults = this.filterState;
        if (editorDefaults.originalItem == null) {
            editorDefaults.originalItem = editorDefaults.getOriginalItem();
        }
        float scale = value * 1.0f / 100 + 1f;
        if (value >= 0) {
            scale = Math.min(scale, 2f);
        } else {
            scale = Math.max(scale, 0.5f);
        }
        // The same ScaleSetting object is mutated and reposted on every call, so observers get
        // that one instance with index holding the raw value.
        ScaleSetting setting = this.filterState.originalItem;
        setting.index = value;
        setting.scale = scale;
        scaleLiveData.postValue(setting);
    }

    /**
     * Stores the filter first, then renders on a new thread; the result is posted only if no
     * filter is now set or the current one still has item's path, so picking A then B quickly
     * drops A's finished render.
     */
    public void setFilter(StickerItem item, boolean preview) {
        if (item != null && filterState.itemOption != null) {
            item.path.equals(filterState.itemOption.path);
        }
        filterState.itemOption = item;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap finalBitmap = EditViewModel.renderBitmap(EditViewModel.this, preview);
                if (finalBitmap == null) return;
                if (filterState.itemOption == null ||
                    (filterState.itemOption != null && item != null && filterState.itemOption.path.equals(item.path))) {
                    renderLive.postValue(finalBitmap);
                }
            }
        }).start();
    }

    /**
     * i selects the change: 10 applies family and an optional colour to meme and posts it to
     * operationLive, needing meme and a non-empty family; 20, 21 and 22 post fields built from
     * meme, family or opera's colour to paramsLive; any other value does nothing.
     */
    public void applyOperation(int i, FontItem meme, String family, ColorSpec opera) {
        Object value;
        MutableLiveData target;
        if (i != 10) {
            if (i == 20) {
                target = this.paramsLive;
                value = ReplaceFieldBuilder.buildReplaceFields(meme, null, 0, -1f);
            } else if (i != 21) {
                if (i == 22) {
                    target = this.paramsLive;
                    // opera must be non-null for code 22, since its colour is read
                    // unconditionally.
                    value = ReplaceFieldBuilder.buildReplaceFields(null, null, opera.color, -1f);
                } else {
                    return;
                }
            } else {
                target = this.paramsLive;
                value = ReplaceFieldBuilder.buildReplaceFields(null, family, 0, -1f);
            }
        } else if (meme == null || family == null || family.equals("")) {
            return;
        } else {
            meme.family = family;
            if (opera != null) {
                meme.color = opera.color;
            }
            target = this.operationLive;
            value = meme;
        }
        // postValue lets this be called from any thread.
        target.postValue(value);
    }
}
