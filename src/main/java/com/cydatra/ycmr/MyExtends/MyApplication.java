/*
 * Application subclass that records itself in the static instance field and, on creation,
 * pre-initializes the Umeng SDK with the app key and channel read from manifest metadata.
 */
package com.cydatra.ycmr.MyExtends;

import android.app.Application;
import android.util.Log;

import app.filter.FilterUtils;

import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    public boolean umengInitialized = false;
    public static MyApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.i("ycm", "umeng pre init");
        UMConfigure.preInit(this, FilterUtils.readMetaData(this, "UMENG_APPKEY"), FilterUtils.readMetaData(this, "UMENG_CHANNEL"));
    }
}
