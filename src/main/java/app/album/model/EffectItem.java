package app.album.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A photo frame from the "Frame_Data_From_Api" list (FrameDataLoader). id is the key of the
 * frame's resource pack (its file name and FileDesc id), and name holds the same key, as the
 * download reads it there; the list's display name is not stored, as in the other list items.
 * thumbUrl is its list thumbnail, url its pack download, flag "1" a pro frame. drawable is the
 * loaded thumbnail, bitmap and config the frame read from its pack.
 */
public class EffectItem {
    public String id;
    public String name;
    public String thumbUrl;
    public String url;
    public String flag;
    public Drawable drawable;
    public Bitmap bitmap;
    public FrameConfig config;

    public EffectItem(String id, String name, String thumb, String file, String status) {
        this.id = id;
        this.name = id;
        this.thumbUrl = thumb;
        this.url = file;
        this.flag = status;
    }

    /**
     * The frame's geometry, read from its pack's FrameAttr (SdkUtils.loadFrameAttr). Values are
     * percents of the canvas: frame* = frameBound, clip* = photoBound, outer* = multiOuterBound,
     * inner* = multiInnerBound (X/Y the centre offsets). enabled/cropEnabled = frame.switchable.
     */
    public static class FrameData {
        public Bitmap bitmap;
        public boolean enabled;
        public boolean cropEnabled;
        public float frameX;
        public float frameY;
        public float frameWidth;
        public float clipX;
        public float clipY;
        public float clipWidth;
        public float clipHeight;
        public float outerX;
        public float outerY;
        public float outerWidth;
        public float outerHeight;
        public float innerX;
        public float innerY;
        public float innerWidth;
        public float innerHeight;
    }

    /** The same frame data under the name the photo-frame screen uses. */
    public static class FrameConfig extends FrameData {
    }
}
