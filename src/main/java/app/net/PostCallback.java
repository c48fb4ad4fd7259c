package app.net;

import android.util.Log;

import b.d.b.q;
import app.account.listener.DismissPopupTask;
import app.account.listener.FeedbackFailureCallback;
import app.account.listener.FeedbackHolder;
import app.account.listener.ShowFeedbackPopupTask;

import e.d0;
import e.h;
import e.i;

import java.io.IOException;

/**
 * Handles a PostApi response. UI work is posted through the activity's runOnUiThread. The
 * listeners are cast to FeedbackHolder and FeedbackFailureCallback.
 */
public class PostCallback implements i {
    public final PostApi api;

    public PostCallback(PostApi api) {
        this.api = api;
    }

    @Override
    public void b(h call, IOException e) {
        if (api.errorListener != null)
            ((FeedbackFailureCallback) api.errorListener).onFailure(-1);
    }

    @Override
    public void a(h call, d0 response) {
        // The popup is dismissed for every response, before the body is read.
        if (api.resultListener != null)
            ((FeedbackHolder) api.resultListener).activity.runOnUiThread(new DismissPopupTask(((FeedbackHolder) api.resultListener)));
        try {
            // A missing body is read as an empty string rather than skipped.
            String strResult = response.g == null ? "" : response.g.z();
            Log.i("ycm", "use MyApi post = " + strResult);
            q jObj = new b.d.b.i().b(strResult, q.class);
            int code = jObj.g("code").b();
            switch (code) {
                case 0:
                    if (api.resultListener != null)
                        ((FeedbackHolder) api.resultListener).activity.runOnUiThread(new ShowFeedbackPopupTask(((FeedbackHolder) api.resultListener)));
                    break;
                // Code 22 is ignored, with no success popup and no failure callback.
                case 22:
                    break;
                default:
                    b.d.b.n msg = jObj.g("msg");
                    String reasonMag = msg == null ? "" : msg.f();
                    if (api.errorListener != null)
                        ((FeedbackFailureCallback) api.errorListener).onFailure(code);
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading the body or its code is reported as -1, the same code as a
            // transport failure.
            e.printStackTrace();
            if (api.errorListener != null) ((FeedbackFailureCallback) api.errorListener).onFailure(-1);
        }
    }
}
