/*
 * Checks an order's status around a network call. onStart shows the loading popup via
 * PostCreateDialogTask, and onSuccess updates pro info when status is 0. onFinish dismisses the
 * popup and refreshes the activity, so the pro state is refreshed both at the end of onSuccess and
 * on finish.
 */
package app.pro.ui.listener;

import app.account.AccountManager;
import app.account.ProPrompt;
import app.net.GetApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * 状态查询回调
 */
public class ProStatusCallback implements GetApi.ApiCallback {
    public final ProActivity activity;
    public final String prepayId;

    public ProStatusCallback(ProActivity activity, String prepayId) {
        this.activity = activity;
        this.prepayId = prepayId;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(
                new PostCreateDialogTask(this));
    }

    @Override
    public void onSuccess(JsonObject json) {
        String text = json.toString();
        // A missing field or parse failure is caught and printed, which skips the pro update but
        // still reaches refreshProState.
        try {
            JsonObject j = new Gson().fromJson(text, JsonObject.class);
            int status = j.get("data").getAsJsonObject().get("status").getAsInt();
            j.get("data").getAsJsonObject().get("result").getAsString();
            if (status == 0) {
                JsonElement el = j.get("data").getAsJsonObject().get("proInfo");
                JsonObject proInfo = el == null ? null : el.getAsJsonObject();
                if (proInfo != null) {
                    AccountManager.refreshPro(proInfo.toString());
                    // Matches the id PayCallback stored for the order just paid, then clears it
                    // and sets adIndex to 4.
                    if (prepayId.equals(ProPrompt.lastPopupDay)) {
                        ProPrompt.lastPopupDay = null;
                        ProPrompt.adIndex = 4;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.refreshProState();
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(
                new DismissAndRefreshTask(this));
    }
}
