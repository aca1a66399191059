package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.Observable;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.ClickUtils;
import unnamed.LoadingDialog;
import unnamed.SpUtils;

/**
 * The screens' tests: each starts with the server stand-in as seeded and the demo student logged in; the screens
 * a test opens are closed after it (their timers would otherwise tick into the next test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Reset to its seed for every test, so each test's changes stay with that test.
     */
    protected Backend server;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = TestEnv.server();
        // The demo student's token, with which the app's requests are sent.
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "tk-demo-student");
    }

    @After
    public void closeScreens() {
        // Pause, then stop, then destroy, in Android's lifecycle order. This ends the screens'
        // timers.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume. The idle then runs what it
        // posted, such as its first server answers.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestEnv.idle();
        return controller;
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /**
     * A tap as a new one (the guarded views ignore taps within half a second of the wall clock), after which the main
     * thread runs (the bound views ignore a second tap in the same turn).
     */
    static void click(View view) {
        ClickUtils.init();
        view.performClick();
        TestEnv.idle();
    }

    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The dialog shown last, a loading one aside: a screen's delayed loading is timed on the wall clock, so on a busy
     * machine it may show after the answer has come, until the main thread's clock runs on to its dismissal.
     */
    static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Shown dialogs are listed oldest first, so the walk starts at the newest.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof LoadingDialog)) {
                return shown.get(i);
            }
        }
        // Null when nothing but loading dialogs, or nothing at all, has shown.
        return null;
    }

    /** The demo student as the server stand-in holds them. */
    protected JsonObject user() {
        return server.list("users").get(0).getAsJsonObject();
    }

    /** The demo student's coins on the server. */
    protected int gold() {
        return user().get("gold_count").getAsInt();
    }

    /** The position of the video playing. */
    static long position() {
        return AppLifecycle.getInstance().getCurrentPosition();
    }

    /** Waits for what a timer thread hands the main thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds of real time, because the timer threads
        // run on the wall clock rather than on the looper's.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            TestEnv.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the server answers to a request of the app's, once the main thread has been handed it. */
    static <T> T fetch(Observable<T> request) {
        List<T> answer = new ArrayList<>();
        // The io scheduler is the trampoline, so the request runs here. The idle delivers any
        // answer posted to the main thread.
        request.subscribe(answer::add);
        TestEnv.idle();
        // With no answer the list is empty, and get(0) throws, failing the test.
        return answer.get(0);
    }

    /** The screen the activity started last, checked to be that one. */
    static Intent next(Activity activity, Class<?> screen) {
        // Robolectric hands out the started intent and drops it from its list, so each one is seen
        // once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The checkpoint's resources (its game and clips), as its level screen downloads them when it opens. */
    protected void download(Class<? extends Activity> levels, String checkpoint) {
        // Opening the level screen shows its download dialog, and ivDownload starts the download.
        open(levels, new Intent().putExtra("uuid", checkpoint).putExtra("checkpointType", 1));
        click(latestDialog().findViewById(R.id.ivDownload));
    }
}
