/*
 * Web chrome callback that copies each page title the WebView reports into the owning activity's
 * title view, after the default handling runs.
 */
package app.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cydatra.ycmr.MyExtends.MyWebActivity;

public class TitleChromeClient extends WebChromeClient {
	public final MyWebActivity activity;

	public TitleChromeClient(MyWebActivity cls) {
		activity = cls;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleView.setText(title);
	}
}
