package app.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.io.File;

import qqconnect.base.Reporter;
import qqconnect.base.log.SdkLog;

/**
 * The small shared helpers that the compiler outlined out of the app's classes: fragment
 * transactions with the panels' animations, inflating, JSON, string joins and the share checks.
 */
public final class FragmentTransactions {

    private FragmentTransactions() {
    }

    /** A transaction on fm with the given enter and exit animations. */
    public static FragmentTransaction beginAnimated(FragmentManager fm, int enter, int exit) {
        return fm.beginTransaction().setCustomAnimations(enter, exit);
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** sqrt(dy^power + rest): with power 2 and rest = dx^2, the distance of two points. */
    public static double distance(double dy, double power, double rest) {
        return Math.sqrt(Math.pow(dy, power) + rest);
    }

    /** Logs a failed share check (the user's message and the SDK's log line) and hands back the reporter. */
    public static Reporter.Event logShareError(String tag, String message, String sdkTag, String sdkMessage) {
        Log.i(tag, message);
        SdkLog.error(sdkTag, sdkMessage);
        return Reporter.getInstance();
    }

    /** A local image path that can be shared: a file that exists. */
    public static boolean isValidImageUrl(String path) {
        return path != null && new File(path).exists();
    }

    public static String joinPath(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String joinPath(String first, String second, String third) {
        return first + second + third;
    }

    /** The directory that holds the given file path. */
    public static String normalizePath(String path) {
        return new File(path).getParent();
    }
}
