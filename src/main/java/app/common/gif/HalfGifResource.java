package app.common.gif;

import android.graphics.Bitmap;

/**
 * A half-animation resource pack ("half"), read by SdkUtils.loadNorraVelAttr.
 */
public class HalfGifResource {
    /**
     * The pack's NorraVelAttr: cover play and mix mode with its alpha, the frame rate, the colour
     * filter's alpha and colours, and the decoded frames in list order.
     */
    public static class Attr {
        public int playMode;
        public int mixMode;
        public int alpha;
        public int fps;
        public int filterAlpha;
        public int[] filterColors;
        public Bitmap[] frames;
    }
}
