/*
 * Drives the pad's creation, profile, homework, editor and quiz-analysis screens through
 * Robolectric against the test server. Each screen is opened with the extras its caller would
 * send. Each test then checks the screen and what the server or local storage holds afterwards.
 * Where a screen needs a student, signedIn fetches the login and stores it before the screen is
 * opened. Taps that lead on are followed by reading, through next, the intent the screen started
 * for the expected class, and that intent is opened to go further.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.UserProject;
import com.zalvolin.code.common.bean.UserProjectPageDTO;
import com.zalvolin.code.scratch.activity.EditProfileActivity;
import com.zalvolin.code.scratch.activity.FreeCreationActivity;
import com.zalvolin.code.scratch.activity.ResultActivity;
import com.zalvolin.code.scratch.activity.SampleActivity;
import com.zalvolin.code.scratch.activity.ScratchActivity;
import com.zalvolin.code.scratch.activity.TaskActivity;
import com.zalvolin.code.scratch.activity.TaskProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.PlaygroundModel;
import unnamed.ScratchMainPresenter;
import unnamed.SpUtils;

/** The pad's free creation, profile, homework, the Scratch editor and the quiz analysis. */
public class PadWorkTest extends ScreenTest {

    /**
     * Half a second on the idle clock lets the activity's list lay out its rows;
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, and
     * itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        TestEnv.idleFor(500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The student as the home screen keeps it. */
    private static void signedIn() {
        // The login comes from the server's login endpoint and is kept twice, in the presenter and
        // as Gson JSON in the preferences under KEY_LOGIN_INFO.
        LoginRspBean student = fetch(ApiClient.getInstance().getLoginInfo());
        ScratchMainPresenter.store(student);
        SpUtils.putString(AppConfig.KEY_LOGIN_INFO, new GsonHelper().toJson(student));
    }

    @Test
    public void freeCreationListsTheStudentsCreationsAndOpensTheEditorOnANewOneOrAnOldOne() {
        // Signed in first, so the new-creation dialog below has a student whose name it can
        // prefill.
        signedIn();
        FreeCreationActivity free = open(FreeCreationActivity.class, null);
        // Two creations come back from the server; row 1 is the second of them.
        assertEquals(2, free.recyclerView.getAdapter().getItemCount());
        click(row(free.recyclerView, 1));
        Intent old = next(free, ScratchActivity.class);
        // The creation's sb3 file reaches the editor as a full URL under the test server's base
        // URL.
        assertEquals(server.baseUrl() + "uploads/creation-2.sb3", old.getStringExtra("sb3URL"));

        click(free.findViewById(R.id.free_new));
        Dialog dialog = latestDialog();
        // The name box is prefilled with the student's name and a suffix, here 小明的作品, and
        // confirming unchanged keeps it.
        assertEquals("小明的作品", ((EditText) dialog.findViewById(R.id.etDialogInput)).getText().toString());
        click(dialog.findViewById(R.id.btnDialogConfirm));
        Intent editor = next(free, ScratchActivity.class);
        assertEquals("小明的作品", editor.getStringExtra("projectName"));
        assertEquals(PlaygroundModel.FREE.name(), editor.getStringExtra("playgroundModel"));
        // needSubmit travels as the string "false", not a boolean extra, so only getStringExtra
        // reads it.
        assertEquals("false", editor.getStringExtra("needSubmit"));
    }

    @Test
    public void samplesOpenTheSampleScreenWhoseSamplesOpenInTheEditor() {
        FreeCreationActivity free = open(FreeCreationActivity.class, null);
        click(free.findViewById(R.id.free_ps));
        // The sample screen is opened on the exact intent the creation screen started, so its
        // extras are the ones the app would pass.
        SampleActivity samples = open(SampleActivity.class, next(free, SampleActivity.class));
        assertEquals(2, samples.rvList.getAdapter().getItemCount());
        click(row(samples.rvList, 0));
        Intent editor = next(samples, ScratchActivity.class);
        assertEquals("打地鼠", editor.getStringExtra("projectName"));
        assertEquals(server.baseUrl() + "uploads/sample-1.sb3", editor.getStringExtra("sb3URL"));
    }

