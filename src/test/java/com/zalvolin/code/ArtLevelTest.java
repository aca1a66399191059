/*
 * Exercises ArtLevelActivity for one art checkpoint against the in-process backend. A level whose
 * resource version is not stored in SpUtils shows a DownloadDialog. Downloading unpacks the game
 * into the web download folder and stores the version under RESOURCE_VERSION_KEY plus the
 * checkpoint id, and a matching stored version means no dialog. The check runs again on resume, so
 * a newer server version brings the dialog back. One test starts CoreService from the intent the
 * download fires and fetches the game over HTTP.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonPrimitive;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.AliVideoArtActivity;
import com.zalvolin.code.art.activity.ArtLevelActivity;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.andservice.CoreService;
import com.zalvolin.code.logic.dialog.DownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.SpUtils;

/** The art level screen: its sections, the game resources it downloads, and the screens the sections open. */
@RunWith(RobolectricTestRunner.class)
public class ArtLevelTest {
    private Backend server;
    /**
     * Set by open in every test, so close can always take the screen down.
     */
    private ActivityController<ArtLevelActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Written before any screen opens, since the level screen is created and set up inside
        // open.
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "tk-demo-student");
    }

    @After
    public void close() {
        // Stops the screen in the lifecycle order: pause, then stop, then destroy.
        controller.pause().stop().destroy();
    }

    private ArtLevelActivity open(String checkpoint) {
        // The extras the level screen reads: the checkpoint uuid, the course name and checkpoint
        // type 1.
        Intent intent = new Intent().putExtra("uuid", checkpoint).putExtra("courseName", "彩虹桥").putExtra("checkpointType", 1);
        controller = Robolectric.buildActivity(ArtLevelActivity.class, intent).setup();
        TestEnv.idle();
        return controller.get();
    }

    private static File game(String version) {
        // Each downloaded version unpacks into its own rainbow folder under ROOT_PATH, so version
        // 1 and version 2 lie side by side.
        return new File(AppConfig.ROOT_PATH + "web/download/rainbow-" + version + "/index.html");
    }

    private static void download(DownloadDialog dialog) {
        // Taps the dialog's download button and idles until the download and unpacking are
        // finished.
        dialog.findViewById(R.id.ivDownload).performClick();
        TestEnv.idle();
    }

    @Test
    public void newResourcesAreDownloadedWithProgressIntoTheWebFolder() throws Exception {
        ArtLevelActivity level = open("art-cp1");
        // The checkpoint has four levels in the carousel, and with no stored version the download
        // dialog is already showing.
        assertEquals(4, level.discreteScrollView.getAdapter().getItemCount());
        DownloadDialog dialog = level.downloadDialog;
        assertTrue(dialog.isShowing());
        download(dialog);
        // Both the maximum and the current progress end at 100, the dialog closes itself, and the
        // game page holds the course name.
        assertEquals(100, dialog.rvProgress.getMaxProgress());
        assertEquals(100, dialog.rvProgress.getCurrentProgress());
        assertFalse(dialog.isShowing());
        assertTrue(new String(Files.readAllBytes(game("1").toPath()), StandardCharsets.UTF_8).contains("彩虹桥"));
        // The temporary download folder inside the game folder is removed after unpacking, and
        // version 1 is stored for the checkpoint.
        assertFalse(new File(game("1").getParent() + "/download").exists());
        assertEquals("1", SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + "art-cp1"));
    }

    @Test
    public void aTapOnTheCentredLevelOpensItsSectionsScreen() {
        // With version 1 already stored the screen never creates a download dialog.
        SpUtils.putString(AppConfig.RESOURCE_VERSION_KEY + "art-cp1", "1");
        ArtLevelActivity level = open("art-cp1");
        assertNull(level.downloadDialog);
        DiscreteScrollView carousel = level.discreteScrollView;
        // 500 ms lets the carousel settle on its current item before it is tapped.
        TestEnv.idleFor(500);
        carousel.findViewHolderForAdapterPosition(carousel.getCurrentItem()).itemView.performClick();
        Intent section = shadowOf(level).getNextStartedActivity();
        assertEquals(AliVideoArtActivity.class.getName(), section.getComponent().getClassName());
        // The section's play data travels as a JSON string and is read back with GsonHelper;
        // position 0 and the server's zip url for the game come with it.
        VideoPlayBean play = new GsonHelper().fromJson(section.getStringExtra("VideoPlayBean"), VideoPlayBean.class);
        assertEquals("art-s1", play.getSectionUuid());
        assertEquals("art-t1", play.getTask_uuid());
        assertEquals("videotest", play.getType());
        assertEquals(0, section.getIntExtra("position", -1));
        assertEquals(server.baseUrl() + "download/rainbow-1.zip", section.getStringExtra("game_url"));
    }

    @Test
    public void aNewerVersionReplacesTheOldResources() throws Exception {
        ArtLevelActivity level = open("art-cp1");
        download(level.downloadDialog);
        // Pausing first means the bump to version 2 is only seen when the screen resumes and
        // checks again.
        controller.pause();
        server.obj("art").getAsJsonObject("levels").getAsJsonObject("art-cp1").addProperty("resource_version", "2");
        controller.resume();
        TestEnv.idle();
        assertTrue(level.downloadDialog.isShowing());
        download(level.downloadDialog);
        // The second download writes the rainbow-2 folder and stores 2; one more resume finds the
        // versions equal and keeps the dialog hidden.
        assertTrue(game("2").isFile());
        assertEquals("2", SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + "art-cp1"));
        controller.pause().resume();
        TestEnv.idle();
        assertFalse(level.downloadDialog.isShowing());
    }

    @Test
    public void decliningTheDownloadLeavesTheLevels() {
        ArtLevelActivity level = open("art-cp1");
        // The dialog's back button declines the download and finishes the level screen.
        level.downloadDialog.findViewById(R.id.ivBack).performClick();
        TestEnv.idle();
        assertTrue(level.isFinishing());
    }

    @Test
    public void aFailedDownloadSaysSoAndKeepsNoVersion() {
        // The first resource entry is replaced with a name the server lacks, so the download
        // fails.
        server.obj("art").getAsJsonObject("levels").getAsJsonObject("art-cp1").getAsJsonArray("resources").set(0, new JsonPrimitive("missing"));
        ArtLevelActivity level = open("art-cp1");
        download(level.downloadDialog);
        // The failure shows a toast, closes the dialog and stores no version, so the next opening
        // asks to download again.
        assertEquals("下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(level.downloadDialog.isShowing());
        assertEquals("", SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + "art-cp1"));
    }

    @Test
    public void theLocalWebServerServesTheDownloadedGameAndReportsItsState() throws Exception {
        ArtLevelActivity level = open("art-cp1");
        download(level.downloadDialog);
        // The download asked for CoreService to be started; the test builds and starts it from
        // that intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
        TestEnv.idle();
        try {
            // The service serves the web folder on port 8080, so the page downloaded above comes
            // back with status 200 and the course name.
            HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:8080/download/rainbow-1/index.html").openConnection();
            assertEquals(200, get.getResponseCode());
            try (InputStream in = get.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("彩虹桥"));
            }
            // The level screen's ServerManager answered the start broadcast by starting the service again,
            // and heard its address.
            assertEquals(CoreService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
            assertTrue(logged("andserver", "ip 127.0.0.1"));
            // A second server can't have the port: the manager hears the error.
            ServiceController<CoreService> second = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 2);
            TestEnv.idle();
            assertTrue(logged("ServerManager", "Address already in use"));
            second.destroy();
        } finally {
            // Destroying the service in finally frees port 8080 for later tests even when an
            // assertion fails.
            service.destroy();
        }
    }

    private static boolean logged(String tag, String text) {
        // Searches Robolectric's captured log for the tag and returns true at the first message
        // containing the text; a tag that logged nothing gives false.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
