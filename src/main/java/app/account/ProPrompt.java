/*
 * Promotes the pro upgrade: openProPage starts ProActivity, showProAd puts one of three ad images
 * on an ImageView and wires it to ProAdClickListener, and shouldShowPopup rate-limits an automatic
 * pro popup. showProAd and shouldShowPopup both stand aside for pro users via
 * AccountManager.isPro().
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;

import app.filter.FilterUtils;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPro.ProActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class ProPrompt {
    public static String lastPopupDay;
    public static int adIndex;

    public static void openProPage(Context context) {
        Intent intent = new Intent(context, ProActivity.class);
        context.startActivity(intent);
    }

    //Shows a random pro ad on the view; returns whether the ad click listener was set.
    public static boolean showProAd(ImageView icon) {
        if (icon == null) {
            return false;
        }
        // Pro users get no ad: the click listener is removed and the image is left as it was.
        if (AccountManager.isPro()) {
            icon.setOnClickListener(null);
            return false;
        } else {
            // nextInt(99) gives 0 to 98, which splits into 33 values for each remainder, so the
            // three images are equally likely.
            int random = (new Random()).nextInt(99) % 3;
            int resource;
            if (random == 0) {
                resource = R.drawable.ui10_pro_ad_intro_1;
            } else if (random == 1) {
                resource = R.drawable.ui10_pro_ad_intro_2;
            } else {
                resource = R.drawable.ui10_pro_ad_intro_3;
            }
            icon.setImageResource(resource);
            icon.setOnClickListener(ProAdClickListener.INSTANCE);
            return true;
        }
    }

    public static boolean shouldShowPopup(Context context) {
        if (AccountManager.isPro()) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("TAG_PRO_RECOMMEND_POPUP_LOCAL_INDEX", 0);
        long lastTime = sp.getLong("TAG_LAST_POPUP_TIME", 0);
        long currTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // With no stored time lastTime is 0, which formats to a day long past and never matches
        // today, so the popup is allowed.
        String lastDay = dateFormat.format(lastTime);
        String currDay = dateFormat.format(currTime);
        Log.i("ycm", "last day: " + lastDay + "  curr day: " + currDay);
        // Blocked only when both hold, same calendar day and under 12 hours apart; e.g. last at
        // 08:00, now 19:00 blocks, now 21:00 allows. This method reads TAG_LAST_POPUP_TIME but
        // does not write it.
        if (lastDay.equals(currDay) && (currTime - lastTime) < (12 * 60 * 60 * 1000)) {
            return false;
        }
        FilterUtils.recordUmengEvent(context, "ID_AUTO_PRO_POPUP");

        return true;
    }
}
