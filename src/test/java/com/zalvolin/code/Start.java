package com.zalvolin.code;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.SpUtils;

/**
 * The app's start on this machine (README): starts the server stand-in on loopback, then plays the Android
 * host's part: it grants the manifest's permissions, reports a tablet's memory, plays sounds, holds the Scratch
 * resources, creates MyApplication and the manifest's MAIN/LAUNCHER activity (or -Dactivity=<class> with
 * -Dextras=key=value,...; -Dtoken=... signed in; -Dclick=<view id>,... tapped), prints the screen's visible texts
 * and view ids and writes its picture to target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class Start {

    public static void main(String[] args) throws Exception {
        System.out.println("Server stand-in: " + Backend.start().baseUrl());
        // Only run() goes through JUnit, because Robolectric's Android environment exists only
        // under its runner.
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status tells a caller whether the screen came up: 0 on success, 1 on a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first activity that answers MAIN/LAUNCHER in the app's package.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = launcher.activityInfo.name;
        }
        // key=value pairs, split at the commas that start another pair, so a value may be JSON.
        for (String extra : System.getProperty("extras", "").split(",(?=[\\w.]+=)")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // The memory a tablet reports (2 GB in all, 1 GB free), which the screens' low-memory guard reads.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The L keeps the shift in long: 2048 << 20 is 2^31, past int's range.
        memory.totalMem = 2048L << 20;
        memory.availMem = 1024L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // A pad in use holds the Scratch resources its home downloaded (the server's data/scratch), which the editor opens.
        File page = new File(AppConfig.ROOT_PATH, "scratch-gui/index.html");
        page.getParentFile().mkdirs();
        Files.copy(new File(Backend.DIR, "data/scratch/scratch-gui/index.html").toPath(), page.toPath());
        // Sound lengths are read from the wav headers.
        TestEnv.playsMedia();
        // A pad whose user allowed every permission the manifest asks for (no one answers the system's request here).
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.requestedPermissions);
        // A device where the student signed in holds their token (-Dtoken=..., the seed's is tk-demo-student).
        if (!System.getProperty("token", "").isEmpty()) {
            SpUtils.putString(AppConfig.KEY_MAC_KEY, System.getProperty("token"));
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        // The user's taps, in order, on views of the screen by id (-Dclick=mRadioShow,...), e.g. a tab.
        for (String click : System.getProperty("click", "").split(",")) {
            if (!click.isEmpty()) {
                View view = activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName()));
                // A down and an up at the view's centre, 50 ms apart, make a tap rather than a
                // long press. They go through the view's own touch handling.
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                // Each tap gets three seconds for what it sets off.
                settle();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + name + (activity.isFinishing() ? " (finished)" : ""));
        print(root, "  ");
        // The bitmap is sized from the decor view as laid out by setup and settle.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A screen draws frames all along, each at its own time: the first starts the animations that run when a view
        // is first drawn (a list's items coming in), the next ones end them.
        for (int frame = 0; frame < 3; frame++) {
            if (frame > 0) {
                settle();
            }
            // View animations take their time from mDrawingTime. Set to now, each frame moves them
            // on to the time settle reached.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(bitmap));
        }
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Three seconds of the screen's life: the main looper and the server's answers. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms, three seconds. Real sleeps let the server's threads answer, and the
        // looper's clock advances by the same amount.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

        private static void print(View view, String indent) {
        // Hidden views, and everything under them, are left out.
        if (!view.isShown()) {
            return;
        }
        // Only the app's own ids, those in package 0x7f, have names worth printing. NO_ID (-1) and
        // framework or generated ids are skipped.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // An empty field prints its hint in parentheses.
        if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
            text = "(" + ((TextView) view).getHint() + ")";
        }
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
