/*
 * Installs the newer app version on click, or starts fetching it. If
 * SdkUtils.checkStoragePermission returns false, nothing happens. Otherwise it reads the update
 * URL stored in shared preferences. If a cached APK named from that URL exists, it launches the
 * package installer. If not, it enqueues an OkHttp download through the shared ApkCache instance,
 * and a DownloadCallback is keyed by the same URL.
 */
package app.account.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.account.ApkCache;
import app.account.DownloadCallback;
import app.net.GetApi;
import app.common.util.SdkUtils;

import com.cydatra.ycmr.UIAccount.AccountActivity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;

public final class ApkInstallClickListener implements View.OnClickListener {
  public final AccountActivity activity;
  public ApkInstallClickListener(AccountActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View v) {
    final AccountActivity context = activity;
    if(SdkUtils.checkStoragePermission(context)) {
      SharedPreferences sp = context.getSharedPreferences("TAG_VER_NEWEST_LOCAL_INDEX",Context.MODE_PRIVATE);
      // An empty default means no version info was stored, and the next check turns that into a
      // toast instead of a request.
      String update_url = sp.getString("TAG_VER_INFO_URL","");

      // Toast asking the user to restart, since there is no URL to install from or download.
      if(update_url.equals("")){
        Toast.makeText(context,"版本信息异常，请重启尝试",Toast.LENGTH_SHORT).show();
      }else{
        File apkFile;
        try {
          // The file name comes from ApkCache.md5FileName of the URL alone, so each update URL
          // maps to one file in ApkCache.cacheDir.
          apkFile = new File(ApkCache.cacheDir, ApkCache.md5FileName(update_url));
        } catch (Exception e) {
          e.printStackTrace();
          apkFile = null;
        }
        if(apkFile.exists()){
          Intent intent = new Intent(Intent.ACTION_VIEW);
          if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context,"com.cydatra.ycmr.provider", apkFile);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
          }
          context.startActivity(intent);
        }else{
          // The shared ApkCache and its OkHttpClient are created lazily on the first download, so
          // later clicks reuse one client.
          if (ApkCache.instance == null) {
            ApkCache.instance = new ApkCache();
          }
          ApkCache cacheHelper = ApkCache.instance;
          if (cacheHelper.client == null) {
            cacheHelper.client = new OkHttpClient();
          }
          Request request = new Request.Builder().url(SdkUtils.serverUrl(update_url)).build();
          Call call = cacheHelper.client.newCall(request);
          // enqueue runs the request off the main thread; DownloadCallback receives the raw
          // preference URL, not the one mapped by serverUrl.
          call.enqueue(new DownloadCallback(cacheHelper, update_url));
        }
      }
    }
  }
}
