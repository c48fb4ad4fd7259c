/*
 * ViewModel for the blur editor that exposes LiveData streams: imageLive for blurred
 * StickerLayers, bitmapLive for the base image, fileLive for the saved file, and ImageLayer
 * streams for scale, sticker, angle, erase and text. applyBlur records lastPath and starts a
 * BlurTask thread, which checks lastPath again before posting, so only the newest request reaches
 * observers. The constructor clears FilterUtils' static caches. The other methods lazily create
 * the helper layers, normalise angle input, and pick random colours.
 */
package app.blur;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.Context;
import android.graphics.Bitmap;

import app.album.model.EffectItem;
import app.album.model.MaskItem;
import app.canvas.BaseCanvasView;
import app.data.StickerLayer;
import app.filter.FilterUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

/**
 * 模糊编辑的ViewModel
 * 对{@link #bitmapLive}中的底图进行处理，并通过LiveData把图层的变化发布给观察者
 *
 */
public class BlurViewModel extends ViewModel {
    public final MutableLiveData<StickerLayer> imageLive = new MutableLiveData<>();
    public String selectedPath;
    /**
     * Path of the most recent applyBlur request. BlurTask compares against it to drop results for
     * layers that are no longer current.
     */
    public String lastPath;
    public MutableLiveData<Bitmap> bitmapLive = new MutableLiveData<>();
    public final MutableLiveData<File> fileLive = new MutableLiveData<>();


    public final MutableLiveData<BaseCanvasView.ImageLayer> scaleLive = new MutableLiveData<>();
    public final MutableLiveData<BaseCanvasView.ImageLayer> stickerLive = new MutableLiveData<>();
    public final MutableLiveData<BaseCanvasView.ImageLayer> angleLive = new MutableLiveData<>();
    public final MutableLiveData<BaseCanvasView.ImageLayer> eraseLive = new MutableLiveData<>();
    public final MutableLiveData<BaseCanvasView.ImageLayer> textLive = new MutableLiveData<>();

    public BaseCanvasView.ImageLayer currentLayer;
    public BaseCanvasView.ImageLayer angleLayer;
    public BaseCanvasView.ImageLayer stickerLayer;
    public BaseCanvasView.ImageLayer eraseLayer;
    public BaseCanvasView.ImageLayer textLayer;


    /**
     * Starts each new view model with empty filter caches, so results cached through FilterUtils'
     * static fields are not reused.
     */
    public BlurViewModel() {
        // 清空滤镜的静态缓存
        FilterUtils.cachedSource = null;
        FilterUtils.cachedPreview = null;
        FilterUtils.cachedResult = null;
        FilterUtils.cachedMask = null;
        FilterUtils.cachedParams = null;
        FilterUtils.cachedLut = null;
    }

    /**
     * Clamps index to 0..100. A level of 0 stores opacity 0 and posts the layer unblurred.
     * Otherwise a new BlurTask thread starts when there is no overlay yet or the level differs
     * from the stored opacity. Example: opacity 40 with an overlay and index 40 starts no thread
     * and posts the layer directly. BlurTask receives the raw index and clamps it itself.
     */
    public final void applyBlur(Context context, StickerLayer layer, int index) {
        if (layer.bitmap == null) {
            //没有位图时不处理
            return;
        }
        // Set before any thread starts, so a BlurTask still running for another path sees the
        // mismatch and does not post. layer.path must be non-null; it is compared here and in
        // BlurTask.
        lastPath = layer.path;
        int level = Math.min(Math.max(index, 0), 100);
        boolean needsUpdate = false;
        if (level == 0) {
            layer.opacity = level;
        } else if (layer.overlay == null || level != layer.opacity) {
            needsUpdate = true;
        }
        if (needsUpdate) {
            layer.opacity = Math.min(Math.max(index, 0), 100);
            //在新线程中做模糊
            new Thread(new BlurTask(this, layer, index, context)).start();
        } else if (layer.path.equals(lastPath)) {
            //无需重新模糊，直接发布当前图层
            imageLive.postValue(layer);
        }
    }

    // 相框列表：FrameDataLoader 填入的共享静态列表
    public final ArrayList<EffectItem> getEffectItems() {
        // Returns the one shared static list, creating it empty on first use, so every caller
        // reads and changes the same list.
        if (FilterUtils.frames == null) {
            FilterUtils.frames = new ArrayList<>();
        }
        return FilterUtils.frames;
    }

