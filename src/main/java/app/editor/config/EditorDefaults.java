/*
 * Groups the editor's current option objects on one shared instance. It also lazily produces the
 * "original" ScaleSetting.
 */
package app.editor.config;

import app.canvas.BaseCanvasView;
import app.data.BackgroundItem;
import app.data.LayerItem;
import app.data.MediaItem;
import app.data.ScaleSetting;
import app.data.StickerItem;
import app.data.StickerLayer;
import app.filter.FilterUtils;

import java.util.HashMap;

public class EditorDefaults
{
    public static EditorDefaults sharedInstance;

    public BaseCanvasView.ImageLayer scaleConfig;
    public HashMap<String, Integer> nameToIndex;

    public StickerLayer decorationOption;
    public MediaItem textOption;
    public StickerItem itemOption;
    public BackgroundItem listOption;

    public LayerItem styleOption;

    public ScaleSetting originalItem;
    /**
     * On the first call, this creates FilterUtils.imageParam if it is missing. It then sets that
     * object's index to 0 and caches it. The cached object is the same one held by FilterUtils, so
     * the index reset shows there too. Later calls keep returning it even if
     * FilterUtils.imageParam is replaced.
     */
    public ScaleSetting getOriginalItem()
    {
        if (originalItem == null)
        {
            if (FilterUtils.imageParam == null)
            {
                FilterUtils.imageParam = new ScaleSetting("original", "'original'");
            }

            ScaleSetting item = FilterUtils.imageParam;
            item.index = 0;
            originalItem = item;
        }

        return originalItem;
    }
}
