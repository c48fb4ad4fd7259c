/*
 * Decides when to ask the user to rate the app and opens the store page when they agree. Both
 * methods share the TAG_APP_COMMENT_LOCAL_INDEX preferences: openMarket writes the positive-click
 * flag, after which shouldShowPrompt always returns false. shouldShowPrompt stamps
 * TAG_POPUP_LAST_TIME whenever it starts the clock or says yes. canPrompt adds the in-memory gates
 * commentDismissed and launchCount before those stored checks.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.filter.FilterUtils;

public class CommentPrompt {
    public static boolean commentDismissed;
    public static int launchCount;

    public static void openMarket(Context context) {
        SharedPreferences sp = context.getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("TAG_POPUP_POSITIVE_CLICKED", "TAG_POPUP_POSITIVE_CLICKED");
        editor.apply();
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        FilterUtils.recordUmengEvent(context, "ID_CLICK_APP_COMMENT_GO");
    }

    public static boolean shouldShowPrompt(Context context, int index) {
        SharedPreferences sp = context.getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE);
        long currTime = System.currentTimeMillis();
        long lastTime = sp.getLong("TAG_POPUP_LAST_TIME", 0);
        // On the first index-0 call nothing is stored yet, so it only starts the clock and says
        // no.
        if (index == 0 && lastTime == 0) {
            sp.edit().putLong("TAG_POPUP_LAST_TIME", currTime).apply();
            return false;
        } else if (currTime - lastTime < (index == 0 ? 172800000 : 7200000)) {
            return false;
        } else if (sp.getString("TAG_POPUP_POSITIVE_CLICKED", "").equals("TAG_POPUP_POSITIVE_CLICKED")) {
            return false;
        } else {
            // Saying yes restarts the wait.
            sp.edit().putLong("TAG_POPUP_LAST_TIME", currTime).apply();
            return true;
        }
    }

    public static boolean canPrompt(Context context) {
        // launchCount must exceed 1, so the first launch never prompts.
        if (commentDismissed || launchCount <= 1) {
            return false;
        }
        return shouldShowPrompt(context, 0);
    }
}