    /**
     * Draws without replacement by removing each pick from colorPool, so the caller's list
     * shrinks. Example: a pool of 5 with num 3 returns 3 entries taken from different positions
     * and leaves 2 in the pool. An empty pool returns {0}, num above the pool size is capped, and
     * num must not be negative.
     */
    public final int[] pickRandomColors(int num, ArrayList<Integer> colorPool) {
        if (colorPool.size() == 0) {
            return new int[]{0};
        }

        int maxCount = Math.min(num, colorPool.size());
        int[] selected = new int[maxCount];

        for (int i = 0; i < maxCount; i++) {
            int index = new Random().nextInt(colorPool.size());
            selected[i] = colorPool.get(index);
            colorPool.remove(index);
        }

        return selected;
    }


    /**
     * Lazily creates the text layer and turns textEnabled on; nothing is posted.
     */
    public final void ensureTextLayer() {
        if (this.textLayer == null) {
            this.textLayer = new BaseCanvasView.ImageLayer();
        }
        BaseCanvasView.ImageLayer layer = this.textLayer;
        if (!layer.textEnabled) {
            layer.textEnabled = true;
        }
    }

    /**
     * Lazily creates the erase layer and turns erasing on; nothing is posted.
     */
    public final void ensureEraseLayer() {
        if (this.eraseLayer == null) {
            this.eraseLayer = new BaseCanvasView.ImageLayer();
        }
        BaseCanvasView.ImageLayer layer = this.eraseLayer;
        if (!layer.erasing) {
            layer.erasing = true;
        }
    }

    /**
     * True only for a current layer that is ready with cropEnabled set. A ready layer is assumed
     * to have non-null filterParams.
     */
    public boolean isCropReady() {
        BaseCanvasView.ImageLayer layer = currentLayer;
        if (layer == null || !layer.ready) {
            return false;
        }
        return layer.filterParams.cropEnabled;
    }


    /**
     * Normalises angles: an empty array becomes {-1, -1}, one value is duplicated, and a second
     * value of 0 copies the first. After that, any 0 becomes -1. Examples: {30} gives {30, 30};
     * {45, 0} gives {45, 45}; {0, 0} gives {-1, -1}. Arrays of length two or more are changed in
     * place, so the caller's array changes too.
     */
    public void setAngles(int[] angles, int flipMode) {
        if (angles.length == 0) {
            angles = new int[]{-1, -1};
        } else if (angles.length == 1) {
            angles = new int[]{angles[0], angles[0]};
        } else if (angles.length == 2 && angles[1] == 0) {
            angles[1] = angles[0];
        }
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] == 0) {
                angles[i] = -1;
            }
        }
        // The angle list holds the indices 0 to 7, so any flipMode outside that range becomes the
        // first entry, 0.
        if (!BaseCanvasView.ImageLayer.AngleOptions.getAngleList().contains(flipMode)) {
            flipMode = BaseCanvasView.ImageLayer.AngleOptions.getAngleList().get(0);
        }
        if (angleLayer == null) {
            angleLayer = new BaseCanvasView.ImageLayer();
        }
        BaseCanvasView.ImageLayer layer = this.angleLayer;
        layer.inverted = true;
        layer.blendMode = flipMode;
        layer.padding = angles;
        this.angleLive.postValue(layer);
        // A null is posted to imageLive after every angle change, so its observers must handle
        // null.
        this.imageLive.postValue(null);
    }


    /**
     * Ignored unless the current layer exists, is ready and has filterParams; otherwise the scale
     * is stored and the layer posted.
     */
    public void setScale(float scale) {
        BaseCanvasView.ImageLayer layer = currentLayer;
        if (layer == null || !layer.ready || layer.filterParams == null) {
            return;
        }
        layer.scale = scale;
        scaleLive.postValue(layer);
    }

    /**
     * Index 0 clears the sticker layer and posts null. Any other index reuses or creates the
     * layer, marks it as a sticker and posts it.
     */
    public void setStickerIndex(int stickerIndex) {
        if (stickerIndex == 0) {
            stickerLayer = null;
        } else {
            if (stickerLayer == null) {
                stickerLayer = new BaseCanvasView.ImageLayer();
            }
            stickerLayer.isSticker = true;
            stickerLayer.stickerIndex = stickerIndex;
        }
        stickerLive.postValue(stickerLayer);
    }


    /**
     * Sorts MaskItems by color in descending signed-int order. Example: opaque white 0xFFFFFFFF is
     * -1 and opaque black 0xFF000000 is -16777216, so white comes first.
     */
    public static class ColorWeightComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            MaskItem item1 = (MaskItem) obj1;
            MaskItem item2 = (MaskItem) obj2;
            return Integer.compare(item2.color, item1.color);
        }
    }



}
