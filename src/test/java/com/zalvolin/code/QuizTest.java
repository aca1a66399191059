/*
 * Runs the lesson video, the quiz and the older quick test against the test server. Each section
 * is opened through SectionAdapter.sectionIntent, as the level and section lists do, so every open
 * also checks which screen a section type maps to. Answers go through the current question
 * fragment's views: pick taps an option row, and fill types into the fill-in box and confirms. The
 * server does the grading and keeps the wrong-question book, so tests read its scratch object
 * afterwards, and wrong looks up one question there. Video tests idle 22 seconds to pass the 00:20
 * length the first test reads.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.scratch.activity.AliVideoActivity;
import com.zalvolin.code.scratch.activity.LevelActivity;
import com.zalvolin.code.scratch.activity.QuickTestActivity;
import com.zalvolin.code.scratch.activity.ResultActivity;
import com.zalvolin.code.scratch.activity.ScratchActivity;
import com.zalvolin.code.scratch.activity.TestNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.SectionAdapter;
import unnamed.SpUtils;

/** The Scratch lesson video and the quizzes, opened as the level and section lists open them. */
public class QuizTest extends ScreenTest {

    /** The screen a section of that type opens in, as the level and section lists start it. */
    private <T extends Activity> T open(Class<T> screen, String type, String checkpoint, String section) {
        // The click carries only the checkpoint and section uuids; with a null section the screen
        // finds its own, as sc-cp2 resolving to sc-s5 shows.
        ItemClickBean click = new ItemClickBean();
        click.setCheckpoint_uuid(checkpoint);
        click.setCourse_section_uuid(section);
        Intent intent = SectionAdapter.sectionIntent(RuntimeEnvironment.getApplication(), type, click, "", null);
        // Fails at once if the type maps to another screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static ItemClickBean item(Intent intent) {
        // Next screens receive the click as a JSON string extra named ItemClickBean, decoded here
        // with the same Gson helper.
        return new GsonHelper().fromJson(intent.getStringExtra("ItemClickBean"), ItemClickBean.class);
    }

