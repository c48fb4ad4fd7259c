/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Storage and device checks of the share flow. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdPermission() {
        File root = Environment.getExternalStorageDirectory();
        return root != null && root.canWrite();
    }

    /** True when mobile QQ is missing or older than the given version. */
    public static boolean isQQVersionBelow(Context context, String version) {
        return PackageUtils.compareVersion(PackageUtils.getVersionName(context, "com.tencent.mobileqq"), version) < 0;
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The first maxLength characters of text, then the suffix when one is given. */
    public static String truncate(String text, int maxLength, String charset, String suffix) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }

    public static File getExternalImageDir(Context context, String name) {
        return context.getExternalFilesDir(name);
    }

    /** A path inside an app's own external storage, which other apps may not read directly. */
    public static boolean isAppSpecificDir(String path) {
        return path != null && path.contains("/Android/data/");
    }

    public static boolean copyFile(Context context, String from, String to) {
        File target = new File(to);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
