/*
 * Checks how SdkUtils opens downloaded packs. The pack helper writes a zip with a FileDesc JSON
 * entry and a square PNG into the app's files folder under the key, and zip() opens it again by
 * key. A loader returns a bitmap only when the FileDesc id equals the key and its type equals the
 * loader's kind; otherwise, or for a file that is not a zip, it returns null. A second load of the
 * same key reads the folder left by the first unzip.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.filter.FilterUtils;

/** The rules a downloaded pack is opened by (SdkUtils): its FileDesc names it, and it is unzipped once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPackIsTakenOnlyWhenItsFileDescNamesItsKeyAndKind() throws IOException {
        // The id matches the key warm and the type matches the filter loader, so the 8 px picture
        // comes back.
        pack("warm", "{\"id\":\"warm\",\"textID\":\"w\",\"type\":\"filter\"}", "lut.png", 8);
        assertEquals(8, SdkUtils.loadFilterLut(context, zip("warm"), "warm").getWidth());
        pack("cool", "{\"id\":\"warm\",\"textID\":\"w\",\"type\":\"filter\"}", "lut.png", 8);
        assertNull("another pack's id", SdkUtils.loadFilterLut(context, zip("cool"), "cool"));
        pack("heart", "{\"id\":\"heart\",\"textID\":\"h\",\"type\":\"filter\"}", "decal.png", 8);
        assertNull("another kind", SdkUtils.loadDecalBitmap(context, zip("heart"), "heart"));
        // An HTML error page stored under the pack's name is not a zip, and the loader must still
        // answer null.
        try (FileOutputStream out = context.openFileOutput("gone", Context.MODE_PRIVATE)) {
            out.write("<html>404 Not Found</html>".getBytes());
        }
        assertNull("a server's error page", SdkUtils.loadDecalBitmap(context, zip("gone"), "gone"));
    }

    @Test
    public void aPackIsUnzippedOnceAndItsFolderReused() throws IOException {
        pack("round", "{\"id\":\"round\",\"textID\":\"r\",\"type\":\"mask\"}", "mask.png", 8);
        assertEquals(8, SdkUtils.loadMaskBitmap(context, zip("round"), "round").getWidth());
        // The zip is overwritten with a 16 px picture, yet the width stays 8. The second load
        // therefore reads the folder from the first unzip, not the new zip.
        pack("round", "{\"id\":\"round\",\"textID\":\"r\",\"type\":\"mask\"}", "mask.png", 16);
        Bitmap again = SdkUtils.loadMaskBitmap(context, zip("round"), "round");
        assertNotNull(again);
        assertEquals("the first unzipped folder is read", 8, again.getWidth());
    }

    private ZipFile zip(String key) {
        // Finds the file written by pack() through FilterUtils.findFile, by the same key.
        return new ZipFile(FilterUtils.findFile(context, key));
    }

    /** Writes the pack KEY (FileDesc DESC, and a SIZE x SIZE picture NAME) where a download puts it. */
    private void pack(String key, String desc, String name, int size) throws IOException {
        // openFileOutput places the zip in the app's private files folder under the key's name.
        // FileDesc is written first, then the PNG at quality 100.
        try (ZipOutputStream zip = new ZipOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            zip.putNextEntry(new ZipEntry("FileDesc"));
            zip.write(desc.getBytes());
            zip.putNextEntry(new ZipEntry(name));
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
    }
}
