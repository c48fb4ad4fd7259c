package ui.decal;

import com.cydatra.ycmr.R;

public final class IconResIds {
    /**
     * MySeekBarView's twenty attributes, in the order of R.styleable.MySeekBarView: MySeekBarView
     * reads index i of this array as attribute i (0 trackColor ... 19 trackWidth).
     */
    public static final int[] iconIds = {R.attr.msb00_trackColor, R.attr.msb01_trackBorderColor,
            R.attr.msb02_trackBorderWidth, R.attr.msb03_trackHeight,
            R.attr.msb04_reverse, R.attr.msb05_maxValue,
            R.attr.msb06_minValue, R.attr.msb07_progress,
            R.attr.msb08_progressColor, R.attr.msb09_progressStrokeWidth,
            R.attr.msb10_arcColor, R.attr.msb11_color,
            R.attr.msb12_cornerRadius, R.attr.msb13_color,
            R.attr.msb14_int, R.attr.msb15_dimension,
            R.attr.msb16_defaultThumbColor, R.attr.msb17_smallThumbRadius,
            R.attr.msb18_largeThumbRadius, R.attr.msb19_trackWidth
    };
}
