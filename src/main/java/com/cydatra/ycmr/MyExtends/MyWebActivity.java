/*
 * Screen that shows a web page in a WebView, taking the address from the intent extra that start()
 * sets, with the page title driven by a chrome client and a back button that closes the screen.
 */
package com.cydatra.ycmr.MyExtends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.base.FinishClickListener;
import app.base.TitleChromeClient;
import app.common.util.SdkUtils;

import com.cydatra.ycmr.R;

public class MyWebActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        findViewById(R.id.webBackExit).setOnClickListener(new FinishClickListener(this));
        // 设置webview内容
        String urlViewUrl = getIntent().getStringExtra("webViewUrl");
        // A missing or empty address leaves the WebView unloaded and only shows a toast.
        if(urlViewUrl!=null && !urlViewUrl.equals("")){
            titleView = findViewById(R.id.activity_title);
            webView = findViewById(R.id.webViewArea);
            webView.setWebChromeClient(new TitleChromeClient(this));
            // Caching is off, so each visit fetches the page anew.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(SdkUtils.serverUrl(urlViewUrl));
            Log.i("jwjp","web open url"+urlViewUrl);
        }else{
            Toast.makeText(this, "页面异常，请重试～", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callers open this screen through here so the extra key matches the one onCreate reads.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("webViewUrl",url);
        context.startActivity(intent);
    }
}
