package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.logic.activity.LogicLevelActivity;
import com.zalvolin.code.logic.activity.SayListenActivity;
import com.zalvolin.code.logic.activity.TestActivity;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.SpUtils;

/** Speak and listen: the prompt, the child's recorded answer, its upload and the stars it earns. */
public class SayListenTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        download(LogicLevelActivity.class, "lg-cp1");
        // The host's recorder leaves the child's recordings (record-*.mp3, on the pad and on the server) empty: each
        // plays for a second. The other sounds' lengths come from their files.
        ShadowMediaPlayer.setMediaInfoProvider(sound ->
                ReflectionHelpers.<String>getField(sound, "dataSource").contains("record-")
                        ? new ShadowMediaPlayer.MediaInfo(1000, 0) : TestEnv.lengthOf(sound));
    }

    /**
     * Robolectric's VideoView plays nothing, so the intro's prepared and completion callbacks are
     * fired by hand with a null player; idling then runs what the completion posted, after which
     * the tests find the prompt playing.
     */
    private SayListenActivity open(Intent intent) {
        SayListenActivity say = open(SayListenActivity.class, intent);
        ShadowVideoView intro = shadowOf(say.vvLoad);
        intro.getOnPreparedListener().onPrepared(null);
        intro.getOnCompletionListener().onCompletion(null);
        TestEnv.idle();
        return say;
    }

    /**
     * Fetches the level the way the app asks for it and opens its section at index 1, the same
     * entry section() reads back from the server.
     */
    private SayListenActivity open() {
        LogicLevelBean level = fetch(ApiClient.getInstance().getLogicLevel("lg-cp1"));
        return open(ActivityCleaner.sectionIntent(RuntimeEnvironment.getApplication(), 1, level.getSection_list(),
                level.getTask_uuid(), "lg-cp1", true));
    }

    /** The child speaks for that many seconds. */
    private static void record(SayListenActivity say, int seconds) {
        click(say.ivMicrophone);
        assertTrue(say.recording);
        // The clock moves one second per turn; with 0, pause is tapped at the same instant as the
        // microphone.
        for (int i = 0; i < seconds; i++) {
            TestEnv.idleFor(1000);
        }
        click(say.ivPause);
    }

    private JsonObject section() {
        return server.obj("logic").getAsJsonObject("levels").getAsJsonObject("lg-cp1").getAsJsonArray("section_list")
                .get(1).getAsJsonObject();
    }

    @Test
    public void theChildHearsThePromptRecordsAndReplaysTheAnswerAndItsUploadEarnsStarsAndCoins() {
        SayListenActivity say = open();
        // Once open() returns, the prompt (the server's base URL plus its file path) is playing,
        // no answer length shows, and the header holds the seeded 120 coins.
        assertEquals(server.baseUrl() + "files/logic/prompt.wav", say.audioUrl);
        assertTrue(say.audioPlayer.isPlaying());
        assertTrue(say.soundPlaying);
        assertEquals(View.GONE, say.tvSoundTime.getVisibility());
        assertEquals("120", say.tvGoldNum.getText().toString());

        record(say, 2);
        assertFalse(say.recording);
        assertEquals("2''", say.tvSoundTime.getText().toString());
        assertEquals(View.VISIBLE, say.ivComplete.getVisibility());
        click(say.tvSoundTime);
        assertTrue(say.userSoundPlaying);
        assertTrue(say.audioPlayer.isPlaying());

        // The local path is kept first, because completing replaces userAudioUrl with the upload's
        // server address.
        File answer = new File(say.userAudioUrl);
        click(say.ivComplete);
        // Two seconds spoken earn 2 stars and 2 coins (120 to 122), and the local file is deleted
        // once uploaded.
        assertFalse(answer.exists());
        assertEquals(122, gold());
        assertEquals(2, section().get("star_count").getAsInt());
        String kept = section().getAsJsonObject("think_audio").get("user_audio_url").getAsString();
        assertTrue(server.uploads.containsKey(kept));
        assertEquals(server.baseUrl() + kept, say.userAudioUrl);

        // The reward dialog shows +2 at once; the header catches up after one second, and three
        // seconds after the tap the completion dialog takes its place.
        assertTrue(say.recordCompleteDialog.isShowing());
        assertEquals("+2", say.recordCompleteDialog.tvAddCurrency.getText().toString());
        TestEnv.idleFor(1000);
        assertEquals("122", say.tvGoldNum.getText().toString());
        TestEnv.idleFor(2000);
        assertFalse(say.recordCompleteDialog.isShowing());
        assertTrue(say.completeDialog.isShowing());
        // Next starts the test screen at position 2, one past the section opened at index 1, and
        // closes this one.
        click(say.completeDialog.findViewById(R.id.clNext));
        Intent next = shadowOf(say).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        assertTrue(say.isFinishing());
    }

    @Test
    public void theStarsFollowTheAnswersLengthAndTryingAgainBringsBackTheLastAnswer() {
        SayListenActivity say = open();
        // Even zero seconds earns 1 star and 1 coin (120 to 121).
        record(say, 0);
        click(say.ivComplete);
        assertEquals(121, gold());
        assertEquals(1, section().get("star_count").getAsInt());
        TestEnv.idleFor(3000);
        click(say.completeDialog.findViewById(R.id.clReset));
        Intent again = shadowOf(say).getNextStartedActivity();
        assertEquals(SayListenActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("lg-s2", again.getStringExtra("sectionUuid"));
        assertTrue(say.isFinishing());

        // The restarted screen shows the last answer's length from the server's file: 1", the
        // stubbed length, not the zero seconds spoken.
        SayListenActivity second = open(again);
        assertEquals(View.VISIBLE, second.tvSoundTime.getVisibility());
        assertEquals("1\"", second.tvSoundTime.getText().toString());
        record(second, 3);
        click(second.ivComplete);
        // Three seconds set the section to 3 stars, not 1 + 3, while coins add: 121 + 3 = 124.
        assertEquals(124, gold());
        assertEquals(3, section().get("star_count").getAsInt());
    }

    @Test
    public void theRewardsSoundsAreReleasedOnceTheyHavePlayed() {
        SayListenActivity say = open();
        record(say, 2);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered after recording, so only players created from the tap on are collected; each
        // must be released (END) once the reward dialog has gone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(say.ivComplete);
        TestEnv.idleFor(3000);
        assertFalse(say.recordCompleteDialog.isShowing());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void aFailedUploadEarnsNothingAndBackLeaves() {
        SayListenActivity say = open();
        record(say, 2);
        // With the token cleared, completing leaves the seeded 120 coins and 0 stars, no reward
        // dialog opens, and back still closes the screen.
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "");
        click(say.ivComplete);
        assertEquals(120, gold());
        assertEquals(0, section().get("star_count").getAsInt());
        assertFalse(say.recordCompleteDialog.isShowing());
        click(say.findViewById(R.id.ivBack));
        assertTrue(say.isFinishing());
    }
}
