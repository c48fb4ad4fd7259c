/*
 * Shared state for the preview screen: source bitmaps, selected color items, LUT cards and
 * LiveData outputs. Background tasks read these public fields directly and post results to
 * bitmapData. Each request is tagged with a kind and a timestamp: 0 is the thumbnail and 1 is the
 * full or LUT render. markRequest records the newest request, and isCurrentRequest lets a finished
 * task drop output that is out of date. Only those two methods are synchronized, and every other
 * field is read and written without a lock.
 */
package app.preview.render;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.graphics.Bitmap;

import com.cydatra.ycmr.R;

import java.io.File;
import java.util.ArrayList;

import ui.model.ColorCard;
import ui.model.FrameItem;

public class PreviewViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<String>> namesData = new MutableLiveData<>();
    public ArrayList<String> colorNames;

    public int selectedIndex = -1;

    public final MutableLiveData<Bitmap> bitmapData = new MutableLiveData<>();
    public final MutableLiveData<File> fileData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<File>> filesData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ColorCard>> lutData = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressData = new MutableLiveData<>();
    /**
     * Fixed list of six color items, built once by initColorItems.
     */
    public ArrayList<FrameItem> colorItems;
    public ArrayList<FrameItem> selectedColors;
    public Bitmap baseBitmap;
    public Bitmap thumbBitmap;
    /**
     * Holds the color-filtered image before LUTs are applied. FullPreviewTask sets it and
     * LutPreviewTask reads it.
     */
    public Bitmap filteredBitmap;
    public ArrayList<ColorCard> lutFilters;
    public final MutableLiveData<Boolean> processingData = new MutableLiveData<>();
    public void setLoading(boolean flag) {
        this.loadingData.postValue(flag);
    }

    public int activeIndex = -1;
    /**
     * Milliseconds of the newest markRequest, or -1 before any. It drives both the staleness check
     * and the thumbnail throttle.
     */
    public long lastRequestTime = -1L;
    // 应用 LUT 滤镜
    public void applyLutFilters() {
        // LutPreviewTask needs at least one source bitmap.
        if (this.baseBitmap == null && this.filteredBitmap == null) {
            return;
        }
        new Thread(new LutPreviewTask(this)).start();
    }
    // 初始化数据
    public PreviewViewModel() {
        initColorItems();
    }
    // 选择
    public void updateSelection(boolean thumbnailOnly, ArrayList<FrameItem> colors) {
        // Assigned before branching, so a later task sees these colors even when this call starts
        // none.
        selectedColors = colors;
        boolean skipFull = thumbnailOnly;
        // The thumbnail path is throttled. For example, with the last mark at 1000 and now at
        // 1050, 50 < 100, so nothing starts and nothing retries. The full path needs only
        // baseBitmap.
        if (skipFull) {
            if (thumbBitmap != null &&
                (System.currentTimeMillis() - lastRequestTime >=
                    100L)) {
                new Thread(new ThumbnailTask(this)).start();
            }
        } else if (baseBitmap != null) {
            new Thread(new FullPreviewTask(this)).start();
        }
    }
    // LUT 滤镜
    public ArrayList<ColorCard> getLutFilters() {
        // Created lazily so callers can add cards directly. Tasks read this same list.
        if (lutFilters == null) {
            lutFilters = new ArrayList<>();
        }
        return lutFilters;
    }
    // 颜色项
    public final void initColorItems() {
        // Idempotent. The constructor calls it once.
        if (colorItems != null) return;
        colorItems = new ArrayList<>();
        // Each item gets an id from "1" to "6", a label, two drawables and a color resource.
        colorItems.add(new FrameItem("1", "\u7ea2\u8272", R.drawable.ui11_lut_color_rid_red, R.drawable.ui11_lut_color_enhance_red, R.color.COLOR_HSL_RED));
        colorItems.add(new FrameItem("2", "\u9ec4\u8272", R.drawable.ui11_lut_color_rid_yellow, R.drawable.ui11_lut_color_enhance_yellow, R.color.COLOR_HSL_YELLOW));
        colorItems.add(new FrameItem("3", "\u7eff\u8272", R.drawable.ui11_lut_color_rid_green, R.drawable.ui11_lut_color_enhance_green, R.color.COLOR_HSL_GREEN));
        colorItems.add(new FrameItem("4", "\u9752\u8272", R.drawable.ui11_lut_color_rid_cyan, R.drawable.ui11_lut_color_enhance_cyan, R.color.COLOR_HSL_CYAN));
        colorItems.add(new FrameItem("5", "\u84dd\u8272", R.drawable.ui11_lut_color_rid_blue, R.drawable.ui11_lut_color_enhance_blue, R.color.COLOR_HSL_BLUE));
        colorItems.add(new FrameItem("6", "\u6d0b\u7ea2", R.drawable.ui11_lut_color_rid_carmine, R.drawable.ui11_lut_color_enhance_carmine, R.color.COLOR_HSL_CARMINE));
    }
    // 请求标记, 检查
    public final synchronized boolean isCurrentRequest(int index, long time) {
        // Kind 0 ignores time, so an older thumbnail still posts after a newer one unless a kind-1
        // request was marked in between.
        if (index == 0) {
            return activeIndex == index;
        }
        // Kind 1 needs the same kind and a time no older than the newest mark. A task marked in
        // the same millisecond as the newest one still counts as current.
        if (activeIndex != index ||
            time < lastRequestTime) {
            return false;
        }
        return true;
    }
    // 标记请求
    public final synchronized long markRequest(int index) {
        // Both values are set under the lock, so isCurrentRequest never sees one updated without
        // the other.
        activeIndex = index;
        lastRequestTime = System.currentTimeMillis();
        return lastRequestTime;
    }
}
