/*
 * Tests for the Scratch pad's home screen, using the server and user() record shared through
 * ScreenTest. Changing that record before open() changes what the home shows, such as the lesson
 * centre tile or the profile editor. setUp stores version keys and grants storage and audio
 * permissions before any screen opens. The tests check the counters, which screen each tile
 * starts, the setting, parent and password dialogs, the hidden logout and settings, and the
 * download of editor resources.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.UserProject;
import com.zalvolin.code.scratch.activity.EditProfileActivity;
import com.zalvolin.code.scratch.activity.ExpandLessonActivity;
import com.zalvolin.code.scratch.activity.FreeCreationActivity;
import com.zalvolin.code.scratch.activity.LessonCenterActivity;
import com.zalvolin.code.scratch.activity.LevelActivity;
import com.zalvolin.code.scratch.activity.LoginActivity;
import com.zalvolin.code.scratch.activity.ScratchMainActivity;
import com.zalvolin.code.scratch.activity.SettingActivity;
import com.zalvolin.code.scratch.activity.TaskActivity;
import com.zalvolin.code.scratch.activity.WrongCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.ClickUtils;
import unnamed.ParentCenterDialog;
import unnamed.PasswordDialog;
import unnamed.SettingDialog;
import unnamed.SpUtils;

/** The Scratch pad's home screen: its counters, tiles, dialogs and hidden functions. */
public class PadTest extends ScreenTest {
    /**
     * The password accepted by PasswordDialog in both hidden flows, the long-press logout and the
     * volume-key settings.
     */
    static final String PASSWORD = "2580";

    @Before
    public void setUp() throws Exception {
        // The pad is up to date: no update dialogs.
        SpUtils.putString(AppConfig.appVersionKey, "1.1.0");
        SpUtils.putString(AppConfig.scratchVersionKey, "2.0.0");
        // Storage and audio are granted up front. The permission-denied test calls
        // onRequestPermissionsResult itself instead of revoking them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersCountersKeepsTheStudentAndItsTilesOpenTheirScreens() {
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        // Each counter reads 2, the number of matching entries the server holds.
        assertEquals("共 2 份原创作业", text(home, R.id.tvHomeworkCount));
        assertEquals("共 2 道未订正错题", text(home, R.id.tvErrorCount));
        assertEquals("共 2 份原创作品", text(home, R.id.tvCreationCount));
        assertEquals("共 2 门拓展课程", text(home, R.id.tvExtensionCount));
        assertEquals("13800000001", SpUtils.getString("user_account"));
        // Besides SpUtils, the login is kept in LitePal under the account number. The nickname
        // comes from that record and the real name from AppConfig.getLoginUser().
        List<LoginRspBean> kept = LitePal.where("user_account = ?", "13800000001").find(LoginRspBean.class);
        assertEquals("小明同学", kept.get(0).getStudent_nick());
        assertEquals("小明", AppConfig.getLoginUser().getStudent_name());
        // The default user type hides the lesson centre tile, and a user with a nickname opens no
        // screen on arrival.
        assertEquals(View.GONE, home.ivLessonCenter.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The two arrays pair up by index. ivC1 and btnStudy both lead to LevelActivity.
        int[] tiles = {R.id.ivC1, R.id.btnStudy, R.id.ivC3, R.id.ivC4, R.id.ivC5};
        Class<?>[] screens = {LevelActivity.class, LevelActivity.class, ExpandLessonActivity.class,
                FreeCreationActivity.class, WrongCourseActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home.findViewById(tiles[i]));
            next(home, screens[i]);
        }
    }

