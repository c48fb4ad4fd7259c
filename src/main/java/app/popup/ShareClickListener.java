/*
 * Runs the discount share for ProCallBackPopup. It builds a link-share Bundle from the popup's
 * discountInfo and obtains the shared static QQClient for the configured app id. It then validates
 * the request and either hands it to an installed client, first downloads or compresses the image
 * on a worker thread, or shows a download dialog. Validation failures go to Reporter, or to
 * ShareLogListener.onError, instead of sharing. Afterwards the popup's discountUsed flag is set
 * and a click event is recorded.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.util.SdkUtils;
import app.filter.FilterUtils;
import app.fragment.FragmentTransactions;
import app.share.ShareContent;
import app.share.ShareLogListener;

import qqconnect.api.QQClient;
import qqconnect.api.ShareError;
import qqconnect.base.Reporter;
import qqconnect.base.TDialog;
import qqconnect.base.log.SdkLog;
import qqconnect.base.utils.AsyncImageLoader;
import qqconnect.base.utils.ConfigLoader;
import qqconnect.base.utils.DeviceUtils;
import qqconnect.base.utils.PackageUtils;
import qqconnect.open.common.CacheFiles;
import qqconnect.open.share.CompressHandler;
import qqconnect.open.share.CompressTask;
import qqconnect.open.share.ImageCompressCallback;
import qqconnect.open.share.ImageDownloadCallback;
import qqconnect.open.share.QQShareHandler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * Supplies context, discountInfo and discountUsed; onClick reads the first two and writes the
     * last.
     */
    public final ProCallBackPopup host;

    public ShareClickListener(ProCallBackPopup host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ProCallBackPopup host = this.host;
        Context context = host.context;
        // The cast throws ClassCastException if the popup was built with a non-Activity context.
        // The Activity is needed for the version checks, the loaders and TDialog.
        Activity _mActivity = (Activity) context;

        ShareContent content = host.discountInfo;
        // This stays false when discountInfo is null or the QQ client cannot be created. Every other
        // path through the share block sets it true, including failed checks.
        boolean bool = false;
        discountShare:
        if (content != null) {
            // With req_type 1 the switch below picks shareType "1", and the type-5 and type-7
            // checks are skipped. imageLocalUrl and the mini_program keys are never put here, so
            // reading them below returns null.
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", content.text);
            params.putString("summary", content.imageUrl);
            params.putString("targetUrl", content.targetUrl);
            params.putString("imageUrl", content.channel);
            params.putString("appName", "芒果修图");
            params.putInt("cflag", 0);

            // Creates (or reuses) the shared QQ client instance for the app id
            QQClient mTencent;
            createInstance:
            {
                // Locking on QQClient.class makes the read and replacement of QQClient.instance
                // atomic with respect to other code that synchronizes on the class. The lock is
                // held through checkSetup and ConfigLoader.load.
                synchronized (QQClient.class) {
                    // The application context is stored on every click, before the app id check,
                    // so SdkUtils has it even when client creation fails.
                    SdkUtils.appContext = context.getApplicationContext();
                    SdkLog.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID");
                    if (TextUtils.isEmpty("YOUR_QQ_APP_ID")) {
                        SdkLog.error("openSDK_LOG.Tencent", "appId should not be empty!");
                    } else {
                        // Three cases: with no instance yet, one is created; an instance for
                        // another app id is released before it is replaced; an instance with the
                        // same id is reused unchanged.
                        QQClient current = QQClient.instance;
                        if (current == null) {
                            QQClient.instance = new QQClient("YOUR_QQ_APP_ID", context);
                        } else if (!"YOUR_QQ_APP_ID".equals(current.getAppId())) {
                            QQClient.instance.release();
                            QQClient.instance = new QQClient("YOUR_QQ_APP_ID", context);
                        }
                        // mTencent is non-null only when checkSetup passes. Otherwise it falls
                        // through to null and the share is skipped below.
                        if (QQClient.checkSetup(context, "YOUR_QQ_APP_ID")) {
                            ConfigLoader.load(context, "YOUR_QQ_APP_ID");
                            SdkLog.info("openSDK_LOG.Tencent", "createInstance()  -- end");
                            mTencent = QQClient.instance;
                            break createInstance;
                        }
                    }
                    mTencent = null;
                }
            }

            // The same listener instance receives warnings, errors and share results on every path
            // below, including the download and compress callbacks, which are given it too.
            ShareLogListener listener = new ShareLogListener();

            // Nothing is reported and no listener method is called on this path; only the log
            // lines from the creation block record it.
            if (mTencent == null) {
                break discountShare;
            }
            Objects.requireNonNull(mTencent);
            SdkLog.info("openSDK_LOG.Tencent", "shareToQQ()");
            if (TextUtils.isEmpty(null)) {
                listener.onWarning(-19);
            }
            // The handler wraps the client's auth token, and its appId is the id that every
            // Reporter call below records.
            QQShareHandler qqShare = new QQShareHandler(mTencent.auth.token);
            SdkLog.info("openSDK_LOG.QQShare", "shareToQQ() -- start.");
            // These locals are snapshots of the bundle. Truncation may later rewrite title and
            // summary in the bundle, so they are read again before the share itself.
            String imageUrl = params.getString("imageUrl");
            String title = params.getString("title");
            String summary = params.getString("summary");
            String targetUrl = params.getString("targetUrl");
            String imageLocalUrl = params.getString("imageLocalUrl");
            String mini_app_id = params.getString("mini_program_appid");
            String mini_app_path = params.getString("mini_program_path");
            // An absent req_type reads as 1. The switch maps 1, 2, 5 and 7 to shareType "1", "3",
            // "2" and "9"; any other value leaves shareType unchanged.
            int type = params.getInt("req_type", 1);
            SdkLog.info("openSDK_LOG.QQShare", "shareToQQ -- type: " + type);
            // Share type code sent along with the request
            switch (type) {
                case 1:
                    qqShare.shareType = "1";
                    break;
                case 2:
                    qqShare.shareType = "3";
                    break;
                case 5:
                    qqShare.shareType = "2";
                    break;
                case 7:
                    qqShare.shareType = "9";
                    break;
            }

            // Control leaves these nested blocks in three ways. A successful hand-off sets bool
            // and breaks shareToQQ, skipping everything after it. A type-7 check failure calls
            // listener.onError and breaks checkFailed, which skips the report but still sets bool.
            // Every other failure fills the report variables and breaks out of, or falls out of,
            // reportError into the single report.report call.
            shareToQQ:
            {
                checkFailed:
                {
                    // Each failure branch must assign all five of these before it leaves
                    // reportError, because the report call after the block reads them; Java's
                    // definite-assignment rule enforces this.
                    Reporter.Event report;
                    String reportAppId;
                    String reportResult;
                    Long reportTime;
                    String reportMessage;
                    reportError:
                    {
                        // The check fails only when there is no SD card and the installed client
                        // is older than 4.5.0; on newer clients a missing card does not stop the
                        // share.
                        if (!DeviceUtils.hasSdCard() && DeviceUtils.isQQVersionBelow(_mActivity, "4.5.0")) {
                            report = FragmentTransactions.logShareError("share err",
                                    "分享图片失败，检测不到SD卡!",
                                    "openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
                            reportAppId = qqShare.token.appId;
                            reportResult = String.valueOf(0);
                            reportTime = SystemClock.elapsedRealtime();
                            reportMessage = "shareToQQ sdcard is null";
                        } else {
                            // Type 5 needs client 4.3.0 or later and an imageLocalUrl that passes
                            // isValidImageUrl. A null path fails before the validator is called.
                            if (type == 5) {
                                if (DeviceUtils.isQQVersionBelow(_mActivity, "4.3.0")) {
                                    report = FragmentTransactions.logShareError("share err",
                                            "低版本手Q不支持该项功能!",
                                            "openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
                                    reportAppId = qqShare.token.appId;
                                    reportResult = String.valueOf(0);
                                    reportTime = SystemClock.elapsedRealtime();
                                    reportMessage = "shareToQQ, version below 4.3 is not support.";
                                    break reportError;
                                }
                                if (imageLocalUrl == null || !FragmentTransactions.isValidImageUrl(imageLocalUrl)) {
                                    report = FragmentTransactions.logShareError("share err", "非法的图片地址!",
                                            "openSDK_LOG.QQShare",
                                            "shareToQQ -- error: 非法的图片地址!");
                                    reportAppId = qqShare.token.appId;
                                    reportResult = String.valueOf(0);
                                    reportTime = SystemClock.elapsedRealtime();
                                    reportMessage = "非法的图片地址!";
                                    break reportError;
                                }
                            }
                            if (type != 5 && type != 7) {
                                if (TextUtils.isEmpty(targetUrl)
                                        || !targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
                                    report = FragmentTransactions.logShareError("share err", "传入参数有误!",
                                            "openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
                                    reportAppId = qqShare.token.appId;
                                    reportResult = String.valueOf(0);
                                    reportTime = SystemClock.elapsedRealtime();
                                    reportMessage = "shareToQQ, targetUrl is empty or illegal..";
                                    break reportError;
                                }
                                if (TextUtils.isEmpty(title)) {
                                    report = FragmentTransactions.logShareError("share err", "title不能为空!",
                                            "openSDK_LOG.QQShare", "shareToQQ, title is empty.");
                                    reportAppId = qqShare.token.appId;
                                    reportResult = String.valueOf(0);
                                    reportTime = SystemClock.elapsedRealtime();
                                    reportMessage = "shareToQQ, title is empty.";
                                    break reportError;
                                }
                            }
                            // Type-7 failures go straight to listener.onError with code -5, not
                            // through Reporter. The version check fails only when the first
                            // package is older than 8.0.8, the second is older than 3.1 and the
                            // third is not installed, so any one of them is enough to pass.
                            if (type == 7) {
                                ShareError result;
                                if (TextUtils.isEmpty(mini_app_id) || TextUtils.isEmpty(mini_app_path)
                                        || TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(qqShare.token.appId)) {
                                    result = new ShareError(-5, "传入参数有误!", "appid || path || url empty.");
                                    listener.onError(result);
                                    break checkFailed;
                                }
                                if (PackageUtils.compareVersion(PackageUtils.getVersionName(_mActivity, "com.tencent.mobileqq"), "8.0.8") < 0
                                        && PackageUtils.compareVersion(PackageUtils.getVersionName(_mActivity, "com.tencent.tim"), "3.1") < 0
                                        && PackageUtils.getVersionName(_mActivity, "com.tencent.qqlite") == null) {
                                    result = new ShareError(-5, "低版本手Q不支持该项功能!", "版本过低，不支持分享小程序");
                                    listener.onError(result);
                                    break checkFailed;
                                }
                                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
                                    result = new ShareError(-5, "传入参数有误!", "title || summary empty.");
                                    listener.onError(result);
                                    break checkFailed;
                                }
                            }
                            if (TextUtils.isEmpty(imageUrl) ||
                                    imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ||
                                    FragmentTransactions.isValidImageUrl(imageUrl)) {
                                // Only strings longer than the limit are rewritten. A
                                // 100-character title stays as it is, while a 200-character one is
                                // replaced by the result of truncate with limit 128. Summary works
                                // the same way with limit 512.
                                if (!TextUtils.isEmpty(title) && title.length() > 128) {
                                    params.putString("title", DeviceUtils.truncate(title, 128, null, null));
                                }

                                if (!TextUtils.isEmpty(summary) && summary.length() > 512) {
                                    params.putString("summary", DeviceUtils.truncate(summary, 512, null, null));
                                }

                                params.getInt("cflag", 0);
                                // Java precedence groups the first two operands as (tablet && HD
                                // package installed). The in-client path is taken for that pair,
                                // for a client at 4.1 or later, or when either of the last two
                                // packages is present; otherwise the download dialog below is
                                // shown.
                                if (DeviceUtils.isTablet(_mActivity) && PackageUtils.getVersionName(_mActivity, "com.tencent.minihd.qq") != null ||
                                        PackageUtils.compareVersion(PackageUtils.getVersionName(_mActivity, "com.tencent.mobileqq"), "4.1") >= 0 ||
                                        PackageUtils.getVersionName(_mActivity, "com.tencent.tim") != null ||
                                        PackageUtils.getVersionName(_mActivity, "com.tencent.qqlite") != null) {
                                    SdkLog.info("openSDK_LOG.QQShare", "shareToQQ, support share");
                                    SdkLog.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
                                    // Read again from the bundle so that the callbacks and
                                    // startShare get the truncated title and summary.
                                    imageUrl = params.getString("imageUrl");
                                    title = params.getString("title");
                                    summary = params.getString("summary");
                                    SdkLog.verbose("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + imageUrl);
                                    shareToMobileQQ:
                                    {
                                        // A remote URL is downloaded first on clients older than
                                        // 4.3.0 and shared directly on newer ones. A local path is
                                        // compressed first on 4.3.0 or later and shared directly
                                        // on older ones. With no image, type 5 shares a local file
                                        // and any other type shares the bundle as it is.
                                        if (!TextUtils.isEmpty(imageUrl)) {
                                            if (imageUrl != null
                                                    && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                                                if (DeviceUtils.isQQVersionBelow(_mActivity, "4.3.0")) {
                                                    // Older QQ versions need the remote image saved locally first
                                                    AsyncImageLoader loader = new AsyncImageLoader(_mActivity);
                                                    ImageDownloadCallback callback = new ImageDownloadCallback(qqShare, params, title,
                                                            summary, listener, _mActivity);
                                                    SdkLog.verbose("AsynLoadImg", "--save---");
                                                    // onResult codes used here: 1 for an empty URL, and
                                                    // 2 when there is no SD card or no image directory.
                                                    // In those cases no thread is started.
                                                    if (imageUrl != null && !imageUrl.equals("")) {
                                                        if (DeviceUtils.hasSdCard()) {
                                                            // If activityRef yields null, the cache directory is
                                                            // not recomputed and AsyncImageLoader.cacheDir keeps
                                                            // whatever static value it already had, but the
                                                            // download still starts.
                                                            if (loader.activityRef.get() != null) {
                                                                Context loaderContext = (Activity) loader.activityRef.get();
                                                                File externalImageFile = DeviceUtils.getExternalImageDir(loaderContext, "Images");
                                                                File externalStorageRootPath = Environment.getExternalStorageDirectory();
                                                                if (externalImageFile == null) {
                                                                    SdkLog.error("AsynLoadImg", "externalImageFile is null");
                                                                    callback.onResult(2, null);
                                                                    break shareToMobileQQ;
                                                                }
                                                                StringBuilder builder = new StringBuilder();
                                                                int useAppSpecificDir;
                                                                // The app-specific directory is chosen only when
                                                                // both the target SDK and the running SDK are 29 or
                                                                // higher and storage is not in legacy mode. For
                                                                // example, target 28 on an API 30 device uses the
                                                                // external storage root.
                                                                if (loaderContext != null
                                                                        && (loaderContext.getApplicationInfo().targetSdkVersion >= 29
                                                                        && Build.VERSION.SDK_INT >= 29)) {
                                                                    boolean isLegacy = false;
                                                                    // isExternalStorageLegacy is called through
                                                                    // reflection. Any reflection exception leaves
                                                                    // isLegacy false, which selects the app-specific
                                                                    // directory.
                                                                    try {
                                                                        isLegacy = (Boolean) Environment.class
                                                                                .getMethod("isExternalStorageLegacy")
                                                                                .invoke(Environment.class);
                                                                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                                                    }
                                                                    if (!isLegacy) {
                                                                        useAppSpecificDir = 1;
                                                                    } else {
                                                                        useAppSpecificDir = 0;
                                                                    }
                                                                } else {
                                                                    useAppSpecificDir = 0;
                                                                }

                                                                // The cache directory becomes the chosen base path
                                                                // followed by "/tmp/".
                                                                AsyncImageLoader.cacheDir = FragmentTransactions.joinPath(builder,
                                                                        useAppSpecificDir != 0 ? externalImageFile.getAbsolutePath()
                                                                        : externalStorageRootPath.getAbsolutePath(),
                                                                        "/tmp/");
                                                            }

                                                            // These fields are assigned before Thread.start,
                                                            // which makes the writes visible to loadTask when it
                                                            // runs on the new thread.
                                                            loader.startTime = System.currentTimeMillis();
                                                            loader.url = imageUrl;
                                                            loader.callback = callback;
                                                            // The share continues later through
                                                            // ImageDownloadCallback. onClick returns and sets
                                                            // discountUsed without waiting for the download.
                                                            new Thread(loader.loadTask).start();
                                                        } else {
                                                            callback.onResult(2, null);
                                                        }
                                                    } else {
                                                        callback.onResult(1, null);
                                                    }
                                                } else {
                                                    qqShare.startShare(_mActivity, params, listener);
                                                }
                                            } else {
                                                // The bundle's imageUrl is cleared, while the local
                                                // variable keeps the path that is handed to
                                                // CompressTask; the compress callback receives the
                                                // cleared bundle.
                                                params.putString("imageUrl", null);
                                                if (!DeviceUtils.isQQVersionBelow(_mActivity, "4.3.0")) {
                                                    SdkLog.debug("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is > 4.3.0:isAppSpecificDir="
                                                            + DeviceUtils.isAppSpecificDir(imageUrl) + ",hasSDPermission:" + DeviceUtils.hasSdPermission());
                                                    ImageCompressCallback compressCallback = new ImageCompressCallback(qqShare, params,
                                                            title, summary, listener, _mActivity);
                                                    SdkLog.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage()");
                                                    if (TextUtils.isEmpty(imageUrl)) {
                                                        compressCallback.onResult(1, null);
                                                    } else if (DeviceUtils.hasSdCard()) {
                                                        // The handler is bound to the main looper, so
                                                        // whatever it handles from the CompressTask thread
                                                        // runs on the UI thread.
                                                        CompressHandler handler = new CompressHandler(_mActivity.getMainLooper(), compressCallback);
                                                        new Thread(new CompressTask(imageUrl, handler, _mActivity)).start();
                                                    } else {
                                                        compressCallback.onResult(2, null);
                                                    }
                                                } else {
                                                    SdkLog.debug("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
                                                    qqShare.startShare(_mActivity, params, listener);
                                                }
                                            }
                                        } else {
                                            String imagePath = null;
                                            if (params.getInt("req_type", 1) == 5) {
                                                String imgPath = params.getString("imageLocalUrl");
                                                File file = new File(imgPath);
                                                // 5242880 bytes is 5 × 1024 × 1024. A 5,000,000-byte
                                                // file goes ahead; a 6,000,000-byte one is only
                                                // logged, is never shared, and the listener is not
                                                // told.
                                                if (file.length() >= 5242880L) {
                                                    Log.i(
                                                            "share err",
                                                            "图片太大，请压缩到5M内再分享!"
                                                    );
                                                    SdkLog.error("openSDK_LOG.QQShare", "doShareImageToQQ -- error: 图片太大，请压缩到5M内再分享!");
                                                } else {
                                                    // imagePath is the SDK Images directory plus
                                                    // CacheFiles.imageFileName. It stays null when that
                                                    // directory is unavailable, and then no copy is
                                                    // attempted below.
                                                    File imagesDir = SdkUtils.getSdkFile("Images");
                                                    if (imagesDir != null) {
                                                        imagePath = imagesDir.getAbsolutePath() + File.separator + CacheFiles.imageFileName;
                                                    } else {
                                                        SdkLog.info("openSDK_LOG.QQShare", "doShareImageToQQ() getExternalFilesDir return null");
                                                    }

                                                    File origFile = new File(imgPath);
                                                    String origFileDir = origFile.getAbsolutePath();
                                                    String fileName = origFile.getName();
                                                    boolean isAppSpecificDir = DeviceUtils.isAppSpecificDir(origFileDir);
                                                    boolean hasSdPermission = DeviceUtils.hasSdPermission();
                                                    SdkLog.info("openSDK_LOG.QQShare", "doShareImageToQQ() check file: isAppSpecificDir=" + isAppSpecificDir + ",hasSDPermission=" + hasSdPermission + ",fileDir=" + origFileDir);
                                                    ArrayList<String> destFilePaths = new ArrayList<>(2);
                                                    String destFileDir;
                                                    // A file outside the app-specific directory is
                                                    // copied under imagePath when possible. If the copy
                                                    // fails, or none is attempted, the second entry
                                                    // falls back to the original path.
                                                    if (!isAppSpecificDir && !TextUtils.isEmpty(imagePath)) {
                                                        String destFilePath = FragmentTransactions.joinPath(FragmentTransactions.normalizePath(imagePath), File.separator, fileName);
                                                        boolean isSuccess = DeviceUtils.copyFile(_mActivity, origFileDir, destFilePath);
                                                        SdkLog.info("openSDK_LOG.QQShare", "doShareImageToQQ() sd permission not denied. copy to app specific:" + destFilePath + ",isSuccess=" + isSuccess);
                                                        destFileDir = isSuccess ? destFilePath : origFileDir;
                                                    } else {
                                                        destFileDir = origFileDir;
                                                    }

                                                    // The array always holds two entries: the original
                                                    // path first, then the copy or the original again.
                                                    destFilePaths.add(origFileDir);
                                                    destFilePaths.add(destFileDir);
                                                    SdkLog.info("openSDK_LOG.QQShare", "doShareImageToQQ() destFilePaths=[" + destFilePaths.get(0) + "," + destFilePaths.get(1) + "]");
                                                    params.putStringArrayList("imageLocalUrlArray", destFilePaths);
                                                    qqShare.startShare(_mActivity, params, listener);
                                                }
                                            } else {
                                                qqShare.startShare(_mActivity, params, listener);
                                            }
                                        }
                                    }

                                    SdkLog.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
                                } else {
                                    try {
                                        SdkLog.warn("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
                                        // The dialog is built from the handler's download URL and
                                        // token. A RuntimeException from show() is caught and
                                        // logged as an off-main-thread call, and bool is still set
                                        // true afterwards.
                                        new TDialog(_mActivity, "", qqShare.buildDialogUrl(""), null, qqShare.token).show();
                                    } catch (RuntimeException e) {
                                        SdkLog.logException("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main thread", e);
                                        e.printStackTrace();
                                        Log.i(
                                                "share err",
                                                "没有在主线程调用！"
                                        );
                                    }
                                }

                                SdkLog.info("openSDK_LOG.QQShare", "shareToQQ() -- end.");
                                // Reached after a hand-off or the dialog. Breaking shareToQQ skips
                                // both the report and the second assignment of bool.
                                bool = true;
                                break shareToQQ;
                            }
                            // Reached only when the image URL check above fails.
                            report = FragmentTransactions.logShareError("share err", "非法的图片地址!",
                                    "openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
                            reportAppId = qqShare.token.appId;
                            reportResult = String.valueOf(0);
                            reportTime = SystemClock.elapsedRealtime();
                            reportMessage = "shareToQQ, image url is emprty or illegal.";
                        }
                    }
                    // The one report call for all reportError failures. Each branch supplied its
                    // own Reporter.Event, app id, result "0", elapsed-realtime timestamp and
                    // message.
                    report.report(1, "SHARE_CHECK_SDK", "1000", reportAppId, reportResult, reportTime, 0, 1, reportMessage);
                }
                // Reached after the report or after a checkFailed break; only the success path
                // skips it by breaking shareToQQ.
                bool = true;
            }
        }

        // ProJoinClickListener combines this flag with addDiscountEnabled when placing the order.
        // The added discount therefore follows this value even while a download or compress is
        // still pending.
        host.discountUsed = bool;
        // Recorded on every click, including when discountInfo is null or no client could be
        // created.
        FilterUtils.recordUmengEvent(host.context, "ID_CLICK_PRO_ADD_DIS_SHARE");
    }
}
