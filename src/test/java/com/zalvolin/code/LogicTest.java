/*
 * Covers the logic module's screens that come before the sections: the entry screen's permission
 * request and buttons, the course screen with its stage dialog, course picker and carousel, and
 * the level screen's resource download. The chosen stage, the last course and the resource
 * versions are kept in SpUtils, so tests seed those keys before opening a screen and read them
 * back afterwards. Course data and resources come from the test server. Tests edit its JSON to
 * force failed downloads or newer versions, then pause and resume a screen so it checks again.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonPrimitive;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.activity.AliVideoLogicActivity;
import com.zalvolin.code.logic.activity.LogicCourseActivity;
import com.zalvolin.code.logic.activity.LogicLevelActivity;
import com.zalvolin.code.logic.activity.LogicMainActivity;
import com.zalvolin.code.logic.dialog.AgeChooseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.ClickUtils;
import unnamed.GsonHelper;
import unnamed.SpUtils;

/** The logic module's entry, its course carousel and its level screen. */
public class LogicTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // A new process: the carousels' positions are static.
        LogicCourseActivity.currentPosition = 0;
        LogicLevelActivity.currentPosition = 0;
    }

    /** The card at the carousel's centre, once the carousel has settled. */
    private static View centred(DiscreteScrollView carousel) {
        // Half a second of simulated time lets the carousel settle.
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, and that
        // would throw here.
        TestEnv.idleFor(500);
        return carousel.findViewHolderForAdapterPosition(carousel.getCurrentItem()).itemView;
    }

    private static Intent level(String checkpoint) {
        // The same extras the course carousel sends for a checkpoint, uuid and courseName as
        // asserted in the course test, plus a checkpoint type of 1.
        return new Intent().putExtra("uuid", checkpoint).putExtra("courseName", "图形宝宝").putExtra("checkpointType", 1);
    }

    @Test
    public void entryAsksForStorageAndMicrophoneOpensTheCoursesAndClosesWhenRefused() {
        LogicMainActivity main = open(LogicMainActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Request code 10 is also the code passed back below through onRequestPermissionsResult.
        assertEquals(10, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        click(main.findViewById(R.id.cvCourse));
        next(main, LogicCourseActivity.class);
        click(main.findViewById(R.id.ivGallery));
        assertEquals("敬请期待~", ShadowToast.getTextOfLatestToast());
        // Reset so the second toast check cannot pass on the first toast.
        ShadowToast.reset();
        click(main.findViewById(R.id.ivExpand));
        assertEquals("敬请期待~", ShadowToast.getTextOfLatestToast());

        // When both permissions are granted the screen stays; one denial out of two is enough to
        // show the toast and finish.
        main.onRequestPermissionsResult(10, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        main.onRequestPermissionsResult(10, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The toast and the finish appear only after the looper runs.
        TestEnv.idle();
        assertEquals("应用未获取到权限，无法正常使用哦", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAgeDialogSetsTheStageThePickerTheCourseAndACheckpointOpensItsLevels() {
        LogicCourseActivity courses = open(LogicCourseActivity.class, null);
        AgeChooseDialog ages = courses.ageChooseDialog;
        assertTrue(ages.isShowing());
        assertEquals("思维启蒙 3-4岁", ages.tvRangeName1.getText().toString());
        click(ages.tvStageOne);
        // Stage one stores age range 7; the other tests show stages two and three storing 8 and 9.
        assertEquals(7, SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1));
        assertFalse(ages.isShowing());
        assertEquals("L1", courses.tvStage.getText().toString());
        assertEquals("逻辑思维（上）", courses.tvLessonTitle.getText().toString());
        assertEquals(3, courses.discreteScrollView.getAdapter().getItemCount());
        // Three courses give three carousel items and three child views in the container.
        assertEquals(3, courses.container.getChildCount());

        click(courses.tvLessonTitle);
        LinearLayout rows = latestDialog().findViewById(R.id.llCourses);
        // Row 1 is the second course, lg-c2, which is stored as the last course and has a single
        // checkpoint.
        click(rows.getChildAt(1));
        assertEquals("逻辑思维（下）", courses.tvLessonTitle.getText().toString());
        assertEquals("lg-c2", SpUtils.getString(AppConfig.KEY_LAST_COURSE));
        assertEquals(1, courses.discreteScrollView.getAdapter().getItemCount());

        click(centred(courses.discreteScrollView));
        Intent level = next(courses, LogicLevelActivity.class);
        // The centred card of lg-c2 opens checkpoint lg-cp4 under its own course name.
        assertEquals("lg-cp4", level.getStringExtra("uuid"));
        assertEquals("比一比", level.getStringExtra("courseName"));
    }

    @Test
    public void theLevelsDownloadTheirNewResourcesAndATapOpensTheSectionsScreen() {
        LogicLevelActivity levels = open(LogicLevelActivity.class, level("lg-cp1"));
        // Opening the level screen records the current checkpoint in AppConfig.
        assertEquals("lg-cp1", AppConfig.currentPointUuid);
        assertEquals(4, levels.discreteScrollView.getAdapter().getItemCount());
        assertTrue(levels.downloadDialog.isShowing());
        click(levels.downloadDialog.findViewById(R.id.ivDownload));
        assertFalse(levels.downloadDialog.isShowing());
        assertTrue(new File(AppConfig.ROOT_PATH + "web/download/thinking-1/index.html").isFile());
        // The downloaded version is stored for each checkpoint, under RESOURCE_VERSION_KEY
        // followed by the uuid, here lg-cp1.
        assertEquals("1", SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + "lg-cp1"));

        click(centred(levels.discreteScrollView));
        Intent section = next(levels, AliVideoLogicActivity.class);
        // The section intent carries a VideoPlayBean as JSON, decoded here to check the section
        // and task uuids.
        VideoPlayBean play = new GsonHelper().fromJson(section.getStringExtra("VideoPlayBean"), VideoPlayBean.class);
        assertEquals("lg-s1", play.getSectionUuid());
        assertEquals("lg-t1", play.getTask_uuid());
        // game_url is the server's base address followed by download/thinking-1.zip, the archive
        // unpacked above.
        assertEquals(server.baseUrl() + "download/thinking-1.zip", section.getStringExtra("game_url"));
    }

    @Test
    public void theCourseScreenKeepsItsChoicesAndSaysWhenAStageHasNoCourses() {
        // With stage 7 and course lg-c2 already stored, the stage dialog stays closed and the
        // stored course is shown.
        SpUtils.putInt(AppConfig.KEY_AGE_RANGE_ID, 7);
        SpUtils.putString(AppConfig.KEY_LAST_COURSE, "lg-c2");
        LogicCourseActivity courses = open(LogicCourseActivity.class, null);
        assertFalse(courses.ageChooseDialog.isShowing());
        assertEquals("逻辑思维（下）", courses.tvLessonTitle.getText().toString());

        // The stage can be changed; the dialog won't close before one is chosen.
        SpUtils.putInt(AppConfig.KEY_AGE_RANGE_ID, -1);
        // With the stored stage cleared, closing without a choice keeps the dialog open and shows
        // a prompt.
        click(courses.findViewById(R.id.clChoose));
        AgeChooseDialog ages = courses.ageChooseDialog;
        click(ages.findViewById(R.id.ivClose));
        assertEquals("请选择学习阶段", ShadowToast.getTextOfLatestToast());
        assertTrue(ages.isShowing());
        // Stage three (9) has no courses, so the screen shows the empty placeholder, zero items
        // and a toast.
        click(ages.tvStageThree);
        assertEquals(9, SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1));
        assertEquals(View.VISIBLE, courses.ivNoneDate.getVisibility());
        assertEquals(0, courses.discreteScrollView.getAdapter().getItemCount());
        assertEquals("暂无课程", ShadowToast.getTextOfLatestToast());
        // The art course screen keeps its own stage.
        assertEquals(-1, SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1));
    }

    @Test
    public void stagesThatCannotLoadSaySoAndTheirDialogCloses() {
        String url = AppConfig.baseUrl;
        // Nothing listens on port 1 of the loopback address, so the stage request fails.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        LogicCourseActivity courses = open(LogicCourseActivity.class, null);
        // Restored as soon as the screen is open, because AppConfig is static and later tests need
        // the real address.
        AppConfig.baseUrl = url;
        assertEquals("数据加载异常，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(courses.ageChooseDialog.isShowing());
    }

    @Test
    public void anotherStageTakesTheChoiceFromTheOneBefore() {
        SpUtils.putInt(AppConfig.KEY_AGE_RANGE_ID, 7);
        LogicCourseActivity courses = open(LogicCourseActivity.class, null);
        click(courses.findViewById(R.id.clChoose));
        AgeChooseDialog ages = courses.ageChooseDialog;
        // The current stage's button is disabled. Choosing another stage re-enables it with its
        // plain label and disables the newly chosen one.
        assertFalse(ages.tvStageOne.isEnabled());
        click(ages.tvStageTwo);
        assertEquals(8, SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1));
        assertTrue(ages.tvStageOne.isEnabled());
        assertEquals("选择", ages.tvStageOne.getText().toString());
        assertFalse(ages.tvStageTwo.isEnabled());
    }

    @Test
    public void aFailedDownloadIsOfferedAgainWhenTheLevelsComeBack() {
        // Replacing the first resource name with one the server lacks makes the download fail.
        server.obj("logic").getAsJsonObject("levels").getAsJsonObject("lg-cp1").getAsJsonArray("resources").set(0, new JsonPrimitive("missing"));
        ActivityController<LogicLevelActivity> levels = start(LogicLevelActivity.class, level("lg-cp1"));
        click(levels.get().downloadDialog.findViewById(R.id.ivDownload));
        assertEquals("下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(levels.get().downloadDialog.isShowing());
        // The resume makes the screen check its resources again, and it offers the failed download
        // once more.
        levels.pause().resume();
        TestEnv.idle();
        assertTrue(levels.get().downloadDialog.isShowing());
    }

    @Test
    public void reopenedLevelsShowTheirCardsAndANewerVersionIsDownloadedAgain() {
        ActivityController<LogicLevelActivity> first = start(LogicLevelActivity.class, level("lg-cp1"));
        click(first.get().downloadDialog.findViewById(R.id.ivDownload));
        // The first screen is destroyed and removed from opened, so that list holds only the
        // screen opened next, which opened.get(0) refers to below.
        first.pause().stop().destroy();
        opened.remove(first);

        LogicLevelActivity again = open(LogicLevelActivity.class, level("lg-cp1"));
        assertEquals(4, again.discreteScrollView.getAdapter().getItemCount());
        // With version 1 already stored, no download dialog is created.
        assertNull(again.downloadDialog);

        // Raising the server's resource_version to 2 makes the resumed screen offer the download
        // again; it unpacks into thinking-2 and stores version 2.
        server.obj("logic").getAsJsonObject("levels").getAsJsonObject("lg-cp1").addProperty("resource_version", "2");
        opened.get(0).pause().resume();
        TestEnv.idle();
        assertTrue(again.downloadDialog.isShowing());
        click(again.downloadDialog.findViewById(R.id.ivDownload));
        assertTrue(new File(AppConfig.ROOT_PATH + "web/download/thinking-2/index.html").isFile());
        assertEquals("2", SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + "lg-cp1"));
    }
}
