/*
 * Holds the state of a filter screen as LiveData streams, plus a plain FilterParams record that
 * keeps the current index and strength. The constructor clears static lookup data in FilterUtils
 * and FilterLabels. applyConfig publishes a layer and copies its style values into params.
 * setStrength updates params and publishes the new strength. Every publish uses postValue, so
 * params change at once but observers see the new values later.
 */
package app.preview.filter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.graphics.Bitmap;

import app.filter.FilterUtils;
import app.filterlabel.FilterLabels;
import app.pro.model.ColorCardData;
import app.pro.model.ColorCardLayer;

import java.io.File;

public class FilterViewModel extends ViewModel {
    // 图片
    public final MutableLiveData<Bitmap> bitmapData = new MutableLiveData<>();
    // 配置
    public final MutableLiveData<ColorCardLayer> configData = new MutableLiveData<>();

    public final MutableLiveData<ColorCardData> settingsData = new MutableLiveData<>();

    public final MutableLiveData<Integer> indexData = new MutableLiveData<>();

    public final MutableLiveData<Integer> strengthData = new MutableLiveData<>();

    public final MutableLiveData<File> fileData = new MutableLiveData<>();

    public final FilterParams params = new FilterParams();

    public String lutName;
    // 初始化
    public FilterViewModel() {
        // These fields are static, so clearing them here affects every reader of them, not only
        // this instance.
        FilterUtils.colorCardGroups = null;
        FilterLabels.items = null;
    }
    // 应用配置
    public void applyConfig(ColorCardLayer config) {
        // A layer with no style counts as no config. Observers receive null and params keep their
        // previous values.
        ColorCardLayer target =
            (config == null || config.style == null) ?
                null : config;
        configData.postValue(target);
        if (target == null) {
            return;
        }
        FilterParams params = this.params;
        final ColorCardLayer.LayerImage style = config.style;
        // Strength takes the style's opacity and index takes its offsetX, both unconverted.
        params.strength = style.opacity;
        params.index = style.offsetX;
    }

    // 设置强度
    public void setStrength(int value) {
        FilterParams params = this.params;
        params.strength = value;
        // Params already hold the new value when this is queued, and strengthData observers
        // receive it afterwards.
        strengthData.postValue(value);
    }

    public static class FilterParams {
        /**
         * These stay at -1 and 0 until applyConfig or setStrength assigns them.
         */
        public int index = -1;
        public int strength = 0;
    }
}
