/*
 * Plays the art sections' screens under Robolectric with the ScreenTest helpers. setUp downloads
 * the art checkpoint's resources through ArtLevelActivity. open builds each section intent as the
 * app does, from the checkpoint the API returns, after saving its game url. The video tests call
 * the WebView's javascript interface the way the served page does and fire the intro clip's
 * prepared and completion callbacks. They then move time with TestEnv.idleFor and check coins and
 * stars in the backend's records. The call tests register cameras, read private fields by
 * reflection and sleep for real where the screen waits on wall-clock time.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.AliVideoArtActivity;
import com.zalvolin.code.art.activity.ArtLevelActivity;
import com.zalvolin.code.art.activity.ArtistActivity;
import com.zalvolin.code.art.activity.TeacherCallActivity;
import com.zalvolin.code.art.dialog.ArtCompleteDialog;
import com.zalvolin.code.logic.andservice.CoreService;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.VideoLoadingDialog;
import unnamed.RxTimer;
import unnamed.SpUtils;

/** The art sections' videos: the interactive video with its H5 games and questions, and the teacher's call. */
public class ArtSectionTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // Every section test needs the art checkpoint's game on disk, so the download runs before
        // each test.
        download(ArtLevelActivity.class, "art-cp1");
    }

    @After
    public void close() {
        // RxTimer is cancelled after the screens close, so no timer outlives its test.
        closeScreens();
        RxTimer.cancel();
    }

    private <T extends Activity> T open(Class<T> screen, String checkpoint, int position) {
        // Fetches the checkpoint synchronously and saves its game url where the section screens
        // read it before building the intent for the given position.
        LogicLevelBean level = fetch(ApiClient.getInstance().getLogicLevel(checkpoint));
        ActivityCleaner.saveGameUrl(level.getGame_url());
        Intent intent = ActivityCleaner.sectionIntent(RuntimeEnvironment.getApplication(), position, level.getSection_list(),
                level.getTask_uuid(), checkpoint, false);
        return open(screen, intent);
    }

    /** The intro clip plays to its end: the lesson's video starts. */
    private static void introPlays(AliVideoArtActivity video) {
        // Reports the clip ready, lets it play 2 s, then reports it ended; the lesson's video
        // starts only after that completion.
        ShadowVideoView clip = shadowOf(video.vvLoad);
        clip.getOnPreparedListener().onPrepared(null);
        TestEnv.idleFor(2000);
        clip.getOnCompletionListener().onCompletion(null);
        TestEnv.idle();
    }

    /** The served page loads game 1, the intro clip plays, and the video reaches the game point: its loading shows. */
    private static void reachesTheGamePoint(AliVideoArtActivity video) throws InterruptedException {
        // The interface registered as android is the activity itself, so the page's messages are
        // sent by calling it directly.
        AliVideoArtActivity page = (AliVideoArtActivity) shadowOf(video.mWebView).getJavascriptInterface("android");
        page.onMessage(0, 0);
        page.onMessage(20, 1);
        introPlays(video);
        // About 20 s into the video lies the game point; 20.5 s of idling passes it, and waitFor
        // polls until the loading image shows.
        TestEnv.idleFor(20500);
        waitFor(() -> video.mIvLoading.getVisibility() == View.VISIBLE);
    }

    private JsonObject section(String checkpoint, int index) {
        // Reads a section's JSON straight from the backend's store, so tests can change it before
        // opening or check what the app wrote back.
        return server.obj("art").getAsJsonObject("levels").getAsJsonObject(checkpoint).getAsJsonArray("section_list")
                .get(index).getAsJsonObject();
    }

    @Test
    public void theVideoOpensItsGameFromTheLocalServerTheGameGivesCoinsAndTheEndLeadsToTheNextSection() throws Exception {
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-cp1", 0);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The web server is started from the service intent the video screen fired, and destroyed
        // in finally so port 8080 is free for later tests.
        ServiceController<CoreService> web = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
        TestEnv.idle();
        try {
            String game = "http://127.0.0.1:8080/download/rainbow-1/index.html?index=1&goldCoinNum=120&autoPlay=0";
            // The WebView loaded the game page from the local server, with the game index, the
            // current 120 coins and autoPlay off as query parameters.
            assertEquals(game, shadowOf(video.mWebView).getLastLoadedUrl());
            try (InputStream in = new URL(game).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("彩虹桥"));
            }
            // The page's part, as the served page plays it: it is ready and has loaded the game its address names (index=1).
            AliVideoArtActivity page = (AliVideoArtActivity) shadowOf(video.mWebView).getJavascriptInterface("android");
            page.onMessage(0, 0);
            page.onMessage(20, 1);
            introPlays(video);
            // Once the intro ends the total label shows the minute-long video.
            assertEquals("01:00", video.totalTv.getText().toString());

            TestEnv.idleFor(20500);
            waitFor(() -> video.mIvLoading.getVisibility() == View.VISIBLE);
            // 1.3 s after the loading image the game layer is visible and the page has been told
            // to start; the video then holds still while the game is open.
            TestEnv.idleFor(1300);
            assertEquals(View.VISIBLE, video.mConstraintWebView.getVisibility());
            assertEquals("javascript:window.android.sendMessage(10)", shadowOf(video.mWebView).getLastLoadedUrl());
            long paused = position();
            TestEnv.idleFor(1000);
            assertEquals(paused, position());

            // Message 30 and then 9 with 3 award the game's coins: the server's gold goes from 120
            // to 123.
            page.onMessage(30, 1);
            page.onMessage(9, 3);
            TestEnv.idle();
            assertEquals(123, gold());
            // exitGame hides the game layer within 1.8 s, keeps the new total in
            // AppConfig.goldCoinNum and marks the game point view with id 1000 complete, and the
            // video then moves on.
            page.exitGame();
            TestEnv.idleFor(1800);
            assertEquals(View.INVISIBLE, video.mConstraintWebView.getVisibility());
            assertEquals(123, AppConfig.goldCoinNum);
            assertEquals(R.drawable.video_complete_point, shadowOf(((ImageView) video.findViewById(1000)).getDrawable()).getCreatedFromResId());
            TestEnv.idleFor(1000);
            assertTrue(position() > paused);

            // A further minute runs the video to its end: completion adds 3 coins, 123 to 126, and
            // stores 3 stars on the section.
            TestEnv.idleFor(60000);
            assertEquals(126, gold());
            assertEquals(3, section("art-cp1", 0).get("star_count").getAsInt());
            ArtCompleteDialog done = video.completeDialog;
            assertTrue(done.isShowing());
            // 1.6 s lets the dialog's counter reach 126; next starts ArtistActivity for position 1
            // and finishes this screen.
            TestEnv.idleFor(1600);
            assertEquals("126", done.tvCurrency.getText().toString());
            click(done.dtvNext);
            Intent next = shadowOf(video).getNextStartedActivity();
            assertEquals(ArtistActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("position", -1));
            assertTrue(video.isFinishing());
        } finally {
            web.destroy();
        }
    }

    @Test
    public void aQuestionAnsweredWithItsButtonGivesACoinAndTheEndShowsTheCoinsAndCanReplay() throws Exception {
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-x1", 0);
        introPlays(video);
        // The question in this checkpoint comes at about 10 s; the video holds still while its
        // dialog is up.
        TestEnv.idleFor(10500);
        waitFor(() -> video.interactDialog.isShowing());
        long paused = position();
        TestEnv.idleFor(1000);
        assertEquals(paused, position());
        // Answering with clNext closes the dialog, gives one coin, 120 to 121, and marks the
        // question complete on the server.
        click(video.interactDialog.findViewById(R.id.clNext));
        assertFalse(video.interactDialog.isShowing());
        assertEquals(121, gold());
        assertEquals(1, section("art-x1", 0).getAsJsonArray("test_list_by_video").get(0).getAsJsonObject().get("is_complete").getAsInt());

        // 21 s more ends the video, and completion adds 3 coins: 121 to 124.
        TestEnv.idleFor(21000);
        assertEquals(124, gold());
        ArtCompleteDialog done = video.completeDialog;
        TestEnv.idleFor(1600);
        assertEquals("124", done.tvCurrency.getText().toString());
        // Replay closes the end dialog without a loading dialog and restarts the video: 2 s later
        // the position is between 0 and 5 s and the screen stays open.
        click(done.dtvReset);
        assertFalse(done.isShowing());
        assertFalse(video.videoLoadingDialog.isShowing());
        TestEnv.idleFor(2000);
        assertTrue(position() > 0 && position() < 5000);
        assertFalse(video.isFinishing());
    }

    @Test
    public void theEndsSoundsLeaveNoPlayerUnreleased() {
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-x1", 0);
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer made from here on; the end dialog is shown
        // directly and given 2 s to play its sounds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        video.showCompleteDialog();
        TestEnv.idleFor(2000);
        video.completeDialog.dismiss();
        // Three coins and the rating, each released once the next one plays or the dialog goes.
        assertEquals(4, players.size());
        assertTrue(players.stream().allMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void aGameOpensInASectionWhoseIntroPlaysNoLoadingSound() throws Exception {
        // The first section's type is changed to videoclick before opening; the game must still
        // open 1.3 s after the loading image shows.
        section("art-cp1", 0).addProperty("type", "videoclick");
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-cp1", 0);
        reachesTheGamePoint(video);
        TestEnv.idleFor(1300);
        assertEquals(View.VISIBLE, video.mConstraintWebView.getVisibility());
    }

    @Test
    public void aPictureTheGamePageLacksDoesNotStopItsGame() throws Exception {
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-cp1", 0);
        // The page's WebViewClient is given a 404 for a picture request before anything else; the
        // flow must still reach the game point's loading.
        shadowOf(video.mWebView).getWebViewClient().onReceivedHttpError(video.mWebView, LogicSectionTest.missingPicture(),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        reachesTheGamePoint(video);
    }

    @Test
    public void aGamePointWaitsWhileItsGameHasNotLoaded() throws Exception {
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-cp1", 0);
        // No page messages are sent, so the game never reports itself loaded.
        introPlays(video);
        TestEnv.idleFor(20500);
        // At the game point a toast asks to wait; after a short real sleep and 1.5 s the game
        // layer stays hidden while the video has played past 21 s.
        assertTrue(ShadowToast.showedToast("游戏未加载完成，请稍候"));
        Thread.sleep(100);
        TestEnv.idleFor(1500);
        assertEquals(View.INVISIBLE, video.mConstraintWebView.getVisibility());
        assertTrue(position() > 21000);
    }

    @Test
    public void leavingTheVideoAsksFirstAndHomeGoesBackToTheLevels() {
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-cp1", 0);
        introPlays(video);
        // Back opens the exit dialog instead of finishing and pauses the video; cancel lets it
        // play on.
        video.onBackPressed();
        assertTrue(video.exitConfirmDialog.isShowing());
        assertFalse(video.isFinishing());
        long paused = position();
        TestEnv.idleFor(1000);
        assertEquals(paused, position());
        click(video.exitConfirmDialog.findViewById(R.id.btnTipCancel));
        TestEnv.idleFor(1000);
        assertTrue(position() > paused);

        video.showCompleteDialog();
        // Closing the end dialog with ivClose finishes the screen without starting another one.
        click(video.completeDialog.ivClose);
        assertTrue(video.isFinishing());
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void aVideoTheServerCannotAuthoriseClosesTheScreenWithItsMessage() {
        cameras();
        // Removing the first video from the server's list leaves the section without an authorised
        // video: the screen toasts that the video does not exist and finishes.
        server.obj("art").getAsJsonArray("videos").remove(0);
        AliVideoArtActivity video = open(AliVideoArtActivity.class, "art-cp1", 0);
        assertTrue(ShadowToast.showedToast("视频不存在"));
        assertTrue(video.isFinishing());

        ShadowToast.reset();
        server.obj("art").getAsJsonArray("videos").remove(0);
        // A second removal does the same for the teacher call at position 3, which needs 500 ms
        // before its toast.
        TeacherCallActivity call = open(TeacherCallActivity.class, "art-cp1", 3);
        TestEnv.idleFor(500);
        assertTrue(ShadowToast.showedToast("视频不存在"));
        assertTrue(call.isFinishing());
    }

    /** The pad's cameras: 0 at the back, 1 at the front. */
    private static void cameras() {
        // Registers two camera infos with ShadowCamera, so the call can find and open the front
        // camera by its id.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    private TeacherCallActivity ringing() {
        cameras();
        // The teacher call is the section at position 3; its private ring player must be playing
        // as soon as it opens.
        TeacherCallActivity call = open(TeacherCallActivity.class, "art-cp1", 3);
        MediaPlayer ring = ReflectionHelpers.getField(call, "mediaPlayer");
        assertTrue(ring.isPlaying());
        return call;
    }

    @Test
    public void theTeacherCallRingsAnswersAfterSixSecondsAndPlaysItsVideoBesideTheFrontCamera() throws Exception {
        TeacherCallActivity call = ringing();
        // In the first second nothing plays and the teacher's view stays hidden.
        TestEnv.idleFor(1000);
        assertEquals(0, position());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.svTeacher).getVisibility());
        // The call answers on real time, so the test sleeps 6 s instead of idling and then polls
        // for the teacher's view.
        Thread.sleep(6000);
        waitFor(() -> call.findViewById(R.id.svTeacher).getVisibility() == View.VISIBLE);
        // Answering releases the ring player and clears the field, shows the student view with the
        // front camera, id 1, previewing.
        assertNull(ReflectionHelpers.getField(call, "mediaPlayer"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.svStudent).getVisibility());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera camera = ReflectionHelpers.getField(call, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A second later the call button is gone and the video has played at least a second; 30 s
        // more ends it and the screen finishes.
        TestEnv.idleFor(1000);
        assertEquals(View.GONE, call.findViewById(R.id.ivCall).getVisibility());
        assertTrue(position() >= 1000);
        TestEnv.idleFor(30000);
        assertTrue(call.isFinishing());
    }

    @Test
    @Config(shadows = ArtistTest.BusyCamera.class)
    public void withoutACameraToOpenTheCallStillRingsAndAnswers() {
        // BusyCamera makes opening a camera fail; surfaceChanged is called by hand with an 800 by
        // 600 surface, and the call button still shows the teacher's view.
        TeacherCallActivity call = open(TeacherCallActivity.class, "art-cp1", 3);
        call.surfaceChanged(null, 0, 800, 600);
        click(call.findViewById(R.id.ivCall));
        assertEquals(View.VISIBLE, call.findViewById(R.id.svTeacher).getVisibility());
    }

    @Test
    public void leavingWhileTheCallRingsFreesTheCamera() {
        TeacherCallActivity call = ringing();
        Camera camera = ReflectionHelpers.getField(call, "camera");
        // The last controller opened is the call screen's; pausing it releases the camera while
        // the call rings, and resume lets closeScreens take it down in order.
        ActivityController<?> screen = opened.get(opened.size() - 1);
        screen.pause();
        assertTrue(shadowOf(camera).isReleased());
        screen.resume();
    }

    @Test
    public void theCallButtonAnswersAtOnceTheCallWaitsForItsVideoAndHangingUpEndsIt() throws Exception {
        TeacherCallActivity call = ringing();
        // Tapping the call button shows the teacher's view at once, while failDialog waits for the
        // video to load.
        click(call.findViewById(R.id.ivCall));
        assertEquals(View.VISIBLE, call.findViewById(R.id.svTeacher).getVisibility());
        VideoLoadingDialog waiting = ReflectionHelpers.getField(call, "failDialog");
        assertTrue(waiting.isShowing());
        // After 1.5 s the waiting dialog has closed and the video has played at least a second.
        TestEnv.idleFor(1500);
        assertFalse(waiting.isShowing());
        assertTrue(position() >= 1000);
        // A short real sleep runs before hanging up, and ivRingOff finishes the screen.
        Thread.sleep(510);
        click(call.findViewById(R.id.ivRingOff));
        assertTrue(call.isFinishing());
    }
}