    private static View row(RecyclerView list, int position) {
        // Measured and laid out at 800 by 1600 on each call so that the rows checked here have
        // bound holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The option rows (or the fill-in box) of the question a quiz shows. */
    private static View question(Fragment fragment) {
        // requireView throws if the fragment has no view, so these helpers only work while a
        // question is showing.
        return fragment.requireView();
    }

    private static void pick(Fragment fragment, int option) {
        click(((ViewGroup) question(fragment).findViewById(R.id.llOptions)).getChildAt(option));
    }

    private static void fill(Fragment fragment, String text) {
        ((EditText) question(fragment).findViewById(R.id.etFill)).setText(text);
        click(question(fragment).findViewById(R.id.btnFillOk));
    }

    private JsonObject wrong(String subject) {
        // Linear scan of the server's wrong_questions for the entry with this subject uuid; null
        // when that question was never answered wrong.
        for (com.google.gson.JsonElement e : server.obj("scratch").getAsJsonArray("wrong_questions")) {
            if (subject.equals(e.getAsJsonObject().get("subject_uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void lessonVideoPlaysWithItsPlayAuthAndItsEndOpensTheNextSection() {
        AliVideoActivity video = open(AliVideoActivity.class, "video", "sc-cp1", null);
        // One second lets the video start; its title, the 00:20 length and playState 1 are read
        // after it.
        TestEnv.idleFor(1000);
        assertEquals("小猫走路", video.tvVideoTitle.getText().toString());
        assertEquals("00:20", video.totalTv.getText().toString());
        assertEquals(1, video.playState);
        // Five more seconds on the idle clock move the position to 00:05, so the player's time
        // follows the scheduler.
        TestEnv.idleFor(5000);
        assertEquals("00:05", video.currentTv.getText().toString());

        // Sixteen more seconds pass the end (22 s in all); the server then holds one video_end
        // naming the section and task that played.
        TestEnv.idleFor(16000);
        JsonObject end = server.obj("scratch").getAsJsonArray("video_ends").get(0).getAsJsonObject();
        assertEquals("sc-s1", end.get("section_uuid").getAsString());
        assertEquals("sc-t1", end.get("task_uuid").getAsString());
        // With auto-next the end opens the quiz section sc-s2 of the same checkpoint and finishes
        // the video.
        Intent quiz = next(video, TestNewActivity.class);
        assertEquals("sc-s2", item(quiz).getCourse_section_uuid());
        assertEquals("sc-cp1", item(quiz).getCheckpoint_uuid());
        assertTrue(video.isFinishing());
        // The video's end opened the quiz after it.
        assertEquals(2, open(TestNewActivity.class, quiz).testBeans.size());
    }

    @Test
    public void lessonVideoDrawerListsTheCheckpointsSectionsAndATapSwitchesToOne() {
        AliVideoActivity video = open(AliVideoActivity.class, "video", "sc-cp1", null);
        TestEnv.idleFor(1000);
        click(video.tvTask);
        RecyclerView drawer = video.sectionListView;
        // The drawer has five rows; row 2 is locked and row 3 is a quick quiz.
        assertEquals(5, drawer.getAdapter().getItemCount());
        assertEquals("认识小猫", ((TextView) row(drawer, 0).findViewById(R.id.tvItemTxt)).getText().toString());
        assertEquals("走路快问快答", ((TextView) row(drawer, 3).findViewById(R.id.tvItemTxt)).getText().toString());

        // A locked row only toasts.
        click(row(drawer, 2));
        assertEquals("该课程还未解锁哦", ShadowToast.getTextOfLatestToast());
        click(row(drawer, 3));
        // Row 3 opens the older quick test for sc-s8, and leaving for it drops playState from 1 to
        // 0.
        Intent exam = next(video, QuickTestActivity.class);
        assertEquals("sc-s8", item(exam).getCourse_section_uuid());
        assertEquals(0, video.playState);
    }

    @Test
    public void quizQuestionsOfEachKindAreAnsweredByNumberAndGradedByTheServer() {
        TestNewActivity quiz = open(TestNewActivity.class, "test", "sc-cp2", null);
        // Opened with no section, the quiz resolves to sc-s5; rvTestNo holds one number per
        // question.
        assertEquals("sc-s5", quiz.sectionUuid);
        assertEquals(3, quiz.rvTestNo.getAdapter().getItemCount());
        assertEquals("第1题", quiz.testNo.getText().toString());
        // Question 1 is a choice, question 2 a fill-in, question 3 takes several picks.
        pick(quiz.currentFragment, 0);
        click(quiz.btnNext);
        assertEquals("第2题", quiz.testNo.getText().toString());
        fill(quiz.currentFragment, "画笔");
        click(quiz.btnNext);
        assertEquals("第3题", quiz.testNo.getText().toString());
        // On the last question the next button reads 提交 and submits.
        assertEquals("提交", quiz.btnNext.getText().toString());
        // Options 1, 0 and 2 are the third question's right set, as the full-score test shows with
        // the same picks.
        for (int option : new int[]{1, 0, 2}) {
            pick(quiz.currentFragment, option);
        }
        click(quiz.btnNext);

        // Two right, the fill-in wrong: the server keeps it in the wrong-question book.
        TextView score = latestDialog().findViewById(R.id.tvResultScore);
        // Two of three right gives 66, so the score drops the fraction of 66.67 instead of
        // rounding up.
        assertEquals("66分", score.getText().toString());
        assertTrue(((TextView) latestDialog().findViewById(R.id.tvResultCount)).getText().toString().startsWith("答对 2 题，答错 1 题"));
        // The fill-in, sc-q4, is kept uncorrected; sc-q5 has no entry at all.
        assertFalse(wrong("sc-q4").get("corrected").getAsBoolean());
        assertTrue(wrong("sc-q5") == null);

        click(latestDialog().findViewById(R.id.btnResultAnalysis));
        // The analysis is started for a result with request code 0xA1.
        ShadowActivity.IntentForResult analysis = shadowOf(quiz).getNextStartedActivityForResult();
        assertEquals(0xA1, analysis.requestCode);
        ResultActivity result = open(ResultActivity.class, analysis.intent);
        // One analysis entry per question; entry 1 carries the fill-in answer as it was typed.
        assertEquals(3, result.analysis.size());
        assertEquals("画笔", result.analysis.get(1).getMy_answer());
        assertEquals("声音类积木能播放音乐", result.analysis.get(1).getAnalysis());
        assertEquals("先点绿旗，再放音乐，然后一直换造型", result.analysis.get(2).getAnalysis());
    }

    @Test
    public void quizGoesOnToTheNextSectionFromItsResult() {
        TestNewActivity quiz = open(TestNewActivity.class, "test", "sc-cp2", null);
        pick(quiz.currentFragment, 0);
        click(quiz.btnNext);
        fill(quiz.currentFragment, "声音");
        click(quiz.btnNext);
        for (int option : new int[]{1, 0, 2}) {
            pick(quiz.currentFragment, option);
        }
        click(quiz.btnNext);
        // With 声音 in the fill-in all three are right.
        assertEquals("100分", ((TextView) latestDialog().findViewById(R.id.tvResultScore)).getText().toString());
        // The next-section button shows a tip first; two seconds later the Scratch project of
        // sc-s6 opens and the quiz finishes.
        click(latestDialog().findViewById(R.id.btnResultNext));
        assertEquals("马上进入下一节", ((TextView) latestDialog().findViewById(R.id.tvTipMessage)).getText().toString());
        TestEnv.idleFor(2000);
        Intent project = next(quiz, ScratchActivity.class);
        assertEquals("sc-s6", project.getStringExtra("sectionID"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void olderQuizShowsRightOrWrongAtOnceAndSendsItsAnswers() {
        QuickTestActivity quiz = open(QuickTestActivity.class, "exam", "sc-cp1", "sc-s8");
        assertEquals("第1题", quiz.testNo.getText().toString());
        // The older quiz marks an answer as soon as it is picked: option 1 on question 1 shows
        // sort_pic_answer1, option 0 on question 2 shows sort_pic_zhengque.
        pick(quiz.currentFragment, 1);
        assertEquals(View.VISIBLE, quiz.ivShowTip.getVisibility());
        assertEquals(R.drawable.sort_pic_answer1, shadowOf(quiz.ivAnswerTip.getDrawable()).getCreatedFromResId());
        click(quiz.btnNext);
        pick(quiz.currentFragment, 0);
        assertEquals(R.drawable.sort_pic_zhengque, shadowOf(quiz.ivAnswerTip.getDrawable()).getCreatedFromResId());
        click(quiz.btnNext);
        // On the last question the button reads 继续上课; pressing it sends the answers and moves on.
        assertEquals("继续上课", quiz.btnNext.getText().toString());
        fill(quiz.currentFragment, "角色1");
        click(quiz.btnNext);

        // sc-q6 is kept uncorrected and sc-q7 is absent.
        assertFalse(wrong("sc-q6").get("corrected").getAsBoolean());
        assertTrue(wrong("sc-q7") == null);
        // After sending, the quick test opens the Scratch project of sc-s3, the section after
        // sc-s8.
        Intent project = next(quiz, ScratchActivity.class);
        assertEquals("sc-s3", project.getStringExtra("sectionID"));
    }

    @Test
    public void sectionsTheServerRefusesOrCantReachCloseOrPointToTheWifi() {
        // Asked for directly, sc-s2 is refused as locked under sc-cp1; the screen toasts and
        // finishes while starting.
        TestNewActivity locked = open(TestNewActivity.class, "test", "sc-cp1", "sc-s2");
        assertEquals("该小节还未解锁哦", ShadowToast.getTextOfLatestToast());
        assertTrue(locked.isFinishing());
        // A section taken down closes the same way with its own toast.
        AliVideoActivity gone = open(AliVideoActivity.class, "video", "sc-cp1", "sc-gone");
        assertEquals("课程已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());

        // Port 1 on loopback cannot be reached, so the quick test shows the no-network tip, whose
        // confirm opens the Wi-Fi settings.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        QuickTestActivity offline = open(QuickTestActivity.class, "exam", "sc-cp1", "sc-s8");
        assertEquals("当前未连接网络，请设置Wifi", ((TextView) latestDialog().findViewById(R.id.tvTipMessage)).getText().toString());
        click(latestDialog().findViewById(R.id.btnTipConfirm));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
    }

    @Test
    public void aVideoWithoutAutoNextOffersTheNextSectionAndTheLastOneEndsTheCheckpoint() {
        VideoPlayBean play = new VideoPlayBean("sc-t1", "sc-cp1", "sc-s1", "vid-sc-walk");
        // The current checkpoint is set to the video's own before it is opened straight from an
        // intent.
        AppConfig.currentPointUuid = "sc-cp1";
        AliVideoActivity video = open(AliVideoActivity.class, new Intent().putExtra("isAutoNext", false)
                .putExtra("VideoPlayBean", new GsonHelper().toJson(play)));
        // Without auto-next the end shows a tip instead of opening the next section; its confirm
        // then opens sc-s2.
        TestEnv.idleFor(22000);
        TextView message = latestDialog().findViewById(R.id.tvTipMessage);
        assertEquals("本节学完啦", message.getText().toString());
        click(latestDialog().findViewById(R.id.btnTipConfirm));
        assertEquals("sc-s2", item(next(video, TestNewActivity.class)).getCourse_section_uuid());

        // sc-cp5's video ends the checkpoint: its tip has no confirm button.
        AliVideoActivity last = open(AliVideoActivity.class, "video", "sc-cp5", null);
        TestEnv.idleFor(22000);
        assertEquals("本关全部学完啦", ((TextView) latestDialog().findViewById(R.id.tvTipMessage)).getText().toString());
        assertEquals(View.GONE, latestDialog().findViewById(R.id.btnTipConfirm).getVisibility());
    }

    @Test
    public void quizWantsEachAnswerBeforeGoingOnPlaysItsQuestionAndStartsAgain() {
        TestNewActivity quiz = open(TestNewActivity.class, "test", "sc-cp2", null);
        // Next without an answer only toasts and stays on question 1.
        click(quiz.btnNext);
        assertEquals("您尚未选择答案！", ShadowToast.getTextOfLatestToast());
        assertEquals("第1题", quiz.testNo.getText().toString());
        assertEquals(View.VISIBLE, quiz.ivVoice.getVisibility());
        click(quiz.ivVoice);
        // The voice button plays the question's audio; moving to the next question stops it.
        assertTrue(quiz.audioPlayer.isPlaying());

        pick(quiz.currentFragment, 2);
        click(quiz.btnNext);
        assertFalse(quiz.audioPlayer.isPlaying());
        fill(quiz.currentFragment, "声音");
        click(quiz.btnNext);
        for (int option : new int[]{1, 0, 2}) {
            pick(quiz.currentFragment, option);
        }
        click(quiz.btnNext);
        // One submission holding all three answers.
        assertEquals(3, server.obj("scratch").getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("answers").size());
        // Starting again returns to question 1 with the label 下一题 and no option still selected, so
        // Next refuses again.
        click(latestDialog().findViewById(R.id.btnResultRetest));
        assertEquals("第1题", quiz.testNo.getText().toString());
        assertEquals("下一题", quiz.btnNext.getText().toString());
        assertFalse(((ViewGroup) question(quiz.currentFragment).findViewById(R.id.llOptions)).getChildAt(2).isSelected());
        click(quiz.btnNext);
        assertEquals("您尚未选择答案！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAQuizAsksFirst() {
        TestNewActivity quiz = open(TestNewActivity.class, "test", "sc-cp2", null);
        // Back asks before leaving; confirming goes to the level list.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否确认退出?", ((TextView) latestDialog().findViewById(R.id.tvTipMessage)).getText().toString());
        click(latestDialog().findViewById(R.id.btnTipConfirm));
        next(quiz, LevelActivity.class);

        // The exit button asks the same; cancel keeps the quiz open, confirm closes it.
        click(quiz.tvExit);
        click(latestDialog().findViewById(R.id.btnTipCancel));
        assertFalse(quiz.isFinishing());
        click(quiz.tvExit);
        click(latestDialog().findViewById(R.id.btnTipConfirm));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theOlderQuizsAnalysisGoesOnToTheNextSection() {
        AppConfig.currentPointUuid = "sc-cp1";
        // An empty result with auto-next for sc-s8: back opens sc-s3, as after the quick test.
        ResultActivity result = open(ResultActivity.class, new Intent().putExtra("result", "[]")
                .putExtra("isEnd", false).putExtra("isAutoNext", true).putExtra("sectionUuid", "sc-s8"));
        click(result.findViewById(R.id.ivBack));
        assertEquals("sc-s3", next(result, ScratchActivity.class).getStringExtra("sectionID"));
        assertTrue(result.isFinishing());
    }

    /** Two questions as a result screen hands them back: a style the quiz has no own view for, then a choice. */
    private static final String TWO_QUESTIONS = "[{\"style_type\":3,\"title\":\"第一问\",\"options_one\":\"是\",\"options_two\":\"否\"},"
            + "{\"style_type\":1,\"title\":\"第二问\",\"options_one\":\"是\"}]";

    @Test
    public void aQuizGivenNewQuestionsShowsEachAtItsNumber() {
        TestNewActivity quiz = open(TestNewActivity.class, "test", "sc-cp2", null);
        // The running quiz takes the questions from a new intent in place of its own and shows the
        // first, though its style has no view of its own.
        opened.get(0).newIntent(new Intent().putExtra("result", TWO_QUESTIONS));
        TestEnv.idle();
        assertEquals("第一问", text(question(quiz.currentFragment), R.id.tvQuestionTitle));
        pick(quiz.currentFragment, 0);
        click(quiz.btnNext);
        assertEquals("第二问", text(question(quiz.currentFragment), R.id.tvQuestionTitle));
    }

    @Test
    public void anExamGivenNewQuestionsShowsEachAtItsNumber() {
        QuickTestActivity quiz = open(QuickTestActivity.class, "exam", "sc-cp1", "sc-s8");
        // The quick test takes new questions from a new intent the same way.
        opened.get(0).newIntent(new Intent().putExtra("result", TWO_QUESTIONS));
        TestEnv.idle();
        assertEquals("第一问", text(question(quiz.currentFragment), R.id.tvQuestionTitle));
        pick(quiz.currentFragment, 0);
        click(quiz.btnNext);
        assertEquals("第二问", text(question(quiz.currentFragment), R.id.tvQuestionTitle));
    }

    @Test
    public void aQuizWhoseSectionIsNoQuizStaysEmptyAndItsButtonsDoNothing() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of the default handler, which is
        // restored right after the start.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // sc-s1 is the video section, so the quiz finds no questions to show.
        TestNewActivity quiz = open(TestNewActivity.class, "test", "sc-cp1", "sc-s1");
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(new ArrayList<>(), crashes);
        // With no question showing, both buttons do nothing: currentFragment stays null and the
        // quiz stays open.
        click(quiz.btnNext);
        click(quiz.btnPrevious);
        assertEquals(null, quiz.currentFragment);
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void anExamWithoutQuestionsOpensAndItsButtonsDoNothing() {
        // Opened straight from an intent whose result is an empty list.
        QuickTestActivity quiz = open(QuickTestActivity.class, new Intent().putExtra("result", "[]"));
        click(quiz.btnNext);
        click(quiz.btnPrevious);
        assertEquals(null, quiz.currentFragment);
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void aVideoLeftWhilePlayingPausesAndNoLongerHearsTheBus() {
        AliVideoActivity video = open(AliVideoActivity.class, "video", "sc-cp1", null);
        TestEnv.idleFor(3000);
        // The controller is taken out of opened and driven by hand through pause, stop and
        // destroy.
        ActivityController<?> screen = opened.remove(0);
        screen.pause();
        // The position read after the pause must not move over three more seconds.
        long at = position();
        TestEnv.idleFor(3000);
        assertEquals(at, position());
        screen.stop().destroy();
        // Destroying the screen disposes its message-bus subscription.
        assertTrue(video.msgSubscription.isDisposed());
    }

    @Test
    public void aLessonVideoWhoseFirstTaskHasNoSectionsStillListsTheOthers() {
        JsonArray tasks = new JsonArray();
        // A task with an empty section_list goes first, and the server's tasks follow in their
        // order.
        tasks.add(JsonParser.parseString("{\"checkpoint_uuid\": \"sc-cp1\", \"task_uuid\": \"sc-t0\", \"task_name\": \"准备\", \"lock_status\": 1, \"section_list\": []}"));
        tasks.addAll(server.obj("scratch").getAsJsonArray("tasks"));
        server.obj("scratch").add("tasks", tasks);
        AliVideoActivity video = open(AliVideoActivity.class, "video", "sc-cp1", null);
        TestEnv.idleFor(1000);
        click(video.tvTask);
        // One row more than the five in the drawer test, so the empty task does not stop the tasks
        // after it from being listed.
        assertEquals(6, video.sectionListView.getAdapter().getItemCount());
    }

    @Test
    public void aVideoWithoutATaskOffersTheNextSectionAtItsEnd() {
        // The video carries an empty task uuid.
        VideoPlayBean play = new VideoPlayBean("", "sc-cp1", "sc-s1", "vid-sc-walk");
        AppConfig.currentPointUuid = "sc-cp1";
        AliVideoActivity video = open(AliVideoActivity.class, new Intent().putExtra("isAutoNext", false)
                .putExtra("VideoPlayBean", new GsonHelper().toJson(play)));
        TestEnv.idleFor(22000);
        assertEquals("本节学完啦", ((TextView) latestDialog().findViewById(R.id.tvTipMessage)).getText().toString());
        // Without a task the tip's center button still takes taps.
        assertTrue(video.btnCenter.isClickable());
    }
}
