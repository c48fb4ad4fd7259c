/*
 * Handles the OkHttp reply to a POST made with a PostApi, turning it into feedback popup actions
 * and failure codes. On any response, it first posts DismissPopupTask to the holder activity's UI
 * thread, then parses the body as JSON and dispatches on "code". The PostApi listeners must be a
 * FeedbackHolder and a FeedbackFailureCallback, because each is cast without a check.
 */
package app.net;

import android.util.Log;

import app.account.listener.DismissPopupTask;
import app.account.listener.FeedbackFailureCallback;
import app.account.listener.FeedbackHolder;
import app.account.listener.ShowFeedbackPopupTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class PostCallback implements Callback {
    public final PostApi api;

    public PostCallback(PostApi api) {
        this.api = api;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure is reported as -1 on OkHttp's callback thread rather than the UI
        // thread.
        if (api.errorListener != null)
            ((FeedbackFailureCallback) api.errorListener).onFailure(-1);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (api.resultListener != null)
            ((FeedbackHolder) api.resultListener).activity.runOnUiThread(new DismissPopupTask(((FeedbackHolder) api.resultListener)));
        try {
            // A null body becomes an empty string, which Gson parses to null. The lookup below
            // then throws, and the catch reports -1.
            String strResult = response.body() == null ? "" : response.body().string();
            Log.i("ycm", "use MyApi post = " + strResult);
            JsonObject jObj = new Gson().fromJson(strResult, JsonObject.class);
            int code = jObj.get("code").getAsInt();
            // Code 0 shows the feedback popup on the UI thread, and 22 does nothing. Any other
            // code goes to onFailure with that code.
            switch (code) {
                case 0:
                    if (api.resultListener != null)
                        ((FeedbackHolder) api.resultListener).activity.runOnUiThread(new ShowFeedbackPopupTask(((FeedbackHolder) api.resultListener)));
                    break;
                case 22:
                    break;
                default:
                    JsonElement msg = jObj.get("msg");
                    String reasonMag = msg == null ? "" : msg.getAsString();
                    if (api.errorListener != null)
                        ((FeedbackFailureCallback) api.errorListener).onFailure(code);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (api.errorListener != null) ((FeedbackFailureCallback) api.errorListener).onFailure(-1);
        }
    }
}