    @Test
    public void aLongPressDeletesACreationOnTheServerAndTheListReloads() {
        FreeCreationActivity free = open(FreeCreationActivity.class, null);
        // A long press on row 0 asks first; only the confirm button of that tip sends the delete.
        row(free.recyclerView, 0).performLongClick();
        click(latestDialog().findViewById(R.id.btnTipConfirm));
        // Afterwards the server's creations array holds two entries and the reloaded list shows a
        // single row, 太空大冒险, so row 0 was the one removed.
        assertEquals(2, server.obj("scratch").getAsJsonArray("creations").size());
        assertEquals(1, free.recyclerView.getAdapter().getItemCount());
        assertEquals("太空大冒险", ((TextView) row(free.recyclerView, 0).findViewById(R.id.tvCardName)).getText().toString());
    }

    @Test
    public void profileEditorSavesNameAvatarGenderAndBirthdayToTheServerAndThePad() {
        signedIn();
        // isFirst marks a first-time profile, which hides the back arrow as INVISIBLE rather than
        // GONE.
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent().putExtra("isFirst", true));
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.ivBack).getVisibility());
        assertEquals("小明", edit.nameEdit.getText().toString());
        assertEquals("小明同学", edit.nickEdit.getText().toString());
        assertEquals("男孩", edit.genderText.getText().toString());
        assertEquals("2015年", edit.yearText.getText().toString());

        click(edit.findViewById(R.id.ivEditHead));
        // The third avatar in the grid; after saving its URL is compared with headList.get(2), so
        // the grid follows headList's order.
        click(((ViewGroup) latestDialog().findViewById(R.id.glAvatars)).getChildAt(2));
        click(edit.yearText);
        Dialog years = latestDialog();
        ((NumberPicker) years.findViewById(R.id.npWheel)).setValue(edit.yearList.indexOf("2016年"));
        click(years.findViewById(R.id.btnWheelConfirm));
        assertEquals("2016年", edit.yearText.getText().toString());
        click(edit.genderText);
        // The second gender option, which the server then holds as gender 2.
        click(latestDialog().findViewById(R.id.tvPickSecond));
        edit.nameEdit.setText("小红");
        edit.nickEdit.setText("红红");
        click(edit.findViewById(R.id.btnSave));

        JsonObject student = user();
        assertEquals("小红", Backend.str(student, "student_name"));
        assertEquals("红红", Backend.str(student, "student_nick"));
        assertEquals(2, student.get("gender").getAsInt());
        assertEquals(edit.headList.get(2).getUrl(), Backend.str(student, "student_portrait"));
        Calendar birthday = Calendar.getInstance();
        // The birthday is kept as epoch milliseconds; only its year is checked, since the wheel
        // picks just a year.
        birthday.setTimeInMillis(student.get("student_birthday").getAsLong());
        assertEquals(2016, birthday.get(Calendar.YEAR));
        // Exactly one LitePal row for the account after saving, so the save updates the kept login
        // instead of adding a second one.
        List<LoginRspBean> kept = LitePal.where("user_account = ?", "13800000001").find(LoginRspBean.class);
        assertEquals(1, kept.size());
        assertEquals("小红", kept.get(0).getStudent_name());
        // The token under KEY_MAC_KEY survives the save; it is the same value the editor test
        // hands to its page.
        assertEquals("tk-demo-student", SpUtils.getString(AppConfig.KEY_MAC_KEY));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void profileEditorChecksItsFieldsAndKeepsAFirstTimerOnIt() {
        EditProfileActivity first = open(EditProfileActivity.class, new Intent().putExtra("isFirst", true));
        // An empty nickname is refused with a toast before anything is sent.
        first.nickEdit.setText("");
        click(first.findViewById(R.id.btnSave));
        assertEquals("昵称和姓名不能为空", ShadowToast.getTextOfLatestToast());
        first.nickEdit.setText("小明同学");
        // Seven characters, one over the six the toast allows.
        first.nameEdit.setText("一二三四五六七");
        click(first.findViewById(R.id.btnSave));
        assertEquals("姓名最长为6位", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server: the name there is still 小明.
        assertEquals("小明", Backend.str(user(), "student_name"));
        // For a first-timer the back key is consumed (onKeyDown returns true) and the screen stays
        // open, so the profile has to be saved to leave.
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(first.isFinishing());

        // Without isFirst the back arrow shows and the back key closes the screen.
        EditProfileActivity later = open(EditProfileActivity.class, null);
        assertEquals(View.VISIBLE, later.findViewById(R.id.ivBack).getVisibility());
        later.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(later.isFinishing());
    }

    /** The homework list as the home screen hands it. */
    private Intent homework() {
        // Index 0 is an all-courses entry put before the server's courses, so in the course picker
        // child 0 is that entry and child n is the n-th server course.
        List<CourseBean> courses = new ArrayList<>();
        CourseBean all = new CourseBean();
        all.setCourse_name("全部课程");
        courses.add(all);
        courses.addAll(fetch(ApiClient.getInstance().getCourseList()));
        // The first page of the student's projects, at twelve a page.
        ArrayList<UserProject.RecordsBean> records = new ArrayList<>(
                fetch(ApiClient.getInstance().getUserProjects(new UserProjectPageDTO(null, 1, 12))).getRecords());
        // Both lists go in as ArrayList, which is Serializable; courses is copied because its
        // declared type is List, which putExtra does not accept as a Serializable.
        return new Intent().putExtra("recordsBeanList", records).putExtra("courseBeanList", new ArrayList<>(courses));
    }

    @Test
    public void homeworkListsTheStudentsHomeworkAndOpensOne() {
        TaskActivity list = open(TaskActivity.class, homework());
        assertEquals("全部课程", list.tvTitle.getText().toString());
        // Under the all-courses entry both of the student's records show.
        assertEquals(2, list.rvList.getAdapter().getItemCount());
        click(row(list.rvList, 1));
        // The whole record arrives as a Serializable extra, its comment audio already a full URL
        // under the server's base.
        UserProject.RecordsBean record = (UserProject.RecordsBean) next(list, TaskProjectActivity.class).getSerializableExtra("recordsBean");
        assertEquals("第3课 小猫跳舞", record.getCheck_point_name());
        assertEquals(server.baseUrl() + "uploads/comment-1.wav", record.getComments_audio());
    }

    @Test
    public void homeworkOfACourseAndHomeworkNotYetReviewed() {
        TaskActivity list = open(TaskActivity.class, homework());
        click(list.tvTitle);
        // Child 1 is the first server course; only one of the two records belongs to it.
        click(((ViewGroup) latestDialog().findViewById(R.id.llCourses)).getChildAt(1));
        assertEquals("Scratch 入门", list.tvTitle.getText().toString());
        assertEquals(1, list.rvList.getAdapter().getItemCount());

        click(list.tvTitle);
        // Child 2 is the second server course, whose first row is a record not yet reviewed.
        click(((ViewGroup) latestDialog().findViewById(R.id.llCourses)).getChildAt(2));
        click(row(list.rvList, 0));
        TaskProjectActivity task = open(TaskProjectActivity.class, next(list, TaskProjectActivity.class));
        // A record still waiting for review hides the teacher's comments and shows the teacher
        // tips instead.
        assertEquals("待批改", task.tvTaskState.getText().toString());
        assertEquals(View.GONE, task.llComments.getVisibility());
        assertEquals(View.VISIBLE, task.tvTeacherTips.getVisibility());
        click(task.findViewById(R.id.tvCodeEdit));
        // For this record the code-edit button only shows a toast.
        assertEquals("未找到配置文件地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorShowsThePageOnTheProjectAndAnswersThePagesCalls() throws Exception {
        // The editor looks for scratch-gui/index.html under ROOT_PATH; a stub page is enough
        // because only the loaded URL and the calls into the activity are checked.
        File page = new File(AppConfig.ROOT_PATH, "scratch-gui/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
        // The project name holds a space to check that it survives being put into the query
        // string.
        ScratchActivity editor = open(ScratchActivity.class,
                ScratchActivity.editor(org.robolectric.RuntimeEnvironment.getApplication(), "小猫 跳舞", "http://x/a.sb3", PlaygroundModel.FREE));
        String url = shadowOf(editor.webView).getLastLoadedUrl();
        // The page is loaded as a file URL with the project's fields appended after a question
        // mark.
        assertTrue(url, url.startsWith("file://" + page.getPath() + "?"));
        android.net.Uri loaded = android.net.Uri.parse(url);
        // Uri.parse decodes each parameter, so the space comes back as written.
        assertEquals("小猫 跳舞", loaded.getQueryParameter("projectName"));
        assertEquals("http://x/a.sb3", loaded.getQueryParameter("sb3Url"));
        assertEquals("FREE", loaded.getQueryParameter("playgroundModel"));

        // The test makes the calls the page would make: getToken answers by evaluating the named
        // callback with the stored token as a quoted string.
        editor.getToken("onToken");
        // The answer only shows once the looper is idled.
        TestEnv.idle();
        assertEquals("onToken('tk-demo-student')", shadowOf(editor.webView).getLastEvaluatedJavascript());
        // openFile decodes its Base64 content and writes the bytes to DOWNLOAD_PATH under the
        // given file name.
        editor.openFile("cat.sb3", android.util.Base64.encodeToString("sb3".getBytes(), android.util.Base64.DEFAULT));
        assertEquals("sb3", new String(Files.readAllBytes(new File(AppConfig.DOWNLOAD_PATH, "cat.sb3").toPath())));
        // Saving reports back with a toast once the looper has run.
        editor.saveSb3("1", "2", "cat", "", "3");
        TestEnv.idle();
        assertEquals("作品已保存", ShadowToast.getTextOfLatestToast());
        // Moving on to the next lesson closes the editor.
        editor.toNextLesson("2", "1");
        TestEnv.idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorWithoutTheScratchResourcesSaysSoAndCloses() {
        // No page is written in this test, so the editor finds no resources, toasts and finishes
        // while starting.
        ScratchActivity editor = open(ScratchActivity.class, new Intent());
        assertEquals("编程资源还没有准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void resultListsEachQuestionsAnalysisAndReturnsToTheQuiz() {
        // The second question has no my_answer, which the card shows as 未作答.
        String result = "[{\"sort\":1,\"title\":\"小猫向前走用哪个积木？\",\"my_answer\":\"B\",\"answer\":\"A\",\"analysis\":\"移动积木让角色向前走\"},"
                + "{\"sort\":2,\"title\":\"重复执行在哪一类？\",\"answer\":\"C\",\"analysis\":\"控制类\"}]";
        ResultActivity analysis = open(ResultActivity.class, new Intent().putExtra("result", result)
                .putExtra("isEnd", false).putExtra("isAutoNext", true).putExtra("sectionUuid", "sc-s2"));
        assertEquals(2, analysis.rvList.getAdapter().getItemCount());
        // The card puts the two answers four spaces apart and the analysis on a new line.
        assertEquals("你的答案：未作答    正确答案：C\n解析：控制类",
                ((TextView) row(analysis.rvList, 1).findViewById(R.id.tvCardInfo)).getText().toString());
        // With isEnd false and sectionUuid sc-s2, back hands RESULT_OK to the caller and finishes;
        // the quiz tests show sc-s8 opening the next section instead.
        click(analysis.findViewById(R.id.ivBack));
        assertEquals(Activity.RESULT_OK, shadowOf(analysis).getResultCode());
        assertTrue(analysis.isFinishing());
    }

    @Test
    public void profileEditorThatCantFetchTheProfileSaysSoAndCloses() {
        // Port 1 on the loopback address, where the profile request cannot connect.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        EditProfileActivity edit = open(EditProfileActivity.class, null);
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }
}
