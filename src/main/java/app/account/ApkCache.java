package app.account;

import android.os.Build;
import android.os.Environment;

import com.cydatra.ycmr.MyExtends.MyApplication;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkCache {
    public static ApkCache instance;
    // The app's own cache, where no other app can replace the APK; before Android 7 the installer
    // reads the APK by its path, which only the shared storage gives it.
    public static final String cacheDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? MyApplication.instance.getCacheDir()
            : Environment.getExternalStorageDirectory()).getAbsolutePath() + File.separator + "providers";

    public DownloadListener listener;
    public OkHttpClient client = new OkHttpClient();

    public static String md5FileName(String source) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
        StringBuilder sb1 = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int i = b & 0xFF;
            if (i < 0x10) sb1.append('0');
            sb1.append(Integer.toHexString(i));
        }
        sb.append(sb1.toString());
        sb.append(".apk");
        return sb.toString();
    }

    public interface DownloadListener {
    }
}
