/*
 * What a run or test needs of a device around the app: the server replacement on loopback with the ycmr.server
 * setting pointing at it, the picture library, the permissions a user grants, starting the activity another one
 * started (as Android would), waiting for background work, tapping, a PNG of the screen, and WeChat (its package
 * and its replies to the app).
 */
package com.cydatra.ycmr.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UILauncher.SplashActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import stubs.server.StubServer;

public final class Device {
    private static StubServer server;
    private static int shots;

    private Device() {
    }

    /** The server replacement, started once on a free loopback port; the app's ycmr.server setting points at it. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer(new File("stubs/server/data")).start(0);
        }
        System.setProperty("ycmr.server", server.url());
        return server;
    }

    /** The picture library and the storage permissions a user grants. */
    public static void prepare() {
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The launcher's intent, as the device's home screen sends it. */
    public static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cydatra.ycmr");
    }

    /** Starts the app from its launcher as a user does, giving consent if it is asked, and returns the home screen. */
    public static MainV2Activity home() {
        SplashActivity splash = start(SplashActivity.class, launcher());
        if (splash.privacyPopup != null) {
            splash.privacyPopup.getContentView().findViewById(R.id.editButtonPositive).performClick();
            idle();
        }
        MainV2Activity home = follow(splash);
        if (home == null) {
            throw new AssertionError("the launcher did not open the home screen");
        }
        Activity dayProPage = follow(home); // ProPrompt.shouldShowPopup: the Pro page, once a day; the user closes it
        if (dayProPage != null) {
            dayProPage.finish();
            idle();
        }
        return home;
    }

    /** WeChat on the device (the absent host app): its package, with the pay entry its meta-data names. */
    public static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionName = "8.0.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's reply RESP, sent as WeChat sends it (the SDK's channel) to the app's ENTRY activity, which is returned. */
    public static <T extends Activity> T weChatReply(Class<T> entry, BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "reply";
        args.launchMode = 0;
        Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        return start(entry, sent[0]);
    }

    /** Starts CLS with INTENT, created, started, resumed and visible. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity FROM started last, as Android would; null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until CONDITION holds (background threads and the server answer meanwhile), at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** A user's tap on the view with ID in ACTIVITY. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * Writes ACTIVITY's screen, with the popups shown over it, as RUN/NN-NAME.png in the folder the system property
     * ycmr.screens names (no file when it is unset). Needs @GraphicsMode(NATIVE).
     */
    public static void shot(Activity activity, String name) {
        String dir = System.getProperty("ycmr.screens");
        if (dir == null) {
            return;
        }
        idle();
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a first frame starts the animations (Glide's 300 ms cross-fade); the host's clock then moves as a user waits
        decor.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : windowViews()) {
            if (root == decor || root.getWidth() == 0 || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // only this activity's popups: other activities' windows stay registered after they finish
            if (params.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW || params.type > WindowManager.LayoutParams.LAST_SUB_WINDOW
                    || activityOf(root.getContext()) != activity) {
                continue;
            }
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = (width - root.getWidth()) / 2 + params.x;
            int y = vertical == Gravity.BOTTOM ? height - root.getHeight() : vertical == Gravity.TOP ? params.y
                    : (height - root.getHeight()) / 2 + params.y;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        // one folder per run: the run class that is shooting
        String run = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.map(f -> f.getDeclaringClass().getSimpleName()).filter(n -> n.endsWith("Run")).findFirst())
                .orElse("screens");
        File file = new File(dir, run + String.format("/%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("screen: " + file);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The root views of every window shown now (the activity's and its popups'), in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> windowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return (List<View>) views.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
