/*
 * Robolectric tests that drive the art module's screens against the test server's seeded art data:
 * each test opens a screen, taps its views and checks the texts, counts, stored preferences and
 * started intents that follow. They rely on helpers inherited from ScreenTest (open, click, next,
 * latestDialog, fetch, server) and on SpUtils preferences. Many tests preset the stored age range
 * id before opening the course screen, so the stage is already chosen. centred waits for a
 * carousel to settle before handing back its middle card, and project reads a project's record
 * straight from the server's data to check its read flag.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.AliVideoArtActivity;
import com.zalvolin.code.art.activity.ArtCourseActivity;
import com.zalvolin.code.art.activity.ArtLevelActivity;
import com.zalvolin.code.art.activity.ArtMainActivity;
import com.zalvolin.code.art.activity.ExpandActivity;
import com.zalvolin.code.art.activity.GalleryActivity;
import com.zalvolin.code.art.activity.GalleryDetailsActivity;
import com.zalvolin.code.art.activity.ReportActivity;
import com.zalvolin.code.art.activity.TeacherCallActivity;
import com.zalvolin.code.art.dialog.ArtAgeChooseDialog;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.logic.bean.LogicLevelBean;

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

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CourseChooseDialog;
import unnamed.SpUtils;
import unnamed.TimeFormatter;

/** The art module: its entry, the course carousel, the expand checkpoints. */
public class ArtTest extends ScreenTest {

    /**
     * Runs before every test, so a carousel position set by an earlier test, such as card 2 left
     * by aSideCardScrollsToTheCentre, is not the starting value of the next one.
     */
    @Before
    public void setUp() throws Exception {
        // A new process: the carousels' positions are static.
        ArtCourseActivity.currentPosition = 0;
        ExpandActivity.selectedIndex = 0;
    }

    /** The card at the carousel's centre, once the carousel has settled. */
    private static View centred(RecyclerView carousel) {
        // The half-second idle lets the carousel's scroll finish first;
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, and
        // reading itemView from it would then throw.
        TestEnv.idleFor(500);
        // The parameter is typed RecyclerView but must really be a DiscreteScrollView, since
        // getCurrentItem is read from it; any other RecyclerView throws ClassCastException here.
        return carousel.findViewHolderForAdapterPosition(((DiscreteScrollView) carousel).getCurrentItem()).itemView;
    }

    /**
     * Each icon on the main screen must start its matching activity; next returns the started
     * intent so its extras can be read.
     */
    @Test
    public void entryOpensCoursesGalleryAndTheExpandCheckpoints() {
        ArtMainActivity main = open(ArtMainActivity.class, null);
        click(main.findViewById(R.id.ivCourse));
        next(main, ArtCourseActivity.class);
        click(main.findViewById(R.id.ivGallery));
        next(main, GalleryActivity.class);
        click(main.findViewById(R.id.ivExpand));
        // The expand checkpoints travel as the serializable extra expandData; the seed has two,
        // led by art-x1, the same card expandShowsItsCheckpoints later finds centred.
        List<CheckPointBean> expand = (List<CheckPointBean>) next(main, ExpandActivity.class).getSerializableExtra("expandData");
        assertEquals(2, expand.size());
        assertEquals("art-x1", expand.get(0).getUuid());
    }

    /**
     * No age range is stored here, so the course screen opens with its stage dialog already
     * showing.
     */
    @Test
    public void courseScreenKeepsTheChosenStageAndOpensACheckpointsLevels() {
        ArtCourseActivity courses = open(ArtCourseActivity.class, null);
        ArtAgeChooseDialog ages = courses.ageChooseDialog;
        assertTrue(ages.isShowing());
        assertEquals("启蒙 3-4岁", ages.tvRangeName1.getText().toString());
        // Stage one maps to age range id 4, which the dialog stores before closing itself.
        click(ages.tvStageOne);
        assertEquals(4, SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1));
        assertFalse(ages.isShowing());
        assertEquals("L1 启蒙 3-4岁", courses.tvStage.getText().toString());
        assertEquals("创意美术（上）", courses.tvLessonTitle.getText().toString());
        // Three checkpoint cards, and the dot container holds one child per card.
        assertEquals(3, courses.discreteScrollView.getAdapter().getItemCount());
        LinearLayout dots = courses.container;
        assertEquals(3, dots.getChildCount());