    @Test
    public void homeworkTileOpensTheHomeworkListOrSaysThereIsNone() {
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        click(home.findViewById(R.id.ivC2));
        Intent list = next(home, TaskActivity.class);
        // The list screen gets the records and courses as serializable extras, read here with
        // unchecked casts.
        List<UserProject.RecordsBean> records = (List<UserProject.RecordsBean>) list.getSerializableExtra("recordsBeanList");
        assertEquals(2, records.size());
        assertEquals("第1课 迷宫游戏", records.get(0).getCheck_point_name());
        List<CourseBean> courses = (List<CourseBean>) list.getSerializableExtra("courseBeanList");
        // The course list starts with an "all courses" entry, so the server's second course sits
        // at index 2.
        assertEquals("全部课程", courses.get(0).getCourse_name());
        assertEquals("Scratch 进阶", courses.get(2).getCourse_name());

        // Removing index 0 twice empties the server's two homework entries. The next click then
        // fetches an empty list and only shows a toast.
        server.obj("scratch").getAsJsonArray("homework").remove(0);
        server.obj("scratch").getAsJsonArray("homework").remove(0);
        click(home.findViewById(R.id.ivC2));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("暂无作业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonCentreUsersHaveTheLessonCentreTile() {
        // Setting user_type before open() makes the home show the lesson centre tile.
        user().addProperty("user_type", AppConfig.USER_TYPE_LESSON_CENTER);
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        assertEquals(View.VISIBLE, home.ivLessonCenter.getVisibility());
        click(home.ivLessonCenter);
        next(home, LessonCenterActivity.class);
    }

    @Test
    public void settingAndParentCentreDialogsOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        click(home.ivSetting);
        assertTrue(latestDialog() instanceof SettingDialog);
        assertTrue(latestDialog().isShowing());
        latestDialog().dismiss();
        click(home.ivParentCenter);
        Dialog parents = latestDialog();
        assertTrue(parents instanceof ParentCenterDialog);
        assertTrue(((TextView) parents.findViewById(R.id.tvDialogText)).getText().toString().contains("学生：小明"));
    }

    private static void enter(String password) {
        // Fails unless the topmost dialog is the password dialog. It then types the password and
        // presses confirm.
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PasswordDialog);
        ((EditText) dialog.findViewById(R.id.etDialogInput)).setText(password);
        click(dialog.findViewById(R.id.btnDialogConfirm));
    }

    @Test
    public void theHiddenLogoutTakesTwoLongPressesAndThePasswordAndReturnsToTheLoginForm() {
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        // One long press shows no dialog. A second one opens the password dialog.
        home.findViewById(R.id.ivC3).performLongClick();
        assertNull(latestDialog());
        home.findViewById(R.id.ivC3).performLongClick();
        enter(PASSWORD);
        // The correct password clears KEY_MAC_KEY and starts LoginActivity. Opened with that
        // intent, the form stays up and starts nothing, unlike a login screen that finds a stored
        // key.
        assertEquals("", SpUtils.getString(AppConfig.KEY_MAC_KEY));
        Intent login = next(home, LoginActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.PERMISSIONS);
        LoginActivity form = open(LoginActivity.class, login);
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aFirstLoginOpensTheProfileEditor() {
        // An empty nickname makes the home open the profile editor at once, with isFirst set.
        user().addProperty("student_nick", "");
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        Intent edit = next(home, EditProfileActivity.class);
        assertTrue(edit.getBooleanExtra("isFirst", false));
    }

    @Test
    public void theVolumeKeySequenceAndThePasswordOpenTheSuperSettings() {
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        // Eight presses, down down up up up up down down, open the password dialog.
        for (char key : "--++++--".toCharArray()) {
            int code = key == '+' ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
            home.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        enter("0000");
        // A wrong password only shows a toast, so the key sequence has to be repeated to get the
        // dialog back.
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        for (char key : "--++++--".toCharArray()) {
            int code = key == '+' ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
            home.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        enter(PASSWORD);
        next(home, SettingActivity.class);
    }

    @Test
    public void newerScratchResourcesAreDownloadedAndUnpackedForTheEditor() {
        // An older stored editor version makes the home download the resource package and unpack
        // it under ROOT_PATH. Afterwards the stored version reads 2.0.0.
        SpUtils.putString(AppConfig.scratchVersionKey, "1.0.0");
        open(ScratchMainActivity.class, null);
        assertTrue(new File(AppConfig.ROOT_PATH, "scratch-gui/index.html").isFile());
        assertEquals("2.0.0", SpUtils.getString(AppConfig.scratchVersionKey));
        assertEquals("资源包准备完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutItsPermissionsTheHomeCloses() {
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        // Request code 10 with one of the two permissions denied is enough for the home to show a
        // toast and finish.
        home.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        TestEnv.idle();
        assertEquals("应用未获取到权限，无法正常使用哦", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeworkTileWithoutCoursesHidesItsLoading() throws InterruptedException {
        // With an empty course list on the server, the homework tile must still close its loading
        // dialog. The 400 ms real-time sleep lets the request finish first.
        server.obj("scratch").add("courses", new JsonArray());
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        click(home.findViewById(R.id.ivC2));
        Thread.sleep(400);
        TestEnv.idle();
        assertFalse(home.loadingDialog.isShowing());
    }
}
