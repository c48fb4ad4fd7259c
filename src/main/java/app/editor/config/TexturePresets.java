/*
 * Declares the texture list field and a NONE StickerLayer tagged TAG_TEXTURE_NONE that shows the
 * clean icon.
 */
package app.editor.config;

import app.data.StickerLayer;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class TexturePresets {
    public static ArrayList<StickerLayer> textures;

    public static final StickerLayer NONE = new StickerLayer("TAG_TEXTURE_NONE", "TAG_TEXTURE_NONE",
            R.drawable.ui10_edit_icon_clean);
}
