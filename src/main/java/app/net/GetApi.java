/*
 * Sends a GET request through SdkUtils.fetchFromMyApi on an AsyncTask, built from url and optional
 * query parameters, then parses the reply as a JSON object and dispatches on its integer "code".
 * Callers set url, callback and errorListener, add parameters, then call send. ApiCallback.onStart
 * runs before the fetch, and onFinish runs before any result handling. When errorListener is null,
 * failures appear as a short toast instead.
 */
package app.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.common.util.SdkUtils;

import java.util.HashMap;

public class GetApi {
    public Context context;
    public String url;
    public HashMap<String, String> params;
    public ApiCallback callback;
    public ErrorListener errorListener;

    public GetApi(Context context) {
        this.context = context;
        Log.i("jwjp", "create ycm api get");
    }

    public interface ApiCallback {
        void onFinish();

        void onStart();

        void onSuccess(JsonObject JP);
    }

    public interface ErrorListener {
        void onError(int code);
    }

    public GetApi addParam(String key, String value) {
        if (params == null) params = new HashMap<>();
        params.put(key, value);
        return this;
    }

    /**
     * With a null or empty url nothing executes and no callback fires. It returns this either way.
     */
    public GetApi send() {
        if (url != null && !url.equals("")) {
            RequestTask task = new RequestTask();
            task.execute();
        }
        return this;
    }

    public class RequestTask extends AsyncTask<String, Integer, JsonObject> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (callback != null) callback.onStart();
        }

        @Override
        public JsonObject doInBackground(String... params) {
            String strResult;
            // Without parameters, fetchFromMyApi receives null for the query part.
            if (GetApi.this.params == null || GetApi.this.params.size() == 0) {
                strResult = SdkUtils.fetchFromMyApi(context, url, null);
            } else {
                // Example: {a=1, b=2} gives "&a=1&b=2", leading "&" included. Values are appended
                // URL-encoded, and key order follows HashMap iteration.
                StringBuilder sb = new StringBuilder();
                for (String key : GetApi.this.params.keySet()) {
                    sb.append("&").append(key).append("=").append(Uri.encode(GetApi.this.params.get(key)));
                }
                strResult = SdkUtils.fetchFromMyApi(context, url, sb.toString());
            }
            Log.i("ycm", "use MyApi get = " + strResult);
            JsonObject jObj = null;
            try {
                // A reply that is not a JSON object leaves jObj null, and the exception is only
                // printed. onPostExecute then handles null as a failed request.
                jObj = new Gson().fromJson(strResult, JsonObject.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObj;
        }

        @Override
        public void onPostExecute(JsonObject jObj) {
            super.onPostExecute(jObj);
            // onFinish fires for every outcome, before success or error handling.
            if (callback != null) callback.onFinish();

            if (jObj != null) {
                try {
                    int code = jObj.get("code").getAsInt();
                    // Code 0 passes the whole object to onSuccess, and 22 is dropped with no
                    // callback or toast. Any other code goes to errorListener, or otherwise to a
                    // toast showing the code and the "msg" text.
                    switch (code) {
                        case 0:
                            if (callback != null) callback.onSuccess(jObj);
                            break;
                        case 22:
                            break;
                        default:
                            JsonElement msg = jObj.get("msg");
                            // reasonMag only feeds the toast; errorListener receives the code
                            // alone.
                            String reasonMag = msg == null ? "" : msg.getAsString();
                            if (errorListener != null) {
                                errorListener.onError(code);
                            } else {
                                Toast.makeText(context, "[code" + code + "]" + reasonMag, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                } catch (Exception e) {
                    // A reply without an integer "code", or an exception thrown inside onSuccess,
                    // ends up here and is reported as -1.
                    e.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(-1);
                    } else {
                        Toast.makeText(context, "数据异常，请重试～", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (errorListener != null) {
                    // -1 also covers a request that produced no parsable JSON object.
                    errorListener.onError(-1);
                } else {
                    Toast.makeText(context, "请求失败，请检查网络并重试～", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
