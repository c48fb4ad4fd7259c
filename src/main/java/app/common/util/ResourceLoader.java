/*
 * Unpacks resource packs (texture, brush, template and font) from a zip archive into the app cache
 * and turns their contents into Android bitmaps, drawables, typefaces and layer styles. Each
 * public loader follows the same sequence. It unpacks the archive into a cache directory named
 * from the file name and the pack kind, and checks FileDesc against that name and kind with
 * SdkUtils.matchesFileDesc. It then reads a kind-specific JSON attribute file and image or font
 * files. A failed step gives null, or -1 for the mode loaders, while I/O errors propagate. File
 * names taken from JSON go through resolveInside so that only files inside the unpacked directory
 * are opened.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.data.LayerItem;
import net.lingala.zip4j.ZipFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceLoader {
    /**
     * Returns the decoded texture.png of a texture pack. It returns null when unpacking fails,
     * when FileDesc does not match the name with kind "texture", or when the image is absent;
     * BitmapFactory.decodeFile also gives null for an undecodable image.
     */
    public static Bitmap loadTexture(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_texture";
        // The cache directory comes from the name, so for "wood" it is the cache path for
        // "wood_texture_dest". loadTexture and loadTextureMode therefore unpack into the same
        // place.
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return null;

        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "texture"))
            return null;

        File textureFile = new File(unzip_dir.getPath() + File.separator + "texture.png");
        if (!textureFile.exists()) return null;

        return BitmapFactory.decodeFile(textureFile.getPath());
    }

    /**
     * Reads the integer "mode" from the JSON in TextureAttr, returning -1 on the same failures
     * that make loadTexture return null. A TextureAttr without a "mode" key ends in an exception
     * rather than -1.
     */
    public static int loadTextureMode(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_texture";
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return -1;

        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "texture"))
            return -1;

        File attrFile = new File(unzip_dir.getPath() + File.separator + "TextureAttr");
        if (!attrFile.exists()) return -1;
        StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator, which only affects whitespace between JSON tokens.
        // Try-with-resources closes the stream even when reading throws.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(attrFile)))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        JsonObject attrs = new Gson().fromJson(sb.toString(), JsonObject.class);
        return attrs.get("mode").getAsInt();
    }

    /**
     * Follows the same flow as loadTextureMode for brush packs: it unpacks under the "_paint"
     * cache name, checks kind "paint" and reads "mode" from PenAttr.
     */
    public static int loadPaintMode(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_paint";
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return -1;

        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "paint"))
            return -1;

        File attrFile = new File(unzip_dir.getPath() + File.separator + "PenAttr");
        if (!attrFile.exists()) return -1;

        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(attrFile)))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        JsonObject attrs = new Gson().fromJson(sb.toString(), JsonObject.class);
        return attrs.get("mode").getAsInt();
    }

    /**
     * Loads the brush's foreground image, whose file name comes from PenAttr's "texture" field
     * rather than being fixed.
     */
    public static Bitmap loadPaintTexture(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_paint";
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return null;

        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "paint"))
            return null;

        File attrFile = new File(unzip_dir.getPath() + File.separator + "PenAttr");
        if (!attrFile.exists()) return null;

        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(attrFile)))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        JsonObject attrs = new Gson().fromJson(sb.toString(), JsonObject.class);
        String fg_filename = attrs.get("texture").getAsString();

        // resolveInside gives null for a name that lands outside the unpacked directory, e.g.
        // "../other.png", so only files inside the pack are decoded.
        File textureFile = resolveInside(unzip_dir, fg_filename);
        if (textureFile == null) return null;
        return BitmapFactory.decodeFile(textureFile.getPath());
    }

    /**
     * Builds one drawable per entry of PenAttr's "dots" array, where each entry names an image in
     * its "name" field. An empty array gives null.
     */
    public static Drawable[] loadPaintDots(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_paint";
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return null;

        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "paint"))
            return null;

        File attrFile = new File(unzip_dir.getPath() + File.separator + "PenAttr");
        if (!attrFile.exists()) return null;

        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(attrFile)))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        JsonObject attrs = new Gson().fromJson(sb.toString(), JsonObject.class);
        JsonArray dots = attrs.get("dots").getAsJsonArray();

        if (dots.size() == 0) return null;
        Drawable[] drawables = new Drawable[dots.size()];
        for (int i = 0; i < dots.size(); i++) {
            String dot_name = dots.get(i).getAsJsonObject().get("name").getAsString();
            File dotFile = resolveInside(unzip_dir, dot_name);
            // A dot whose name resolves outside the pack, or whose image fails to decode, still
            // gets a BitmapDrawable around a null bitmap, so index i of the result matches index i
            // of "dots".
            Bitmap b = dotFile == null ? null : BitmapFactory.decodeFile(dotFile.getPath());
            drawables[i] = new BitmapDrawable(context.getResources(), b);
        }
        return drawables.length > 0 ? drawables : null;
    }

    /**
     * Builds a LayerStyle from a template pack. cover.png and TemplateAttr are required and give
     * null when missing, while mask.png is optional and leaves overlay unset.
     */
    public static LayerItem.LayerStyle loadTemplate(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_template";
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return null;
        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "template"))
            return null;

        LayerItem.LayerStyle style = new LayerItem.LayerStyle();

        // The cover is decoded before TemplateAttr is checked, so a pack without cover.png returns
        // null without reading any JSON.
        File cover = new File(unzip_dir.getPath() + File.separator + "cover.png");
        if (cover.exists())
            style.cover = BitmapFactory.decodeFile(cover.getPath());
        else
            return null;

        File attrFile = new File(unzip_dir.getPath() + File.separator + "TemplateAttr");
        if (!attrFile.exists()) return null;
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(attrFile)))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }

        JsonObject attrs = new Gson().fromJson(sb.toString(), JsonObject.class);
        // TemplateAttr must hold a "canvas" object with ratio and color, and an "original" object
        // with widthP, heightP, transCXP, transCYP and degree. A missing key raises an exception
        // that propagates to the caller.
        style.canvasRatio = attrs.get("canvas").getAsJsonObject().get("ratio").getAsFloat();
        style.canvasColor = attrs.get("canvas").getAsJsonObject().get("color").getAsInt();
        style.widthPercent = attrs.get("original").getAsJsonObject().get("widthP").getAsFloat();
        style.heightPercent = attrs.get("original").getAsJsonObject().get("heightP").getAsFloat();
        style.centerXPercent = attrs.get("original").getAsJsonObject().get("transCXP").getAsFloat();
        style.centerYPercent = attrs.get("original").getAsJsonObject().get("transCYP").getAsFloat();
        style.degrees = attrs.get("original").getAsJsonObject().get("degree").getAsFloat();

        File overlayFile = new File(unzip_dir.getPath() + File.separator + "mask.png");
        if (overlayFile.exists())
            style.overlay = BitmapFactory.decodeFile(overlayFile.getPath());

        return style;
    }

    /**
     * Creates a Typeface from the file named by FontAttr's "name" field.
     */
    public static Typeface loadFont(Context context, ZipFile bitmapLoader, String originalFilename) throws IOException {
        String name = originalFilename + "_font";
        String dst_dir = SdkUtils.getCachePath(context, name + "_dest");
        File unzip_dir = SdkUtils.unzipMateZipToInner(bitmapLoader, dst_dir);
        if (unzip_dir == null) return null;
        if (!SdkUtils.matchesFileDesc(unzip_dir.getPath() + File.separator + "FileDesc", originalFilename, "font"))
            return null;

        String filename = null;
        // Any exception while reading or parsing FontAttr is printed and swallowed here. This
        // leaves filename null, so the font.ttf fallback applies.
        try {
            File fontattr = new File(unzip_dir.getPath() + File.separator + "FontAttr");
            if (fontattr.exists()) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fontattr)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                JsonObject attrs = new Gson().fromJson(sb.toString(), JsonObject.class);
                filename = attrs.get("name").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a readable FontAttr the bundled font is expected as font.ttf
        if (filename == null) filename = "font.ttf";

        File fontFile = resolveInside(unzip_dir, filename);
        // A name that escapes the pack and a resolved file that does not exist both give null
        // before Typeface.createFromFile is reached.
        if (fontFile == null || !fontFile.exists()) return null;

        return Typeface.createFromFile(fontFile);
    }

    /**
     * Returns the canonical file for name under baseDir, or null when name is null or the result
     * does not lie strictly below baseDir. Canonicalising first resolves "..": for base /c/p,
     * "a/b.png" gives /c/p/a/b.png and passes, while "../p2/x.png" gives /c/p2/x.png and fails.
     * The appended separator keeps a sibling such as /c/p2 from matching the bare prefix /c/p.
     */
    private static File resolveInside(File baseDir, String name) throws IOException {
        if (name == null) return null;
        File base = baseDir.getCanonicalFile();
        File target = new File(baseDir.getPath() + File.separator + name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) return null;
        return target;
    }
}
