/*
 * Drives the ai hub screens under Robolectric through ScreenTest's helpers (open, next, click,
 * text, latestDialog, closeScreens), with the backend answering every request the screens make.
 * Each test starts on the MainActivity that setUp opens and reaches the screen it checks by
 * clicking tabs and list rows. Each started screen is then opened from the intent the previous
 * screen fired. RxJava's computation scheduler is swapped for a TestScheduler before anything
 * opens, so the completion dialog's count-up moves only when a test advances timers. The lesson's
 * playback moves with TestEnv's idle time. Teardown closes the screens, drops the shared player
 * and restores the default scheduler.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.ai.activity.ArtWorkDetailActivity;
import com.zalvolin.code.ai.activity.CodeWorkDetailActivity;
import com.zalvolin.code.ai.activity.MyWorkActivity;
import com.zalvolin.code.ai.activity.OrgCourseActivity;
import com.zalvolin.code.ai.activity.OrgVideoActivity;
import com.zalvolin.code.ai.dialog.OrgCompleteDialog;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.OrgCourseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.ExitConfirmDialog;
import unnamed.SpUtils;

/** The ai hub's my works with the work details, the organisation's courses and their video lesson. */
public class AiWorksTest extends ScreenTest {
    /**
     * The screen every test starts from; its tabs and fragments lead to my works and the
     * organisation's courses, and its personInfo shows whether earned coins reached the main
     * screen.
     */
    private MainActivity main;
    /** The count-up of the settlement dialog and the lesson's timers run on this clock. */
    private final TestScheduler timers = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        // The handler must be in place before MainActivity opens, so a computation timer created
        // while the screens open already runs on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        main = open(MainActivity.class, null);
    }

    @After
    public void close() {
        // Resetting the handler to null returns RxJava to its default computation scheduler, so
        // the test clock never leaks into the next test; releasing AppLifecycle drops the player
        // instance the lesson tests reach through getInstance.
        closeScreens();
        AppLifecycle.releaseInstance();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // only ask for rows that are visible after the preceding idle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int resource(Drawable drawable) {
        // Reads the drawable resource a Drawable was created from, so icons can be compared by
        // their R.drawable id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Waits for a picture the server sends. */
    private static Drawable picture(ImageView view) throws InterruptedException {
        // Polls up to 200 times with a 10 ms sleep, about two seconds, and runs the main looper
        // each round so the loaded picture can be set; if nothing arrives it returns null, which
        // the callers' assertNotNull reports.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            TestEnv.idle();
        }
        return view.getDrawable();
    }

    private MyWorkActivity myWorks() {
        // The mine tab must be idled before its fragment's view can be searched for the my-works
        // entry; the MyWorkActivity is then opened from the intent main started.
        main.mRadioMine.performClick();
        TestEnv.idle();
        click(main.mineFragment.getView(), R.id.tvMyWork);
        return open(MyWorkActivity.class, next(main, MyWorkActivity.class));
    }

    private OrgCourseActivity orgCourses() {
        // The same path as myWorks, through the show tab and the organisation fragment's courses
        // entry.
        main.mRadioShow.performClick();
        TestEnv.idle();
        click(main.orgFragment.getView(), R.id.tvOrgCourses);
        return open(OrgCourseActivity.class, next(main, OrgCourseActivity.class));
    }

    /** The video lesson of the first course (20 s, 5 coins), as the course screen opens it. */
    private OrgVideoActivity lesson() {
        OrgCourseActivity org = orgCourses();
        // Tapping the first row of the first course type is what starts the lesson; the intent the
        // course screen fires is used to open it.
        item(org.findViewById(R.id.recycleView), 0).performClick();
        return open(OrgVideoActivity.class, next(org, OrgVideoActivity.class));
    }

    /**
     * The art tab is the one shown on opening and holds one work; the code tab holds two projects,
     * and each detail screen shows the work's title, upload date, age and picture.
     */
    @Test
    public void myWorksListsTheStudentsArtWorksAndProjectsAndOpensTheirDetails() throws Exception {
        MyWorkActivity works = myWorks();
        assertEquals("小明", works.mTvName.getText().toString());
        assertEquals(1, works.mWorkList.getAdapter().getItemCount());
        item(works.mWorkList, 0).performClick();
        ArtWorkDetailActivity art = open(ArtWorkDetailActivity.class, next(works, ArtWorkDetailActivity.class));
        // The expected age is counted in whole years from the birth date to today in the Shanghai
        // time zone, so it follows the current date instead of being fixed.
        int age = Period.between(LocalDate.of(2015, 3, 7), LocalDate.now(ZoneId.of("Asia/Shanghai"))).getYears();
        assertEquals("小明", art.mTvName.getText().toString());
        assertEquals("星河学堂", art.mTvOrgName.getText().toString());
        assertEquals(age + "岁", art.mTvAge.getText().toString());
        assertEquals("上传时间：2024-05-01", art.mTvDate.getText().toString());
        assertEquals("彩虹桥", art.mTvWorkTitle.getText().toString());
        // The work picture arrives from the server asynchronously, so picture waits for it.
        assertNotNull(picture(art.mIvWork));

        // Tapping the code tab replaces the list with the student's two projects, and the first
        // row opens the code work detail.
        click(works.getWindow().getDecorView(), R.id.mCodeWork);
        assertEquals(2, works.mWorkList.getAdapter().getItemCount());
        item(works.mWorkList, 0).performClick();
        CodeWorkDetailActivity code = open(CodeWorkDetailActivity.class, next(works, CodeWorkDetailActivity.class));
        assertEquals("小猫跳舞", code.mTvWorkTitle.getText().toString());
        assertEquals("上传时间：2024-05-01", code.mTvDate.getText().toString());
        assertEquals(age + "岁", code.mTvAge.getText().toString());
        assertNotNull(picture(code.mIvWork));
    }

    /**
     * The first course type shows with a coin total of 120 and its two courses; the picker
     * switches to the second type, and a row starts the lesson with its position and its type's
     * course list.
     */
    @Test
    public void orgCoursesShowTheTypesCoursesAndCoinsThePickerSwitchesTypeAndACourseOpensItsLesson() {
        OrgCourseActivity org = orgCourses();
        View screen = org.getWindow().getDecorView();
        RecyclerView list = org.findViewById(R.id.recycleView);
        LinearLayout dots = org.findViewById(R.id.container);
        assertEquals("创意编程", text(screen, R.id.tvLessonTitle1));
        assertEquals("120", text(screen, R.id.tvStage));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("认识角色", text(item(list, 0), R.id.tvCourseName));
        // One dot per course: two courses give two dots.
        assertEquals(2, dots.getChildCount());

        click(screen, R.id.tvLessonTitle1);
        // The picker dialog's llCourses holds one TextView per course type, and child 1 is the
        // second type.
        LinearLayout types = latestDialog().findViewById(R.id.llCourses);
        assertEquals("趣味科学", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        // Idling lets the courses of the newly picked type load before the list and dots are
        // checked.
        TestEnv.idle();
        assertEquals("趣味科学", text(screen, R.id.tvLessonTitle1));
        // The picked type has a single course, so the list and the dots both shrink to one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, dots.getChildCount());

        item(list, 0).performClick();
        Intent lesson = next(org, OrgVideoActivity.class);
        // The lesson gets the row's position and the whole serialised course list of the current
        // type, so position 0 names the first course of the new type.
        assertEquals(0, lesson.getIntExtra("position", -1));
        assertEquals("会变色的水", ((List<OrgCourseBean>) lesson.getSerializableExtra("OrgCourse")).get(0).getCourse_name());
    }

    @Test
    public void theLessonPlaysToItsEndThenTheCoinsTheServerAddsCountUpAndTheMainScreenRefreshes() {
        OrgVideoActivity video = lesson();
        View screen = video.getWindow().getDecorView();
        assertEquals("认识角色", text(screen, R.id.tvVideoTitle));
        assertEquals("00:20", text(screen, R.id.total));
        // 10.5 s of idling plays half the 20 s lesson, and the current label shows whole seconds:
        // 00:10.
        TestEnv.idleFor(10500);
        assertEquals("00:10", text(screen, R.id.current));

        // Another 10 s passes the end, and the server adds the course's 5 coins to the user: 120 +
        // 5 = 125.
        TestEnv.idleFor(10000);
        assertEquals(125, server.list("users").get(0).getAsJsonObject().get("gold_count").getAsInt());
        OrgCompleteDialog dialog = (OrgCompleteDialog) latestDialog();
        // The dialog starts at the old total and shows the gain; 2 s on the test clock runs the
        // count-up to 125.
        assertEquals("120", dialog.tvStage.getText().toString());
        assertEquals("+5", dialog.tvAddCurrency.getText().toString());
        timers.advanceTimeBy(2000, TimeUnit.MILLISECONDS);
        TestEnv.idle();
        assertEquals("125", dialog.tvStage.getText().toString());
        // The main screen's personInfo has been refreshed to the server's new total as well.
        assertEquals(125, main.personInfo.getGold_count());

        // tvNext finishes the lesson screen.
        click(dialog.getWindow().getDecorView(), R.id.tvNext);
        assertTrue(video.isFinishing());
    }

    @Test
    public void eachCoinSoundOfTheCountUpReleasesThePlayerBeforeIt() {
        // The dialog is built directly with 120 coins, a gain of 2 and an empty callback.
        OrgCompleteDialog dialog = new OrgCompleteDialog(main, 120, 2, () -> {
        });
        dialog.show();
        timers.advanceTimeBy(400, TimeUnit.MILLISECONDS);
        TestEnv.idle();
        // After 400 ms the first coin sound's player sits in the static mediaPlayer field; after
        // another 400 ms the next coin has replaced it, and the first player must have been
        // released, which its shadow reports as END.
        MediaPlayer first = OrgCompleteDialog.mediaPlayer;
        timers.advanceTimeBy(400, TimeUnit.MILLISECONDS);
        TestEnv.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        dialog.dismiss();
    }

    @Test
    public void theLessonsControlsPauseSeekGoBackSpeedUpScaleAndLeaveOnlyWhenConfirmed() {
        OrgVideoActivity video = lesson();
        View screen = video.getWindow().getDecorView();
        AppLifecycle player = AppLifecycle.getInstance();
        ImageView status = video.findViewById(R.id.ivStatus);
        // ivStatus shows pause while the lesson plays; tapping the video centre pauses it,
        // switches the icon and keeps the position still for 2 s, and tapping ivStatus plays
        // again.
        assertEquals(R.drawable.pause, resource(status.getDrawable()));
        click(screen, R.id.video_center);
        assertEquals(R.drawable.play_logic, resource(status.getDrawable()));
        long paused = player.getCurrentPosition();
        TestEnv.idleFor(2000);
        assertEquals(paused, player.getCurrentPosition());
        click(screen, R.id.ivStatus);

        SeekBar progress = video.findViewById(R.id.progress);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(progress).getOnSeekBarChangeListener();
        // The listener is driven by hand in the order a drag produces: start tracking, a user
        // change to 50, stop; here 50 is half the bar, so the 20 s lesson seeks to 10000 ms.
        seek.onStartTrackingTouch(progress);
        seek.onProgressChanged(progress, 50, true);
        seek.onStopTrackingTouch(progress);
        assertEquals(10000, player.getCurrentPosition());
        // video_back moves back 5 s: 10000 to 5000.
        click(screen, R.id.video_back);
        assertEquals(5000, player.getCurrentPosition());

        String[] speeds = {"0.5X", "1.0X", "1.5X", "2.0X"};
        // Four taps step the label through the listed speeds and leave it at 2.0X; a fifth tap
        // returns it to 1.0X.
        for (String speed : speeds) {
            click(screen, R.id.video_speed);
            assertEquals(speed, text(screen, R.id.video_speed));
        }
        long before = player.getCurrentPosition();
        long start = SystemClock.uptimeMillis();
        TestEnv.idleFor(1000);
        // At 2.0X the position grows by twice the elapsed uptime, measured with uptimeMillis so
        // any difference between idleFor's request and the clock's actual advance is counted: one
        // second moves it about 2000 ms.
        assertEquals(before + 2 * (SystemClock.uptimeMillis() - start), player.getCurrentPosition());
        click(screen, R.id.video_speed);
        assertEquals("1.0X", text(screen, R.id.video_speed));

        View fullscreen = video.findViewById(R.id.mBtnFullscreen);
        assertEquals(R.drawable.icon_full_screen, resource(fullscreen.getBackground()));
        // The fullscreen button swaps to its exit icon, and the surface view is given an animation
        // that scales the video.
        click(screen, R.id.mBtnFullscreen);
        assertEquals(R.drawable.icon_full_screen_no, resource(fullscreen.getBackground()));
        assertNotNull(video.findViewById(R.id.surface_view).getAnimation());

        // A released back key opens the exit dialog and pauses the video; cancel resumes it, and
        // ivExit followed by confirm finishes the screen.
        video.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ExitConfirmDialog confirm = (ExitConfirmDialog) latestDialog();
        assertEquals(R.drawable.play_logic, resource(status.getDrawable()));
        click(confirm.getWindow().getDecorView(), R.id.btnTipCancel);
        assertEquals(R.drawable.pause, resource(status.getDrawable()));
        click(screen, R.id.ivExit);
        click(latestDialog().getWindow().getDecorView(), R.id.btnTipConfirm);
        assertTrue(video.isFinishing());
    }

    @Test
    public void theLessonKeepsItsScaleWhenTheAppGoesToTheBackgroundAndReturns() {
        OrgCourseActivity org = orgCourses();
        item(org.findViewById(R.id.recycleView), 0).performClick();
        // start returns the controller instead of the activity, so the test can pause and resume
        // the lesson as the app does when it goes to the background and comes back; the fullscreen
        // button must still show its normal icon afterwards.
        ActivityController<OrgVideoActivity> lesson = start(OrgVideoActivity.class, next(org, OrgVideoActivity.class));
        View fullscreen = lesson.get().findViewById(R.id.mBtnFullscreen);
        assertEquals(R.drawable.icon_full_screen, resource(fullscreen.getBackground()));
        lesson.pause().resume();
        assertEquals(R.drawable.icon_full_screen, resource(fullscreen.getBackground()));
    }

    @Test
    public void myWorksPinsItsTabsPastTheHeaderShowsAnEmptyListAndFetchesATabAgainAfterAFailure() {
        // An empty projects array on the server leaves the code tab with nothing to list.
        server.obj("scratch").add("projects", new JsonArray());
        MyWorkActivity works = myWorks();
        // Scrolling down 2000 moves the tab bar into the pinned llFixed; scrolling back to 0
        // returns it to its place inside the header.
        works.mScrollView.onScrollChanged(0, 2000, 0, 0);
        assertEquals(works.llFixed, works.mRgWork.getParent());
        works.mScrollView.onScrollChanged(0, 0, 0, 2000);
        assertEquals(works.insideFixedBarParent, works.mRgWork.getParent());

        String url = AppConfig.baseUrl;
        // With baseUrl aimed at a local port nothing listens on, the code tab's request fails and
        // scratchProjects stays null; the real url is restored before the tabs are tapped again.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        click(works.getWindow().getDecorView(), R.id.mCodeWork);
        assertNull(works.scratchProjects);
        AppConfig.baseUrl = url;
        click(works.getWindow().getDecorView(), R.id.mArtWork);
        click(works.getWindow().getDecorView(), R.id.mCodeWork);
        // Going to the art tab and back fetches the code tab again, and the now empty list shows
        // the mIvNull image.
        assertEquals(0, works.mWorkList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, works.mIvNull.getVisibility());
    }

    @Test
    public void withoutTheServerTheOrgTabOpensNoCourses() {
        main.mRadioShow.performClick();
        TestEnv.idle();
        String url = AppConfig.baseUrl;
        // The course request fails on the dead address, so a no-network toast shows and no
        // activity is started; baseUrl is restored right after the tap so later requests reach the
        // server.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        click(main.orgFragment.getView(), R.id.tvOrgCourses);
        AppConfig.baseUrl = url;
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLessonCompletedBeforeAddsNoCoins() {
        // A done record for user 1 and course 1 marks the first lesson as already completed.
        JsonObject done = new JsonObject();
        done.addProperty("user_id", 1);
        done.addProperty("org_course_id", 1);
        server.obj("ai").getAsJsonArray("org_courses_done").add(done);
        lesson();
        // Past the 20 s end the dialog still shows 120, both coin-gain views are gone, and the
        // server's gold is unchanged at 120.
        TestEnv.idleFor(20500);
        OrgCompleteDialog dialog = (OrgCompleteDialog) latestDialog();
        assertEquals("120", dialog.tvStage.getText().toString());
        assertEquals(View.GONE, dialog.tvAddCurrency.getVisibility());
        assertEquals(View.GONE, dialog.ivAddCurrency.getVisibility());
        assertEquals(120, server.list("users").get(0).getAsJsonObject().get("gold_count").getAsInt());
    }
}
