package app.preview.filter;

import a.m.n;
import a.m.t;

import android.graphics.Bitmap;

import app.filter.FilterUtils;
import app.filterlabel.FilterLabels;
import app.pro.model.ColorCardData;
import app.pro.model.ColorCardLayer;

import java.io.File;

public class FilterViewModel extends t {
    // 图片
    public final n<Bitmap> bitmapData = new n<>();
    // 配置
    public final n<ColorCardLayer> configData = new n<>();

    public final n<ColorCardData> settingsData = new n<>();

    public final n<Integer> indexData = new n<>();

    public final n<Integer> strengthData = new n<>();

    public final n<File> fileData = new n<>();

    public final FilterParams params = new FilterParams();

    public String lutName;
    // 初始化
    public FilterViewModel() {
        // Clears static lists shared by every instance, so each new model starts without the
        // previous one's items.
        FilterUtils.tuneItems = null;
        FilterLabels.items = null;
    }
    // 应用配置
    public void applyConfig(ColorCardLayer config) {
        // A config with a null style counts as none. null is published and params keep their old
        // values.
        ColorCardLayer target =
            (config == null || config.style == null) ?
                null : config;
        configData.j(target);
        if (target == null) {
            return;
        }
        FilterParams params = this.params;
        // strength comes from opacity and index from offsetX.
        final ColorCardLayer.LayerImage style = config.style;
        params.strength = style.opacity;
        params.index = style.offsetX;
    }

    // 设置强度
    public void setStrength(int value) {
        FilterParams params = this.params;
        // Updates params and strengthData together so both hold the same value.
        params.strength = value;
        strengthData.j(value);
    }

    public static class FilterParams {
        /**
         * These defaults stay until applyConfig or setStrength changes them.
         */
        public int index = -1;
        public int strength = 0;
    }
}
