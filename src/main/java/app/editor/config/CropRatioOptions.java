/*
 * Static crop choices. Each entry passes an id, a caption, a numeric ratio and an icon. cropFree
 * passes -1 and cropOriginal passes 0. Every other entry passes width divided by height, so 9:16
 * gives 0.5625 and 3:2 gives 1.5.
 */
package app.editor.config;

import app.data.SpacedTextInfo;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class CropRatioOptions
{
    public static final SpacedTextInfo cropFree = new SpacedTextInfo("1", "自由裁剪", -1, R.drawable.ui10_edit_crop_size_free);
    public static final SpacedTextInfo cropOriginal = new SpacedTextInfo("2", "原图等比", 0, R.drawable.ui10_edit_crop_size_fix);
    public static final SpacedTextInfo cropSquare = new SpacedTextInfo("2", "1:1", 1, R.drawable.ui10_edit_crop_size_1_1);
    public static final SpacedTextInfo crop3To4 = new SpacedTextInfo("2", "3:4", 0.75F, R.drawable.ui10_edit_crop_size_3_4);
    public static final SpacedTextInfo crop2To3 = new SpacedTextInfo("2", "2:3", 0.6666F, R.drawable.ui10_edit_crop_size_2_3);
    public static final SpacedTextInfo crop9To16 = new SpacedTextInfo("2", "9:16", 0.5625F, R.drawable.ui10_edit_crop_size_9_16);
    public static final SpacedTextInfo crop4To3 = new SpacedTextInfo("2", "4:3", 1.3333F, R.drawable.ui10_edit_crop_size_4_3);
    public static final SpacedTextInfo crop3To2 = new SpacedTextInfo("2", "3:2", 1.5F, R.drawable.ui10_edit_crop_size_3_2);
    public static final SpacedTextInfo crop16To9 = new SpacedTextInfo("2", "16:9", 1.7777F, R.drawable.ui10_edit_crop_size_16_9);

    /**
     * Unlike CanvasOptions and the other option classes, this class has no builder that fills the
     * list.
     */
    public static ArrayList<SpacedTextInfo> cropOptions;
}
