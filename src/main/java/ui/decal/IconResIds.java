package ui.decal;

import com.cydatra.ycmr.R;

public final class IconResIds {
    /**
     * Twenty decal icons, decal01 to decal20. Index i maps to decal(i+1), so index 0 is decal01
     * and index 19 is decal20.
     */
    public static final int[] iconIds = {R.mipmap.decal01, R.mipmap.decal02,
            R.mipmap.decal03, R.mipmap.decal04,
            R.mipmap.decal05, R.mipmap.decal06,
            R.mipmap.decal07, R.mipmap.decal08,
            R.mipmap.decal09, R.mipmap.decal10,
            R.mipmap.decal11, R.mipmap.decal12,
            R.mipmap.decal13, R.mipmap.decal14,
            R.mipmap.decal15, R.mipmap.decal16,
            R.mipmap.decal17, R.mipmap.decal18,
            R.mipmap.decal19, R.mipmap.decal20
    };
}
