/*
 * Sends the user's feedback as a signed form POST. It reads the description and contact fields and
 * refuses an empty description with a toast. It then fills a PostApi with the URL, both fields and
 * both listeners. The form is built from fixed device fields plus those params, the tip popup is
 * shown on the UI thread, and the request is enqueued with a PostCallback wrapping the api.
 */
package app.account.listener;

import android.view.View;
import android.widget.Toast;

import com.cydatra.ycmr.UIAccount.FeedbackActivity;

import app.net.GetApi;
import app.net.PostApi;
import app.net.PostCallback;
import app.common.util.SdkUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Date;
import java.util.HashMap;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
  public final FeedbackActivity activity;
  public FeedbackSubmitClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View v) {
    FeedbackActivity owner = activity;

    String desc = owner.descInput.getEditableText().toString();
    String contact_way = owner.contactInput.getEditableText().toString();
    if (desc.equals("")) {
      Toast.makeText(owner,"请写下你遇到的问题or建议～",Toast.LENGTH_SHORT).show();
    } else {
      // PostApi serves as a holder here: its url, params and listeners are read back below to
      // build the request and are handed to PostCallback.
      PostApi api = new PostApi(owner);
      api.url = "http://app.example/feedback/yFeedback.php";
      if (api.params == null) {
        api.params = new HashMap<>();
      }
      api.params.put("fb_desc",desc);
      if (api.params == null) {
        api.params = new HashMap<>();
      }
      api.params.put("fb_contact",contact_way);
      // The popup step below casts this listener back to FeedbackHolder, so it must stay a
      // FeedbackHolder.
      api.resultListener = new FeedbackHolder(owner);
      api.errorListener = new FeedbackFailureCallback(owner);
      String url = api.url;
      if (url != null && !url.equals("")) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Timestamp in whole seconds; for example, 1700000000123 ms becomes 1700000000.
        int ts = (int) (new Date().getTime() / 1000L);
        String androidId = SdkUtils.getAndroidId(api.context);
        SdkUtils.getVersionName(api.context);
        long versionCode = SdkUtils.getVersionCode(api.context);
        // request signature over os, timestamp, version code and android id
        String sign = SdkUtils.signWithKey("0-" + ts + "-" + versionCode + "-" + androidId);
        String channel = SdkUtils.getMetaDataString(api.context, "UMENG_CHANNEL");
        // os is always "0", matching the leading 0 of the signed string; for example, ts
        // 1700000000, version code 42 and id abc sign "0-1700000000-42-abc".
        formBuilder.add("os","0");
        formBuilder.add("currentVerCode","" + versionCode);
        formBuilder.add("androidID",androidId);
        formBuilder.add("ts","" + ts);
        formBuilder.add("sign",sign);
        formBuilder.add("channel",channel);
        HashMap<String, String> params = api.params;
        if (params != null) {
          // HashMap has no fixed order, so fb_desc and fb_contact may be added in either order
          // after the fixed fields.
          for (String key : params.keySet()) {
            String value = api.params.get(key);
            // A null value is sent as an empty string rather than dropped.
            if (value == null) {
              value = "";
            }
            formBuilder.add(key,value);
          }
        }
        FormBody body = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(SdkUtils.serverUrl(api.url));
        requestBuilder.method("POST",body);
        Request request = requestBuilder.build();
        PostApi.ResultListener resultListener = api.resultListener;
        if (resultListener != null) {
          // show the waiting popup before the request starts
          FeedbackHolder holder = (FeedbackHolder) resultListener;
          holder.activity.runOnUiThread(new ShowPopupTask(holder));
        }
        // Each submit uses a fresh OkHttpClient; enqueue sends the call off the main thread, and
        // PostCallback gets the api with its listeners.
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new PostCallback(api));
      }
    }
  }

}
