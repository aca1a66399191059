/*
 * Tests for the pad's level carousel, lesson centre and expand lessons, built on ScreenTest's
 * open, next and latestDialog helpers. They scroll and click the lists, pick courses in the picker
 * dialog, and decode the intents each screen starts to check which course, level or section was
 * chosen. LevelActivity.currentPosition is static, so setUp resets it before every test.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.scratch.activity.AliVideoActivity;
import com.zalvolin.code.scratch.activity.ExpandLessonActivity;
import com.zalvolin.code.scratch.activity.FreeCreationActivity;
import com.zalvolin.code.scratch.activity.LessonCenterActivity;
import com.zalvolin.code.scratch.activity.LessonSectionActivity;
import com.zalvolin.code.scratch.activity.LevelActivity;
import com.zalvolin.code.scratch.activity.ScratchActivity;
import com.zalvolin.code.scratch.activity.TestNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.SpUtils;

/** The pad's levels, lesson centre and expand lessons. */
public class PadLessonTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // A static field keeps its value between tests in the same JVM. Resetting it makes each
        // test start on the first level.
        LevelActivity.currentPosition = 0;
    }

    /** The level screen loads from a timer of the wall clock, 200 ms after it shows. */
    private LevelActivity openLevels(Intent intent) throws InterruptedException {
        LevelActivity levels = open(LevelActivity.class, intent);
        // Polls at most 100 times with a 20 ms sleep, about two seconds of real time. It stops as
        // soon as the adapter exists and the level list has entries.
        for (int i = 0; i < 100 && (levels.levelAdapter == null || levels.levels.isEmpty()); i++) {
            Thread.sleep(20);
            TestEnv.idle();
        }
        // Lets the carousel finish laying out its cards before the test uses them.
        TestEnv.idleFor(500);
        return levels;
    }

    private static View card(DiscreteScrollView carousel, int position) {
        // The smooth scroll is animated, and a second of idle time lets it finish. Without that,
        // the card at this position may have no view holder yet.
        carousel.smoothScrollToPosition(position);
        TestEnv.idleFor(1000);
        return carousel.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ItemClickBean click(Intent intent) {
        // The clicked item travels as a JSON string under "ItemClickBean" and is decoded here with
        // GsonHelper.
        return new GsonHelper().fromJson(intent.getStringExtra("ItemClickBean"), ItemClickBean.class);
    }

    @Test
    public void levelsPickACourseAndStepThroughItsLevelsWithArrowsAndDots() throws Exception {
        LevelActivity levels = openLevels(null);
        assertEquals("Scratch 入门", levels.titleView.getText().toString());
        // The first course has four levels, and the indicator holds one dot for each.
        assertEquals(4, levels.levelScrollView.getAdapter().getItemCount());
        LinearLayout dots = levels.indicatorContainer;
        assertEquals(4, dots.getChildCount());

        PadTest.click(levels.nextButton);
        TestEnv.idleFor(1000);
        // The arrows move both the static currentPosition and the carousel's current item.
        assertEquals(1, LevelActivity.currentPosition);
        assertEquals(1, levels.levelScrollView.getCurrentItem());
        PadTest.click(levels.formerButton);
        TestEnv.idleFor(1000);
        assertEquals(0, levels.levelScrollView.getCurrentItem());

        PadTest.click(levels.titleView);
        // The title opens a picker dialog whose rows sit in llCourses. Row 1 is the second course.
        LinearLayout rows = latestDialog().findViewById(R.id.llCourses);
        assertEquals("Scratch 进阶", ((TextView) rows.getChildAt(1)).getText().toString());
        PadTest.click(rows.getChildAt(1));
        assertEquals("Scratch 进阶", levels.titleView.getText().toString());
        // The pick is saved as the course uuid under KEY_SELECTED_COURSE. The same indicator view
        // is rebuilt to hold one dot for the course's single level.
        assertEquals("sc-c2", SpUtils.getString(AppConfig.KEY_SELECTED_COURSE));
        assertEquals(1, levels.levelScrollView.getAdapter().getItemCount());
        assertEquals(1, dots.getChildCount());
    }

    @Test
    public void aLevelOpensInTheScreenOfItsType() throws Exception {
        LevelActivity levels = openLevels(null);
        DiscreteScrollView carousel = levels.levelScrollView;
        // Each card opens according to its level's type. Card 0 opens the video screen, card 1 the
        // quiz with type "test", card 2 the editor in LESSON mode, and card 3 starts nothing and
        // shows a locked message.
        PadTest.click(card(carousel, 0));
        assertEquals("sc-cp1", click(next(levels, AliVideoActivity.class)).getCheckpoint_uuid());
        PadTest.click(card(carousel, 1));
        Intent quiz = next(levels, TestNewActivity.class);
        assertEquals("sc-cp2", click(quiz).getCheckpoint_uuid());
        assertEquals("test", click(quiz).getType());
        PadTest.click(card(carousel, 2));
        Intent editor = next(levels, ScratchActivity.class);
        assertEquals("第3课 小猫跳舞", editor.getStringExtra("projectName"));
        assertEquals("LESSON", editor.getStringExtra("playgroundModel"));
        PadTest.click(card(carousel, 3));
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals("该关卡暂未解锁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expandLessonsListTheExpandCoursesAndOpenTheirLevels() throws Exception {
        ExpandLessonActivity expand = open(ExpandLessonActivity.class, null);
        RecyclerView list = expand.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // Waits for the list to lay out, so the view holder at position 0 exists before the click.
        TestEnv.idleFor(500);
        PadTest.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = next(expand, LevelActivity.class);
        assertEquals("sc-x1", intent.getStringExtra("course_uuid"));
        // Feeding the started intent back into LevelActivity opens the chosen expand course: its
        // own title, two courses in the list and one level.
        LevelActivity levels = openLevels(intent);
        assertEquals("动画创作（上）", levels.titleView.getText().toString());
        assertEquals(2, levels.courses.size());
        assertEquals(1, levels.levelScrollView.getAdapter().getItemCount());
    }

    @Test
    public void lessonCentreShowsACoursesLessonsAndTheirSectionsOpenInTheirScreens() throws Exception {
        LessonCenterActivity centre = open(LessonCenterActivity.class, null);
        TestEnv.idleFor(300);
        assertEquals("Scratch 入门", centre.tvLessonTitle.getText().toString());
        assertEquals(3, centre.rvLesson.getAdapter().getItemCount());
        TestEnv.idleFor(500);
        // Lesson 1 is a test lesson, so its sections open TestNewActivity. The same course with
        // type "project" opens the editor instead, with the section id and name.
        PadTest.click(centre.rvLesson.findViewHolderForAdapterPosition(1).itemView);
        Intent lesson = next(centre, LessonSectionActivity.class);
        assertEquals("sc-c1", lesson.getStringExtra("courseUuid"));
        assertEquals("test", lesson.getStringExtra("type"));

        LessonSectionActivity sections = open(LessonSectionActivity.class, lesson);
        assertEquals(2, sections.rvLesson.getAdapter().getItemCount());
        TestEnv.idleFor(500);
        PadTest.click(sections.rvLesson.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("sc-s5", click(next(sections, TestNewActivity.class)).getCourse_section_uuid());

        LessonSectionActivity projects = open(LessonSectionActivity.class, new Intent()
                .putExtra("courseUuid", "sc-c1").putExtra("type", "project"));
        TestEnv.idleFor(500);
        PadTest.click(projects.rvLesson.findViewHolderForAdapterPosition(0).itemView);
        Intent editor = next(projects, ScratchActivity.class);
        assertEquals("sc-s3", editor.getStringExtra("sectionID"));
        assertEquals("让小猫走起来", editor.getStringExtra("projectName"));
    }

    @Test
    public void lessonCentrePickerSwitchesTheCourse() {
        LessonCenterActivity centre = open(LessonCenterActivity.class, null);
        TestEnv.idleFor(300);
        PadTest.click(centre.tvLessonTitle);
        LinearLayout rows = latestDialog().findViewById(R.id.llCourses);
        PadTest.click(rows.getChildAt(1));
        assertEquals("Scratch 进阶", centre.tvLessonTitle.getText().toString());
        // Switching the course saves its uuid under courseUuidKey and caches its lesson list under
        // lessonListKey.
        assertEquals("sc-c2", SpUtils.getString(AppConfig.courseUuidKey));
        assertEquals(1, centre.rvLesson.getAdapter().getItemCount());
        assertTrue(SpUtils.getString(AppConfig.lessonListKey).contains("视频课"));
    }

    @Test
    public void withoutTheServerTheListsSaySo() {
        // With no server reachable, the section list shows the no-network toast and never gets an
        // adapter. FreeCreationActivity shows its own load-error toast.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        LessonSectionActivity sections = open(LessonSectionActivity.class, new Intent()
                .putExtra("courseUuid", "sc-c1").putExtra("type", "video"));
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(sections.rvLesson.getAdapter());
        open(FreeCreationActivity.class, null);
        assertEquals("数据加载异常了哦", ShadowToast.getTextOfLatestToast());
    }
}
