/*
 * Entry point for deep links: it reads the intent's URI and, for the ycmr scheme with host outer,
 * forwards to the splash screen, then finishes itself.
 */
package com.cydatra.ycmr.Outer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.base.BaseActivity;

import com.cydatra.ycmr.UILauncher.SplashActivity;

import java.util.List;

public class DeepLinkActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ycm","onCreate: outer toast");
        Intent intent = getIntent();
        if (intent != null)
        {
            Intent launchIntent = null;
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme.equals("ycmr") && host.equals("outer")) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments != null && pathSegments.size() != 0) {
                    String path = pathSegments.get(0);
                    switch (path) {
                        case "launcher":
                            launchIntent = new Intent(this, SplashActivity.class);
                            break;
                    }
                } else {
                    launchIntent = new Intent(this, SplashActivity.class);
                }
                if (launchIntent != null) {
                    this.startActivity(launchIntent);
                    // Zero animation ids suppress the transition, so the hop through this screen
                    // is not visible.
                    this.overridePendingTransition(0, 0);
                    this.finish();
                } else {
                    this.finish();
                }

            } else {
                this.finish();
            }
        }
    }
}
