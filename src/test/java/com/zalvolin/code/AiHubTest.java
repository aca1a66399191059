/*
 * Drives the ai hub against the shared test server. Each test opens MainActivity and reads what
 * its home, org and mine fragments render from the server's JSON. Some tests first change that
 * JSON through server.obj("ai") or user() and trigger a reload, to see which tab picks the change
 * up. Tabs are switched with their radio buttons, and each switch is followed by TestEnv.idle() so
 * the switch and its load finish before any check. The update tests follow one path from the offer
 * dialog through the progress dialog to the installer intent, and assertInstalled checks that end
 * for both the hub and the about screen.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.ai.activity.AboutActivity;
import com.zalvolin.code.ai.activity.EditPersonalInfoActivity;
import com.zalvolin.code.ai.activity.HowStudyActivity;
import com.zalvolin.code.ai.activity.MyDataActivity;
import com.zalvolin.code.ai.activity.MyWorkActivity;
import com.zalvolin.code.ai.activity.OrgCourseActivity;
import com.zalvolin.code.ai.activity.ProtocolActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.ArtMainActivity;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.RxMsgBean;
import com.zalvolin.code.logic.activity.LogicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.ExitConfirmDialog;
import unnamed.RxBus;
import unnamed.SpUtils;
import unnamed.UpdateProgressDialog;

/** The ai hub's main screen with its three tabs, the about screen and the how-to-study help. */
public class AiHubTest extends ScreenTest {

    private MainActivity main() {
        return open(MainActivity.class, null);
    }

    @Test
    public void theThreeTabsShowWhatTheServerHolds() {
        MainActivity main = main();
        View home = main.homeFragment.getView();
        assertEquals("星河学堂", text(home, R.id.tvOrgName));
        LinearLayout courses = home.findViewById(R.id.llCourses);
        assertEquals(2, courses.getChildCount());
        assertEquals("美术启蒙", text(courses.getChildAt(0), R.id.tvCourseTitle));
        // The second course's price line joins the current price and the original one with two
        // spaces.
        assertEquals("¥0  原价¥1599", text(courses.getChildAt(1), R.id.tvCoursePrice));
        assertTrue(text(home, R.id.tvTeacher).startsWith("班主任：王老师"));

        main.mRadioShow.performClick();
        // Idling lets the fragment transaction, which commit() runs later, and the tab's data load
        // finish before the checks.
        TestEnv.idle();
        // Switching tabs hides the previous fragment instead of removing it, so its view stays
        // reachable.
        assertTrue(main.homeFragment.isHidden());
        assertEquals("星河学堂", text(main.orgFragment.getView(), R.id.tvOrgName));

        main.mRadioMine.performClick();
        TestEnv.idle();
        View mine = main.mineFragment.getView();
        assertTrue(main.orgFragment.isHidden());
        assertEquals("小明", text(mine, R.id.tvMineName));
        // The info line is gender label and birthday, then a newline, then phone and org name,
        // with each pair joined by two spaces.
        assertEquals("男孩  2015-03-07\n13800000001  星河学堂", text(mine, R.id.tvMineInfo));
        assertEquals("金币 120   学习 15 天   作品 3", text(mine, R.id.tvMineCounts));
    }

    @Test
    public void theTabsOpenTheScreensTheirDataNames() {
        MainActivity main = main();
        LinearLayout courses = main.homeFragment.getView().findViewById(R.id.llCourses);
        courses.getChildAt(0).performClick();
        // The screen a course opens follows the course's data: the first course here leads to
        // ArtMainActivity and the second to LogicMainActivity.
        next(main, ArtMainActivity.class);
        courses.getChildAt(1).performClick();
        next(main, LogicMainActivity.class);
        click(main.homeFragment.getView(), R.id.tvHowStudy);
        // The help picture's URL travels as the learn_help extra and is built from the server base
        // plus files/ai/help.png.
        assertEquals(server.baseUrl() + "files/ai/help.png", next(main, HowStudyActivity.class).getStringExtra("learn_help"));

        main.mRadioShow.performClick();
        TestEnv.idle();
        click(main.orgFragment.getView(), R.id.tvOrgCourses);
        next(main, OrgCourseActivity.class);

        main.mRadioMine.performClick();
        TestEnv.idle();
        click(main.mineFragment.getView(), R.id.tvMyData);
        // My data and my work both receive the loaded profile as the serializable personInfo
        // extra.
        assertEquals("小明", ((PersonInfo) next(main, MyDataActivity.class).getSerializableExtra("personInfo")).getStudent_name());
        click(main.mineFragment.getView(), R.id.tvMyWork);
        assertEquals(1, ((PersonInfo) next(main, MyWorkActivity.class).getSerializableExtra("personInfo")).getId());
        click(main.mineFragment.getView(), R.id.tvAbout);
        next(main, AboutActivity.class);
    }