        // The centred card is the first checkpoint, so its uuid, course name and checkpoint type 1
        // must reach ArtLevelActivity.
        click(centred(courses.discreteScrollView));
        Intent level = next(courses, ArtLevelActivity.class);
        assertEquals("art-cp1", level.getStringExtra("uuid"));
        assertEquals("彩虹桥", level.getStringExtra("courseName"));
        assertEquals(1, level.getIntExtra("checkpointType", 0));
    }

    @Test
    public void coursePickerSwitchesTheCourseAndItsCheckpoints() {
        // Presetting range id 4, the value stage one stores, gives the stage that the dialog flow
        // would otherwise choose.
        SpUtils.putInt(AppConfig.SP_KEY_AGE_RANGE_ID, 4);
        ArtCourseActivity courses = open(ArtCourseActivity.class, null);
        click(courses.tvLessonTitle);
        // The course picker is the latest dialog; its llCourses rows follow the course order, so
        // index 1 is the second course.
        CourseChooseDialog picker = (CourseChooseDialog) latestDialog();
        LinearLayout rows = picker.findViewById(R.id.llCourses);
        assertEquals("创意美术（下）", ((TextView) rows.getChildAt(1)).getText().toString());
        click(rows.getChildAt(1));
        assertEquals("创意美术（下）", courses.tvLessonTitle.getText().toString());
        // Choosing that row stores its uuid art-c2 and reloads the carousel to that course's
        // single checkpoint, with the dots following: one card, one dot.
        assertEquals("art-c2", SpUtils.getString(AppConfig.SP_KEY_COURSE_UUID));
        assertEquals(1, courses.discreteScrollView.getAdapter().getItemCount());
        assertEquals(1, courses.container.getChildCount());
    }

    @Test
    public void anAgeWithoutCoursesShowsTheEmptyView() {
        // Range id 6 has no courses in the seed, which drives the empty case.
        SpUtils.putInt(AppConfig.SP_KEY_AGE_RANGE_ID, 6);
        ArtCourseActivity courses = open(ArtCourseActivity.class, null);
        assertEquals(View.VISIBLE, courses.ivNoneDate.getVisibility());
        // INVISIBLE rather than GONE, so the dot row keeps its space while empty.
        assertEquals(View.INVISIBLE, courses.container.getVisibility());
        assertEquals(0, courses.discreteScrollView.getAdapter().getItemCount());
        assertEquals("暂无课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStageChosenLeavesOnlyThatStageMarked() {
        // With id 4 stored, the dialog opened through clChoose shows stage one as the chosen one.
        SpUtils.putInt(AppConfig.SP_KEY_AGE_RANGE_ID, 4);
        ArtCourseActivity courses = open(ArtCourseActivity.class, null);
        click(courses.clChoose);
        ArtAgeChooseDialog ages = courses.ageChooseDialog;
        assertEquals("已选择", ages.tvStageOne.getText().toString());
        click(ages.tvStageTwo);
        // Stage two maps to id 5; choosing it re-enables and relabels stage one, so only one stage
        // stays marked.
        assertEquals(5, SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1));
        assertEquals("选择", ages.tvStageOne.getText().toString());
        assertTrue(ages.tvStageOne.isEnabled());
        assertEquals("已选择", ages.tvStageTwo.getText().toString());
    }

    @Test
    public void aStageTappedBeforeTheStagesHaveLoadedDoesNothing() {
        SpUtils.putInt(AppConfig.SP_KEY_AGE_RANGE_ID, 4);
        String url = AppConfig.baseUrl;
        // Port 1 on the loopback address has no listener, so the stages request fails and the
        // dialog never gets its stage list.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        try {
            ArtCourseActivity courses = open(ArtCourseActivity.class, null);
            click(courses.clChoose);
            click(courses.ageChooseDialog.tvStageTwo);
            // The tap on stage two therefore stores nothing: id 4 stays and the dialog remains
            // open.
            assertEquals(4, SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1));
            assertTrue(courses.ageChooseDialog.isShowing());
        } finally {
            // AppConfig.baseUrl is static, so it must be restored even when an assertion fails, or
            // later tests would talk to the dead address.
            AppConfig.baseUrl = url;
        }
    }

    @Test
    public void expandShowsItsCheckpointsAndOpensTheirLevels() {
        ArtMainActivity main = open(ArtMainActivity.class, null);
        click(main.findViewById(R.id.ivExpand));
        // The expand screen is opened on the very intent the main screen started, so it gets the
        // real expandData extra.
        ExpandActivity expand = open(ExpandActivity.class, next(main, ExpandActivity.class));
        // The stage picker is hidden on the expand screen.
        assertEquals(View.GONE, expand.clChoose.getVisibility());
        assertEquals(2, expand.discreteScrollView.getAdapter().getItemCount());
        assertEquals(2, expand.container.getChildCount());
        click(centred(expand.discreteScrollView));
        Intent level = next(expand, ArtLevelActivity.class);
        assertEquals("art-x1", level.getStringExtra("uuid"));
        assertEquals("拓展：剪纸", level.getStringExtra("courseName"));
    }

    @Test
    public void galleryShowsTheProjectsOfTheChosenAge() {
        // Opened without extras, the gallery follows the stored age: level L1's first course with
        // two projects.
        GalleryActivity gallery = open(GalleryActivity.class, null);
        assertEquals("L1 创意美术（上）", gallery.tvStage.getText().toString());
        assertEquals(2, gallery.rvCourse.getAdapter().getItemCount());
        click(gallery.clChoose);
        LinearLayout rows = latestDialog().findViewById(R.id.llRanges);
        // Index 4 of llRanges is the watercolour range, the one stored as id 5.
        TextView watercolour = (TextView) rows.getChildAt(4);
        assertEquals("水彩入门", watercolour.getText().toString());
        click(watercolour);
        assertEquals("L2 水彩入门", gallery.tvStage.getText().toString());
        assertEquals(1, gallery.rvCourse.getAdapter().getItemCount());
        // The chosen range is stored as JSON under ART_AGE_CURRENT; the check matches id 5 inside
        // that string.
        assertTrue(SpUtils.getString("ART_AGE_CURRENT").contains("\"id\":5"));
    }

    @Test
    public void theOtherTabsLateAnswerIsNotShownUnderThisTab() {
        GalleryActivity gallery = open(GalleryActivity.class, null);
        // onClick is called directly, twice with no idle in between, so the expand tab's request
        // is still outstanding when the system tab is chosen again.
        gallery.onClick(gallery.tvExpand);
        gallery.onClick(gallery.tvSystem);
        // Idling lets both answers arrive; a count of 2, the system list, shows the expand answer
        // arriving late was dropped.
        TestEnv.idle();
        assertEquals(2, gallery.rvCourse.getAdapter().getItemCount());
    }

    @Test
    public void aLateAnswerForTheAgeLeftIsNotKeptForTheNewOne() {
        GalleryActivity gallery = open(GalleryActivity.class, null);
        // The range dialog is opened first, then the tabs are switched back to back, then a new
        // age is picked while the earlier answers are pending.
        click(gallery.clChoose);
        gallery.onClick(gallery.tvExpand);
        gallery.onClick(gallery.tvSystem);
        click(((LinearLayout) latestDialog().findViewById(R.id.llRanges)).getChildAt(4));
        click(gallery.tvExpand);
        // The expand tab for the new age is empty, so nothing from the request made for the age
        // left behind may remain.
        assertEquals(0, gallery.rvCourse.getAdapter().getItemCount());
    }

    @Test
    public void galleryDetailsPageThroughTheProjectsAndMarkThemRead() {
        GalleryActivity gallery = open(GalleryActivity.class, null);
        // Tapping the second project card starts the details screen for a result under request
        // code 163.
        click(gallery.rvCourse.findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(163, request.requestCode);
        GalleryDetailsActivity details = open(GalleryDetailsActivity.class, request.intent);
        // Opened at the second project, the details page shows 2 / 2 and marks project 2 read on
        // the server, leaving project 1 unread.
        TestEnv.idleFor(500);
        assertEquals("2 / 2", details.tvPage.getText().toString());
        assertEquals(1, project(2).get("is_read").getAsInt());
        assertEquals(0, project(1).get("is_read").getAsInt());
        click(details.ivPrevious);
        // A full second lets the carousel scroll back to the first page before its counter and
        // read flag are checked.
        TestEnv.idleFor(1000);
        assertEquals("1 / 2", details.tvPage.getText().toString());
        assertEquals(1, project(1).get("is_read").getAsInt());
        assertEquals(GalleryActivity.CODE_RESULT, shadowOf(details).getResultCode());

        // Handing CODE_RESULT back to the gallery makes it reload, so the first card's unread
        // badge is gone.
        shadowOf(gallery).receiveResult(request.intent, GalleryActivity.CODE_RESULT, null);
        TestEnv.idle();
        assertEquals(View.GONE, gallery.rvCourse.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivUnread).getVisibility());
    }

    @Test
    public void galleryDetailsOpenedWithoutProjectsShowNone() {
        // An intent with no extras must still open, with an empty carousel instead of a failure.
        GalleryDetailsActivity details = open(GalleryDetailsActivity.class, new Intent());
        assertEquals(0, details.discreteScrollView.getAdapter().getItemCount());
    }

    /**
     * A linear scan of the seed's projects array by integer id; it returns null when no id
     * matches, so a wrong id ends the test with a NullPointerException at the caller.
     */
    private JsonObject project(int id) {
        for (JsonElement p : server.obj("art").getAsJsonArray("projects")) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void reportShowsTheSectionsReportAndCallsTheTeacher() {
        LogicLevelBean level = fetch(ApiClient.getInstance().getLogicLevel("art-cp1"));
        // Position 2 with the final flag true yields an intent aimed at ReportActivity, which the
        // next line checks.
        Intent intent = ActivityCleaner.sectionIntent(RuntimeEnvironment.getApplication(), 2, level.getSection_list(),
                level.getTask_uuid(), "art-cp1", true);
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        ReportActivity report = open(ReportActivity.class, intent);
        assertEquals("彩虹桥", report.tvCourseName.getText().toString());
        // The upload time is expected exactly as TimeFormatter renders the seed's epoch
        // milliseconds, after the fixed label.
        assertEquals("上传时间：" + TimeFormatter.format(1714527000000L), report.tvUpdateTime.getText().toString());
        // The work's relative resource path is resolved against the test server's base URL.
        assertEquals(server.baseUrl() + "uploads/rainbow-work.png", report.resourceUrl);
        // The age the seed's birthday (2015-03-07) gives today.
        int age = Period.between(LocalDate.of(2015, 3, 7), LocalDate.now(ZoneId.of("Asia/Shanghai"))).getYears();
        // The age is computed in the Asia/Shanghai zone, the same calendar the screen is checked
        // against, so the expected years follow today's date.
        assertEquals(age + "岁", report.tvStudentAge.getText().toString());
        assertEquals("色彩认知", report.tvFirst.getText().toString());
        assertEquals("构图", report.tvThree.getText().toString());
        assertEquals("12", report.tvStudyDay.getText().toString());
        assertEquals("36", report.tvStar.getText().toString());
        assertEquals("1", report.tvProjectCount.getText().toString());

        click(report.ivTeacherCall);
        Intent call = next(report, TeacherCallActivity.class);
        // The teacher call gets the report's position and the same serialized section list it was
        // opened with.
        assertEquals(2, call.getIntExtra("position", -1));
        assertEquals(intent.getStringExtra("sectionAllList"), call.getStringExtra("sectionAllList"));
        // The back key is consumed (onKeyUp returns true) and the report does not finish.
        assertTrue(report.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(report.isFinishing());
    }

    @Test
    public void aSideCardScrollsToTheCentreAndALockedCheckpointStaysShut() {
        SpUtils.putInt(AppConfig.SP_KEY_AGE_RANGE_ID, 4);
        ArtCourseActivity courses = open(ArtCourseActivity.class, null);
        DiscreteScrollView carousel = courses.discreteScrollView;
        TestEnv.idleFor(500);
        // Cards 1 and 2 are tapped in turn; each tap scrolls that side card to the centre and
        // updates the static currentPosition, without opening a level.
        for (int card = 1; card <= 2; card++) {
            click(carousel.findViewHolderForAdapterPosition(card).itemView);
            TestEnv.idleFor(1000);
            assertEquals(card, carousel.getCurrentItem());
            assertEquals(card, ArtCourseActivity.currentPosition);
        }
        // No side card tap may start an activity; only a tap on the centred card may.
        assertNull(shadowOf(courses).getNextStartedActivity());
        // After the loop card 2 is centred, and its checkpoint is locked in the seed, so the tap
        // only shows the locked toast.
        click(centred(carousel));
        assertEquals("该关卡暂未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(courses).getNextStartedActivity());
    }

    @Test
    public void theStageDialogStaysUntilAStageIsChosen() {
        ArtCourseActivity courses = open(ArtCourseActivity.class, null);
        // Closing the dialog before any stage is chosen is refused with a toast and the dialog
        // stays.
        click(courses.ageChooseDialog.findViewById(R.id.ivClose));
        assertEquals("请选择学习阶段", ShadowToast.getTextOfLatestToast());
        assertTrue(courses.ageChooseDialog.isShowing());
    }

    @Test
    public void withoutALoginTheExpandCheckpointsStayShut() {
        // An empty MAC key leaves the expand request without a login, so it fails, a toast shows
        // and no screen is started.
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "");
        ArtMainActivity main = open(ArtMainActivity.class, null);
        click(main.findViewById(R.id.ivExpand));
        assertEquals("数据加载异常，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
