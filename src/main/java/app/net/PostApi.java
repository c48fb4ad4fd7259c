/*
 * Holds the context, url, parameters and listeners of a POST request. PostCallback reads these
 * fields and casts the two marker listeners to concrete feedback types.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class PostApi {
    public Context context;
    public String url;
    public HashMap<String, String> params;
    public ResultListener resultListener;
    public ErrorListener errorListener;

    public PostApi(Context context) {
        this.context = context;
        Log.i("jwjp", "create ycm api post");
    }

    public interface ResultListener {
    }

    public interface ErrorListener {
    }
}