    @Test
    public void pullToRefreshReloadsTheCheckedTabOnly() {
        MainActivity main = main();
        main.mRadioMine.performClick();
        TestEnv.idle();
        // Both the profile and the org name change on the server, but only the checked mine tab
        // should reload.
        user().addProperty("student_name", "小红");
        server.obj("ai").getAsJsonObject("org").addProperty("org_name", "新学堂");
        // SwipeRefreshLayout has no getter for its listener, so it is read from the mListener
        // field; setRefreshing(true) alone does not call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.mSwipeRefreshLayout, "mListener");
        main.mSwipeRefreshLayout.setRefreshing(true);
        pull.onRefresh();
        TestEnv.idle();
        assertEquals("小红", text(main.mineFragment.getView(), R.id.tvMineName));
        // The activity's org info keeps the old name because the org tab was not the checked one.
        assertEquals("星河学堂", main.orgInfo.getOrg_name());
        assertFalse(main.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void busMessages201To203ReloadTheirTab() {
        MainActivity main = main();
        // All three sources change first, so each bus message below shows by its effect which data
        // it reloads.
        server.obj("ai").getAsJsonObject("home").getAsJsonArray("org_course_infos").get(0).getAsJsonObject().addProperty("title", "美术进阶");
        server.obj("ai").getAsJsonObject("org").addProperty("org_name", "新学堂");
        user().addProperty("student_name", "小红");
        View home = main.homeFragment.getView();

        // 201 reloads the home course list but leaves the profile as it was.
        RxBus.getInstance().post(new RxMsgBean(201));
        TestEnv.idle();
        assertEquals("美术进阶", text(((LinearLayout) home.findViewById(R.id.llCourses)).getChildAt(0), R.id.tvCourseTitle));
        assertEquals("小明", main.personInfo.getStudent_name());
        RxBus.getInstance().post(new RxMsgBean(202));
        TestEnv.idle();
        // 202 reloads the org info, and the home fragment's org name shows the change.
        assertEquals("新学堂", text(home, R.id.tvOrgName));
        RxBus.getInstance().post(new RxMsgBean(203));
        TestEnv.idle();
        assertEquals("小红", main.personInfo.getStudent_name());
    }

    @Test
    public void aProfileWithoutNameOpensTheFirstProfile() {
        // An empty name makes the hub send the student to the profile form as soon as it opens.
        user().addProperty("student_name", "");
        next(main(), EditPersonalInfoActivity.class);
    }

    @Test
    public void aNewerAppIsOfferedDownloadedWithProgressAndInstalled() {
        MainActivity main = main();
        // The fixture's app_update is offered, so opening the hub shows the update offer at once.
        ExitConfirmDialog offer = (ExitConfirmDialog) latestDialog();
        assertEquals("发现新版本，是否进行升级", text(offer.getWindow().getDecorView(), R.id.tvTipMessage));
        click(offer.getWindow().getDecorView(), R.id.btnTipConfirm);
        assertInstalled(main);
    }

    /** The download finished behind the progress dialog and the APK went to the installer. */
    private void assertInstalled(Activity activity) {
        Dialog progress = latestDialog();
        assertTrue(progress instanceof UpdateProgressDialog);
        // The bar reached 100 before the dialog was dismissed, so progress was reported to the
        // end.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pbUpdate)).getProgress());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file under DOWNLOAD_PATH shows the download was written before the installer
        // was started.
        assertTrue(new File(AppConfig.DOWNLOAD_PATH, "com.zalvolin.code.ai21_2.apk").length() > 0);
    }

    @Test
    public void backTwiceQuicklyExits() {
        MainActivity main = main();
        // The first back press only warns with a toast, and a second one straight after finishes
        // the hub.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTheServerTheOrgTabStaysOnTheLastTabUntilItsDataComes() {
        String url = AppConfig.baseUrl;
        // Every request to this address fails, as the no-network toast shows; the saved URL is put
        // back for the second half.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        MainActivity main = main();
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        main.mRadioShow.performClick();
        TestEnv.idle();
        // The org tab refuses to open without its data: the home radio stays checked and no org
        // fragment is created.
        assertTrue(main.mRadioMain.isChecked());
        assertNull(main.orgFragment);

        AppConfig.baseUrl = url;
        // With the server back, a new click loads the org data and only then shows the tab.
        main.mRadioShow.performClick();
        TestEnv.idle();
        assertTrue(main.mRadioShow.isChecked());
        assertEquals("星河学堂", text(main.orgFragment.getView(), R.id.tvOrgName));
    }

    @Test
    public void aboutShowsVersionAndAccountUpdatesAndOpensTheAgreements() {
        main();
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("版本号：1.0.0_1_21", about.mTvVersionName.getText().toString());
        assertEquals("13800000001", about.mTvAcount.getText().toString());
        // The button label already says a newer version exists, and tapping it runs the same
        // offer, progress and install path.
        assertEquals("发现新版本", about.mBtnNewVersion.getText().toString());

        click(about.getWindow().getDecorView(), R.id.mBtnNewVersion);
        click(latestDialog().getWindow().getDecorView(), R.id.btnTipConfirm);
        assertInstalled(about);

        click(about.getWindow().getDecorView(), R.id.cvUserProtocol);
        // Both agreements open ProtocolActivity, which is told apart only by the type extra, User
        // or Privacy.
        assertEquals("User", next(about, ProtocolActivity.class).getStringExtra("type"));
        click(about.getWindow().getDecorView(), R.id.cvPrivacyProtocol);
        assertEquals("Privacy", next(about, ProtocolActivity.class).getStringExtra("type"));
    }

    @Test
    public void anAppThatIsNotNewerIsNotOfferedAndAFailedDownloadSaysSo() {
        // This is the server's live JSON, so changing it alters the next answers without
        // restarting anything.
        JsonObject update = server.obj("ai").getAsJsonObject("app_update");
        update.addProperty("version_code", 1);
        main();
        // instanceof is false for null as well, so this holds whether no dialog or some other
        // dialog is the latest.
        assertFalse(latestDialog() instanceof ExitConfirmDialog);
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("已是最新版本", about.mBtnNewVersion.getText().toString());
        click(about.getWindow().getDecorView(), R.id.mBtnNewVersion);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        update.addProperty("version_code", 3);
        // Pointing the download at folder "missing" keeps the offer but makes the download fail,
        // and no installer is started.
        update.addProperty("folder", "missing");
        click(about.getWindow().getDecorView(), R.id.mBtnNewVersion);
        click(latestDialog().getWindow().getDecorView(), R.id.btnTipConfirm);
        assertEquals("下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog().isShowing());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void howToStudyShowsTheHelpPictureFromItsExtra() throws Exception {
        Intent intent = new Intent().putExtra("learn_help", server.baseUrl() + "files/ai/help.png");
        HowStudyActivity how = open(HowStudyActivity.class, intent);
        ImageView picture = how.mIvPic;
        // The picture arrives asynchronously, so this polls up to 200 rounds of 10 ms, about two
        // seconds, idling each round and stopping once a drawable is set.
        for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            TestEnv.idle();
        }
        assertNotNull(picture.getDrawable());
        // The intrinsic height ties the drawable to the served picture.
        assertEquals(48, picture.getDrawable().getIntrinsicHeight());
    }
}
