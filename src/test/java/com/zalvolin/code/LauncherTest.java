/*
 * Drives the launcher screen against the test server from TestEnv, and edits the server's version
 * data and the stored versions to choose which update path runs. Each test opens a fresh launcher
 * and idles so its background work completes. It then checks the update dialog's texts, the
 * downloaded files, the stored versions, the toasts, and the activities or services that were
 * started. Storing Scratch 2.0.0 switches off the Scratch update, and removing the server's app
 * entry switches off the app update, which is how each test isolates one path.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.logic.andservice.CoreService;
import com.zalvolin.code.scratch.activity.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.SpUtils;

/** The pad's home screen: update checks with the server, its service, and a Back key that does nothing. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Handle on the server's JSON data; edits made through it change what the launcher is served.
     */
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    private ActivityController<LauncherActivity> open() {
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // the update check and the download finish before any assertion.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        TestEnv.idle();
        return controller;
    }

    private Intent startedWith(LauncherActivity launcher, String action) {
        // Drains the started-activity queue until an intent with the given action appears,
        // discarding the intents before it, and returns null when the queue runs out. A second
        // call for the same action therefore finds nothing.
        for (Intent intent; (intent = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void newerAppIsDownloadedWithProgressAndInstalled() {
        // Scratch is already current, so only the app update runs.
        SpUtils.putString(AppConfig.scratchVersionKey, "2.0.0");
        LauncherActivity launcher = open().get();
        assertEquals("发现新版本 1.1.0", ((TextView) launcher.updateDialog.findViewById(R.id.tvUpdateTitle)).getText().toString());
        assertEquals("1. 新增艺术课程\n2. 修复已知问题", ((TextView) launcher.updateDialog.findViewById(R.id.tvUpdateDesc)).getText().toString());
        // The dialog reports full progress and is already closed by the time the test looks.
        assertEquals("100%", ((TextView) launcher.updateDialog.findViewById(R.id.tvUpdateProgress)).getText().toString());
        assertFalse(launcher.updateDialog.isShowing());
        // The file name joins the package and the version with no separator:
        // com.zalvolin.code.ai21, then 1.1.0, then .apk.
        assertTrue(new File(AppConfig.DOWNLOAD_PATH, "com.zalvolin.code.ai211.1.0.apk").isFile());
        Intent install = startedWith(launcher, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the installer is started, the new app version is the stored one.
        assertEquals("1.1.0", SpUtils.getString(AppConfig.appVersionKey));
    }

    @Test
    public void newerScratchResourcesAreUnpacked() {
        // With no app entry, only the Scratch check applies, and the stored 1.0.0 is older than
        // the server's 2.0.0.
        server.obj("versions").remove("app");
        SpUtils.putString(AppConfig.scratchVersionKey, "1.0.0");
        LauncherActivity launcher = open().get();
        assertEquals("Scratch 资源更新 2.0.0", ((TextView) launcher.updateDialog.findViewById(R.id.tvUpdateTitle)).getText().toString());
        assertTrue(new File(AppConfig.ROOT_PATH, "scratch-gui/index.html").isFile());
        assertEquals("2.0.0", SpUtils.getString(AppConfig.scratchVersionKey));
        // The resources are unpacked in place, so no installer intent is started.
        assertNull(startedWith(launcher, Intent.ACTION_VIEW));
    }

    @Test
    public void aFailedAppDownloadClosesItsDialogAndSaysSo() {
        // A folder the server does not have makes the app download fail.
        server.obj("versions").getAsJsonObject("app").addProperty("folder", "missing");
        LauncherActivity launcher = open().get();
        assertFalse(launcher.updateDialog.isShowing());
        assertEquals("下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedScratchDownloadClosesItsDialogAndSaysSo() {
        server.obj("versions").remove("app");
        server.obj("versions").getAsJsonObject("scratch").addProperty("folder", "missing");
        LauncherActivity launcher = open().get();
        assertFalse(launcher.updateDialog.isShowing());
        // The Scratch failure toast lacks the final full-width exclamation mark of the app one, so
        // each assertion pins which path failed.
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingNewerShowsNothing() {
        server.obj("versions").remove("app");
        SpUtils.putString(AppConfig.scratchVersionKey, "2.0.0");
        LauncherActivity launcher = open().get();
        // When there is no update, the dialog field is never assigned.
        assertNull(launcher.updateDialog);
    }

    @Test
    public void startsTheLocalServerAndIgnoresBack() {
        server.obj("versions").remove("app");
        SpUtils.putString(AppConfig.scratchVersionKey, "2.0.0");
        LauncherActivity launcher = open().get();
        // Robolectric records started services without running them, so the next recorded one is
        // checked by class name.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        launcher.onBackPressed();
        // Back is ignored: the launcher does not start finishing.
        assertFalse(launcher.isFinishing());
    }
}
