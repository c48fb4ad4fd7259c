/*
 * Applies the pro offer response to ProActivity. It reads prices, version gating, discount and
 * share settings from the data object. For users who are not already pro, it shows the prices,
 * enables the join button and configures the intro popup. The popup is created once and reused,
 * and its listener is replaced with a new ShareCallback on each response.
 */
package app.pro.ui.listener;

import android.graphics.Paint;
import android.view.View;

import app.account.AccountManager;
import app.common.util.SdkUtils;
import app.net.GetApi;
import app.popup.ProCallBackPopup;
import app.share.ShareContent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPro.ProActivity;

import java.text.DecimalFormat;

/**
 * Pro 信息获取回调
 */
public class ProInfoCallback implements GetApi.ApiCallback {
    public final ProActivity activity;

    public ProInfoCallback(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(JsonObject json) {
        // Each key on these chained paths must be present: get returns null for a missing key and
        // the next call throws, here before any activity field changes.
        String joinStr = json.get("data").getAsJsonObject().get("pro").getAsJsonObject().get("joinStr").getAsString();
        int price = json.get("data").getAsJsonObject().get("pro").getAsJsonObject().get("original").getAsInt();
        int price2 = json.get("data").getAsJsonObject().get("pro").getAsJsonObject().get("limit").getAsInt();

        json.get("data").getAsJsonObject().get("state").getAsJsonObject().get("needed").getAsInt();
        JsonElement neededWithVer = json.get("data").getAsJsonObject().get("state").getAsJsonObject().get("neededWithVer");
        JsonElement neededVerCode = json.get("data").getAsJsonObject().get("state").getAsJsonObject().get("neededVerCode");

        boolean addDiscountEnabled = json.get("data").getAsJsonObject().get("addDis").getAsJsonObject().get("state").getAsInt() == 1;
        int addDiscountNum = json.get("data").getAsJsonObject().get("addDis").getAsJsonObject().get("num").getAsInt();

        // True only when neededWithVer is 0 and neededVerCode equals the installed version code,
        // and false when either key is absent. It is set before the pro check, so pro users get it
        // too.
        activity.checkChannel = neededWithVer != null && neededWithVer.getAsInt() == 0 &&
                neededVerCode != null && neededVerCode.getAsInt() == SdkUtils.getVersionCode(activity);

        if (AccountManager.isPro()) {
            return;
        }
        // Prices arrive as integer hundredths: an original of 1990 shows as 19.90, struck through,
        // beside the limit price.
        DecimalFormat df = new DecimalFormat("0.00");
        activity.price2.setText(df.format(price * 1f / 100));
        activity.price2.setPaintFlags(activity.price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        activity.price4.setText(df.format(price2 * 1f / 100));
        activity.priceArea.setVisibility(View.VISIBLE);
        activity.joinText.setText(joinStr);
        activity.joinText.setTextColor(activity.getResources().getColor(R.color.edit_panel_main_highlight_200));
        activity.joinButton.setCardBackgroundColor(activity.getResources().getColor(R.color.ycm_edit_panel_bg));
        activity.joinButton.setOnClickListener(new JoinClickListener(this));
        // These reads come after the button is set up, so a missing share key throws with prices
        // shown but the popup unchanged.
        String hint = json.get("data").getAsJsonObject().get("share").getAsJsonObject().get("hint").getAsString();
        String shareTtl = json.get("data").getAsJsonObject().get("share").getAsJsonObject().get("title").getAsString();
        String shareDes = json.get("data").getAsJsonObject().get("share").getAsJsonObject().get("summary").getAsString();
        String shareUrl = json.get("data").getAsJsonObject().get("share").getAsJsonObject().get("webUrl").getAsString();
        String shareImg = json.get("data").getAsJsonObject().get("share").getAsJsonObject().get("imgUrl").getAsString();
        ShareContent content = new ShareContent(hint, shareTtl, shareDes, shareUrl, shareImg);
        if (activity.introPopup == null) {
            activity.introPopup = new ProCallBackPopup(activity);
        }
        ProCallBackPopup popup = activity.introPopup;
        popup.price = price2;
        popup.discount = addDiscountNum;
        popup.addDiscountEnabled = addDiscountEnabled;
        // When the extra discount is off, discountUsed is reset; otherwise its previous value
        // carries over.
        if (!addDiscountEnabled) {
            popup.discountUsed = false;
        }
        popup.discountInfo = content;
        // Called after every field is assigned, so the display reflects this response.
        popup.updatePriceDisplay();
        activity.introPopup.listener = new ShareCallback(activity);

    }

    @Override
    public void onFinish() {

    }
}
