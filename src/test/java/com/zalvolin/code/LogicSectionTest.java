/*
 * Plays through the logic course's section screens: the interactive video, the thinking test and
 * the summary. The page side of each game is simulated by calling the registered android
 * JavaScript interface directly, and clips are ended by invoking the shadowed VideoView's
 * listeners. Each test fetches a level through ApiClient and builds its section intent the way the
 * level screen does, so a screen starts with the extras and stored game address it would have in
 * the app. Time moves only through TestEnv.idle and idleFor, while waitFor polls for results of
 * background work.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.logic.activity.AliVideoLogicActivity;
import com.zalvolin.code.logic.activity.LogicLevelActivity;
import com.zalvolin.code.logic.activity.LogicSummaryActivity;
import com.zalvolin.code.logic.activity.SayListenActivity;
import com.zalvolin.code.logic.activity.TestActivity;
import com.zalvolin.code.logic.andservice.CoreService;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.CompleteDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pl.droidsonroids.gif.GifDrawable;
import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.FileUtils2;
import unnamed.GameDialog;
import unnamed.SpUtils;

/** The logic sections: the interactive video with its games, the thinking test and the summaries. */
public class LogicSectionTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // As the level screen leaves them: the checkpoint, and its resources (the game and the intro clips).
        download(LogicLevelActivity.class, "lg-cp1");
        // This is a static field, so it is set for each test; the summary's course-name text is
        // asserted against this same name.
        AppConfig.courseName = "图形宝宝";
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume the screen.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, String checkpoint, int position) {
        // Fetches the level synchronously, stores its game address, then builds the section intent
        // for the position. In lg-cp1, position 0 opens the video, 2 the thinking test and 3 the
        // summary.
        LogicLevelBean level = fetch(ApiClient.getInstance().getLogicLevel(checkpoint));
        ActivityCleaner.saveGameUrl(level.getGame_url());
        Intent intent = ActivityCleaner.sectionIntent(RuntimeEnvironment.getApplication(), position, level.getSection_list(),
                level.getTask_uuid(), checkpoint, true);
        return start(screen, intent);
    }

    private <T extends Activity> T open(Class<T> screen, String checkpoint, int position) {
        return start(screen, checkpoint, position).get();
    }

    /**
     * Returns the live JSON object the server serves for that section, not a copy, so addProperty
     * on it changes the next response a screen fetches.
     */
    private JsonObject section(String checkpoint, int index) {
        return server.obj("logic").getAsJsonObject("levels").getAsJsonObject(checkpoint).getAsJsonArray("section_list")
                .get(index).getAsJsonObject();
    }

    @Test
    public void theVideoPlaysItsGameFromTheLocalServerTheGameGivesCoinsAndTheEndGoesOn() throws Exception {
        AliVideoLogicActivity video = open(AliVideoLogicActivity.class, "lg-cp1", 0);
        WebView webView = video.findViewById(R.id.mWebView);
        // The visibility of this panel is what shows whether a game is open.
        View games = video.findViewById(R.id.mConstraintWebView);
        ImageView loading = video.findViewById(R.id.mIvLoading);
        // The game page is requested from the local server with the game index, the current coin
        // total of 120 and autoPlay=0.
        String game = "http://127.0.0.1:8080/download/thinking-1/index.html?index=1&goldCoinNum=120&autoPlay=0";
        assertEquals(game, shadowOf(webView).getLastLoadedUrl());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records started services but does not run them, so CoreService is built from
        // the recorded intent and started by hand for the page fetch below.
        ServiceController<CoreService> web = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
        TestEnv.idle();
        // Reading the page through its real address checks that CoreService serves the downloaded
        // game; the finally block destroys the service even when the read fails.
        try (InputStream in = new URL(game).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("图形宝宝"));
        } finally {
            web.destroy();
        }
        // The page's part, as the served page plays it: it is ready and has loaded the game its address names (index=1).
        AliVideoLogicActivity page = (AliVideoLogicActivity) shadowOf(webView).getJavascriptInterface("android");
        page.onMessage(0, 0);
        page.onMessage(20, 1);
        // The intro clip is ended by calling the shadow's listeners, because no media plays on the
        // JVM.
        ShadowVideoView clip = shadowOf((android.widget.VideoView) video.findViewById(R.id.vvLoad));
        clip.getOnPreparedListener().onPrepared(null);
        // The loading image becomes a GifDrawable, which can be decoded here only because GifHost
        // answers the native decoder's calls.
        waitFor(() -> loading.getDrawable() instanceof GifDrawable);
        clip.getOnCompletionListener().onCompletion(null);
        TestEnv.idle();
        // Once the intro is over, the total time shows 01:00.
        assertEquals("01:00", ((android.widget.TextView) video.findViewById(R.id.total)).getText().toString());

        // A little over twenty seconds of simulated time must bring up the game panel and tell the
        // page to start with message 10.
        TestEnv.idleFor(20500);
        waitFor(() -> games.getVisibility() == View.VISIBLE);
        assertEquals("javascript:window.android.sendMessage(10)", shadowOf(webView).getLastLoadedUrl());
        // While the game is open, the playback position stays the same across a further second.
        long paused = position();
        TestEnv.idleFor(1000);
        assertEquals(paused, position());

        // After these two page messages the coin total reads 123, three above the starting 120.
        page.onMessage(30, 1);
        page.onMessage(9, 3);
        TestEnv.idle();
        assertEquals(123, gold());
        page.exitGame();
        TestEnv.idle();
        // The view with id 1000 switches to the complete-point drawable for the finished game.
        assertEquals(R.drawable.video_complete_point, shadowOf(((ImageView) video.findViewById(1000)).getDrawable()).getCreatedFromResId());
        // Hiding the panel and storing the 123 total both happen in background work, so the test
        // waits for both before checking that playback has resumed.
        waitFor(() -> games.getVisibility() == View.INVISIBLE && AppConfig.goldCoinNum == 123);
        TestEnv.idleFor(1000);
        assertTrue(position() > paused);

        // Another minute runs the video to its end. That adds three coins (126), writes a star
        // count of 3 to the server's section 0 and shows the complete dialog.
        TestEnv.idleFor(60000);
        assertEquals(126, gold());
        assertEquals(3, section("lg-cp1", 0).get("star_count").getAsInt());
        CompleteDialog done = ReflectionHelpers.getField(video, "completeDialog");
        assertTrue(done.isShowing());
        // The dialog shows 123, the total reached before the end, not the 126 balance.
        assertEquals("123", done.tvCurrency.getText().toString());
        click(done.findViewById(R.id.clNext));
        // Next opens position 1, the say-and-listen screen, and finishes the video screen.
        Intent next = next(video, SayListenActivity.class);
        assertEquals(1, next.getIntExtra("position", -1));
        assertTrue(video.isFinishing());
    }

    /** A picture of a game page that the local server lacks (not the page itself). */
    static WebResourceRequest missingPicture() {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("http://127.0.0.1:8080/download/thinking-1/favicon.ico");
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            // An empty map rather than null, so a client that reads the headers gets a usable
            // value.
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    @Test
    public void aThinkingVideoWithAGameOpensItAtItsPointThoughAPictureOfThePageIsMissing() throws Exception {
        // Gives lg-cp2's video a deep copy of lg-cp1's game points so it has a game; the copy
        // keeps the two sections independent if either is edited later.
        section("lg-cp2", 0).add("test_list_by_video", section("lg-cp1", 0).get("test_list_by_video").deepCopy());
        AliVideoLogicActivity video = open(AliVideoLogicActivity.class, "lg-cp2", 0);
        WebView webView = video.findViewById(R.id.mWebView);
        // A 404 for a sub-resource is reported before the page is ready, and the game must still
        // open at its point afterwards.
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, missingPicture(),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        AliVideoLogicActivity page = (AliVideoLogicActivity) shadowOf(webView).getJavascriptInterface("android");
        page.onMessage(0, 0);
        page.onMessage(20, 1);
        ShadowVideoView clip = shadowOf((android.widget.VideoView) video.findViewById(R.id.vvLoad));
        clip.getOnPreparedListener().onPrepared(null);
        waitFor(() -> ((ImageView) video.findViewById(R.id.mIvLoading)).getDrawable() instanceof GifDrawable);
        clip.getOnCompletionListener().onCompletion(null);
        TestEnv.idleFor(20500);
        waitFor(() -> video.findViewById(R.id.mConstraintWebView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aVideoWithoutGamesOpensWithoutACrash() {
        List<Throwable> crashes = new ArrayList<>();
        // Swaps in a handler that collects uncaught exceptions, so a crash while the screen opens
        // becomes a list entry instead of ending the run.
        Thread.UncaughtExceptionHandler host = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            open(AliVideoLogicActivity.class, "lg-cp2", 0);
        } finally {
            // The handler is restored in finally, so later tests keep the runner's handler.
            Thread.currentThread().setUncaughtExceptionHandler(host);
        }
        // Comparing against an empty list puts any caught exceptions into the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void comingBackAfterTheIntroClipDoesNotPlayItAgain() {
        ActivityController<AliVideoLogicActivity> video = start(AliVideoLogicActivity.class, "lg-cp2", 0);
        android.widget.VideoView intro = video.get().findViewById(R.id.vvLoad);
        shadowOf(intro).getOnPreparedListener().onPrepared(null);
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        // After the intro has ended and a second has passed, a pause and resume must not start it
        // again.
        TestEnv.idleFor(1000);
        video.pause().resume();
        TestEnv.idle();
        assertFalse(intro.isPlaying());
    }

    @Test
    public void theThinkingTestPlaysItsGameThenTheLevelEndsAndNextOpensTheSummary() throws Exception {
        TestActivity test = open(TestActivity.class, "lg-cp1", 2);
        waitFor(() -> test.gameDialog != null && test.gameDialog.isShowing());
        GameDialog dialog = test.gameDialog;
        WebView web = dialog.findViewById(R.id.gameWebView);
        // The thinking test loads game index 2 with the 120 coin total and no autoPlay parameter;
        // the web view stays invisible while the clip plays.
        assertEquals("http://127.0.0.1:8080/download/thinking-1/index.html?index=2&goldCoinNum=120", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.getVisibility());
        ShadowVideoView clip = shadowOf(test.videoView);
        // Ending the clip reveals the game and sends message 10.
        clip.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("javascript:window.android.sendMessage(10)", shadowOf(web).getLastLoadedUrl());

        // The page's part: three stars won, then the game is over.
        GameDialog page = (GameDialog) shadowOf(web).getJavascriptInterface("android");
        // addGoldCoin(3, 2, 1) takes the total from 120 to 123. Exiting the game closes the
        // dialog, adds three more for 126 and records three stars on section 2.
        page.addGoldCoin(3, 2, 1);
        TestEnv.idle();
        assertEquals(123, gold());
        page.exitGame();
        TestEnv.idle();
        assertFalse(dialog.isShowing());
        assertEquals(126, gold());
        assertEquals(3, section("lg-cp1", 2).get("star_count").getAsInt());
        assertTrue(test.completeDialog.isShowing());
        assertEquals("123", test.completeDialog.tvCurrency.getText().toString());

        click(test.completeDialog.findViewById(R.id.clNext));
        // Next moves to position 3, the summary, and finishes the test screen.
        assertEquals(3, next(test, LogicSummaryActivity.class).getIntExtra("position", -1));
        assertTrue(test.isFinishing());
    }

    @Test
    public void aThinkingTestWithoutItsClipStartsItsGameAtOnce() throws Exception {
        // Asserting that the delete succeeded proves the clip was present after setUp's download,
        // so the test really covers the case without a clip.
        assertTrue(new File(FileUtils2.getFilePath(RuntimeEnvironment.getApplication(), "ztest1.mp4")).delete());
        TestActivity test = open(TestActivity.class, "lg-cp1", 2);
        waitFor(() -> test.gameDialog != null && test.gameDialog.isShowing());
        WebView web = test.gameDialog.findViewById(R.id.gameWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("javascript:window.android.sendMessage(10)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSummaryShowsTheReportAndFetchesItAgainOnResume() {
        // Sections 0 and 1 hold 3 and 2 stars, which is 5 coins out of the 9 possible from three
        // scored sections at three each.
        section("lg-cp1", 0).addProperty("star_count", 3);
        section("lg-cp1", 1).addProperty("star_count", 2);
        ActivityController<LogicSummaryActivity> controller = start(LogicSummaryActivity.class, "lg-cp1", 3);
        LogicSummaryActivity summary = controller.get();
        assertEquals("本课总结", summary.tvSummary.getText().toString());
        // The course name is shown in corner brackets with spaces, matching the name set in setUp.
        assertEquals("「 图形宝宝 」", summary.tvCourseName.getText().toString());
        assertEquals("小明", summary.tvStudentName.getText().toString());
        assertEquals("2", summary.tvCumulative.getText().toString());
        assertEquals("1", summary.tvAnswerNum.getText().toString());
        assertEquals("5", summary.tvGoldNum.getText().toString());
        assertEquals("9", summary.tvFullGoldNum.getText().toString());
        assertEquals("120", summary.tvGoldCoinNum.getText().toString());
        // 5 of 9 is 55.6 percent and shows as 55%, so the value is truncated rather than rounded;
        // 8 of 9 below shows as 88% for the same reason.
        assertEquals("55%", summary.tvPercentage.getText().toString());
        assertEquals("继续加油", summary.tvStudyLevel.getText().toString());
        assertEquals(3, summary.rvKnowledge.getAdapter().getItemCount());
        assertEquals(2, summary.rvThink.getAdapter().getItemCount());

        // Three stars on section 2 change the server's data, and the resume fetches the report
        // again, which now gives 8 coins and 88%.
        section("lg-cp1", 2).addProperty("star_count", 3);
        controller.pause().resume();
        TestEnv.idle();
        assertEquals("8", summary.tvGoldNum.getText().toString());
        assertEquals("2", summary.tvAnswerNum.getText().toString());
        assertEquals("88%", summary.tvPercentage.getText().toString());
        assertEquals("良好", summary.tvStudyLevel.getText().toString());
    }

    @Test
    public void theStageSummaryCoversTheWholeCourse() {
        section("lg-cp1", 0).addProperty("star_count", 3);
        // Position 1 of lg-cp2 is the stage summary, which covers both checkpoints.
        LogicSummaryActivity summary = open(LogicSummaryActivity.class, "lg-cp2", 1);
        assertEquals("阶段总结", summary.tvSummary.getText().toString());
        // lg-cp1's three scored sections and lg-cp2's video (two stars already).
        assertEquals("12", summary.tvFullGoldNum.getText().toString());
        // 5 is the three stars on lg-cp1's section 0 plus the two already on lg-cp2's video; 12 is
        // four scored sections at three coins each.
        assertEquals("5", summary.tvGoldNum.getText().toString());
        assertEquals("2", summary.tvCumulative.getText().toString());
        assertEquals(3, summary.rvThink.getAdapter().getItemCount());
    }

    @Test
    public void aVideoTheServerCannotAuthoriseClosesWithItsMessage() {
        // Removing the first served video leaves lg-cp1's video without an authorisation, so the
        // screen shows its message and closes.
        server.obj("logic").getAsJsonArray("videos").remove(0);
        AliVideoLogicActivity video = open(AliVideoLogicActivity.class, "lg-cp1", 0);
        assertTrue(ShadowToast.showedToast("视频不存在"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void leavingTheVideoAsksFirstAndTheCompleteDialogsCloseGoesBackToTheLevels() throws Exception {
        AliVideoLogicActivity video = open(AliVideoLogicActivity.class, "lg-cp2", 0);
        ShadowVideoView clip = shadowOf((android.widget.VideoView) video.findViewById(R.id.vvLoad));
        clip.getOnPreparedListener().onPrepared(null);
        clip.getOnCompletionListener().onCompletion(null);
        TestEnv.idleFor(1000);
        assertTrue(position() > 0);
        // Back asks first: the screen stays open, and playback stops while the tip dialog shows.
        video.onBackPressed();
        assertFalse(video.isFinishing());
        long paused = position();
        TestEnv.idleFor(1000);
        assertEquals(paused, position());
        // Cancelling the tip leaves the screen open, and 31 more seconds then run the video to its
        // end.
        click(latestDialog().findViewById(R.id.btnTipCancel));
        assertFalse(video.isFinishing());
        TestEnv.idleFor(31000);
        CompleteDialog done = ReflectionHelpers.getField(video, "completeDialog");
        assertTrue(done.isShowing());
        // Closing the complete dialog finishes the screen without starting another one.
        click(done.findViewById(R.id.ivClose));
        assertTrue(video.isFinishing());
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void theTestsCloseButtonLeavesAndItsCompleteDialogCanReplayTheGame() throws Exception {
        TestActivity test = open(TestActivity.class, "lg-cp1", 2);
        waitFor(() -> test.gameDialog != null && test.gameDialog.isShowing());
        GameDialog dialog = test.gameDialog;
        shadowOf(test.videoView).getOnCompletionListener().onCompletion(null);
        WebView web = dialog.findViewById(R.id.gameWebView);
        ((GameDialog) shadowOf(web).getJavascriptInterface("android")).exitGame();
        TestEnv.idle();
        // Reset hides the complete dialog, shows the game dialog again and restarts the game with
        // message 10.
        click(test.completeDialog.findViewById(R.id.clReset));
        assertFalse(test.completeDialog.isShowing());
        assertTrue(dialog.isShowing());
        assertEquals("javascript:window.android.sendMessage(10)", shadowOf(web).getLastLoadedUrl());

        // The game dialog's close button ends the whole test screen, not just the dialog.
        click(dialog.findViewById(R.id.ivGameClose));
        assertFalse(dialog.isShowing());
        assertTrue(test.isFinishing());
    }
}
