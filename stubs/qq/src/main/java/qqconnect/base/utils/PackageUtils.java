/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Versions of the installed QQ apps. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The version name of an installed package, or null when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part; a missing version is lower than any other. */
    public static int compareVersion(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? number(pa[i]) : 0;
            int vb = i < pb.length ? number(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
