/*
 * Checks the screen for one homework record against the first homework in seed.json. File paths
 * are made absolute with AppConfig.baseUrl and the record is handed to TaskProjectActivity as the
 * "recordsBean" extra. The test reads the screen's labels, the length of the voice comment,
 * automatic playback and its toggle, the "see more" dialog with the full comment, and the intent
 * that opens the project in ScratchActivity. Native graphics mode gives real text measurement for
 * the comment length check.
 */
package com.zalvolin.code;

import static com.zalvolin.code.ScreenTest.click;
import static com.zalvolin.code.ScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.UserProject;
import com.zalvolin.code.scratch.activity.ScratchActivity;
import com.zalvolin.code.scratch.activity.TaskProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.PlaygroundModel;
import unnamed.TimeFormatter;

/**
 * One homework's screen, which asks the server nothing: its record is the server's, as the homework list hands
 * it on. Text is measured for real here, to see whether the comment is cut (so this class runs no server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PadHomeworkTest {

    @Test
    public void homeworkShowsItsReviewTeacherCommentAndVoiceAndOpensItsCode() throws Exception {
        // Reads the seed file from Backend.DIR as UTF-8 and takes element 0 of scratch.homework.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Backend.DIR.toPath().resolve("seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("scratch").getAsJsonArray("homework").get(0).getAsJsonObject();
        // The seed holds these two paths relative to the server. Prefixing baseUrl turns them into
        // the full URLs the screen expects.
        for (String file : new String[]{"project_url", "comments_audio"}) {
            seed.addProperty(file, AppConfig.baseUrl + Backend.str(seed, file));
        }
        UserProject.RecordsBean record = new GsonHelper().fromJson(seed.toString(), UserProject.RecordsBean.class);
        // ShadowMediaPlayer only prepares data sources registered with it. This one lasts 12000 ms
        // with no preparation delay, which the screen shows as 12''.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getComments_audio()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        ActivityController<TaskProjectActivity> controller = Robolectric.buildActivity(TaskProjectActivity.class,
                new Intent().putExtra("recordsBean", record)).setup();
        TaskProjectActivity task = controller.get();
        // Gives the screen half a second of posted work, enough to prepare and start the player
        // before the checks.
        TestEnv.idleFor(500);

        assertEquals("已点评", task.tvTaskState.getText().toString());
        assertEquals("第3课 小猫跳舞", task.tvLevelName.getText().toString());
        assertEquals("王老师", task.tvTeacherName.getText().toString());
        // Both sides format the timestamps with the same TimeFormatter and pattern, so the
        // expected text follows the machine's time zone exactly as the screen does.
        assertEquals("提交时间：" + TimeFormatter.format(1714527000000L, "yyyy-MM-dd HH:mm:ss"), task.tvSubmitTime.getText().toString());
        assertEquals("批改时间：" + TimeFormatter.format(1714613400000L, "yyyy-MM-dd HH:mm:ss"), task.tvCorrectingTime.getText().toString());
        assertEquals(View.VISIBLE, task.llComments.getVisibility());
        assertEquals(View.GONE, task.tvTeacherTips.getVisibility());
        assertEquals("12''", task.tvAudio.getText().toString());
        // Playback starts without a click, and one click on the duration label stops it.
        assertTrue(task.player.isPlaying());
        click(task.tvAudio);
        assertFalse(task.player.isPlaying());

        // The long comment makes the screen offer "see more". Its dialog must show the whole
        // comments_text, not a shortened version.
        assertEquals(View.VISIBLE, task.tvSeeMore.getVisibility());
        click(task.tvSeeMore);
        AlertDialog more = (AlertDialog) ScreenTest.latestDialog();
        assertEquals(record.getComments_text(), ((TextView) more.findViewById(android.R.id.message)).getText().toString());

        click(task.findViewById(R.id.tvCodeEdit));
        Intent editor = next(task, ScratchActivity.class);
        // The editor gets the student's own code as sb3URL and the project file as projectSb3Url.
        assertEquals(record.getScratch_code(), editor.getStringExtra("sb3URL"));
        assertEquals(record.getProject_url(), editor.getStringExtra("projectSb3Url"));
        assertEquals(PlaygroundModel.HOMEWORK.name(), editor.getStringExtra("playgroundModel"));
        // needSubmit is passed as the string "true", while myHomework is a real boolean extra.
        assertEquals("true", editor.getStringExtra("needSubmit"));
        assertTrue(editor.getBooleanExtra("myHomework", false));
        controller.pause().stop().destroy();
    }
}
