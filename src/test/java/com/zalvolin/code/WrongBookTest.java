package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.scratch.activity.WrongActivity;
import com.zalvolin.code.scratch.activity.WrongAllActivity;
import com.zalvolin.code.scratch.activity.WrongCourseActivity;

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
import java.util.Locale;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.SpUtils;

/** The wrong-question book: its courses and groups, all wrong questions, and answering them again. */
public class WrongBookTest extends ScreenTest {

    /**
     * RecyclerView binds rows only once laid out, so the list is measured and laid out at exactly
     * 1200 by 2400 pixels; the requested row must fall within that height to have a view holder.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks the question up by index id - 1, so the seed's ids must run 1, 2, … in order.
     */
    private JsonObject wrong(int id) {
        return server.obj("scratch").getAsJsonArray("wrong_questions").get(id - 1).getAsJsonObject();
    }

    @Test
    public void coursesShowTheirGroupsAndAllWrongQuestionsComePageByPage() {
        // Gives the first question a sound file, so its row's audio button has something to play.
        server.obj("scratch").getAsJsonArray("questions").get(0).getAsJsonObject().addProperty("title_audio", "uploads/question-3.wav");
        WrongCourseActivity book = open(WrongCourseActivity.class, null);
        assertEquals("Scratch 入门", book.tvLessonTitle.getText().toString());
        assertEquals(2, book.answerWrongList.size());
        assertEquals("第1课 小猫走路", text(row(book.rvCourse, 0), R.id.tvCardName));
        assertEquals("已订正 1 题", text(row(book.rvCourse, 1), R.id.tvCardInfo));
        assertEquals(View.GONE, book.tvNoneDate.getVisibility());

        click(book.findViewById(R.id.tvAllWrong));
        Intent all = next(book, WrongAllActivity.class);
        WrongAllActivity list = open(WrongAllActivity.class, all);
        assertEquals(1, list.mLessonList.getAdapter().getItemCount());
        assertEquals("Scratch 入门", ((TextView) row(list.mLessonList, 0)).getText().toString());
        assertEquals(2, list.unAnswerList.size());
        View first = row(list.mWrongList, 0);
        assertEquals("小猫向前走用哪个积木？", text(first, R.id.tvWrongTitle));
        // Tapping a row expands it; the row is fetched again after the tap so the text is read
        // from whatever holder now shows position 0.
        click(first);
        assertEquals("正确答案：A\n解析：移动积木让角色向前走", text(row(list.mWrongList, 0), R.id.tvWrongAnswer));
        click(row(list.mWrongList, 0), R.id.ivWrongAudio);
        assertTrue(list.audioPlayer.isPlaying());

        // Asks the presenter for a page directly; its answer replaces the list, leaving only
        // question 2.
        list.mPresenter.loadAllWrongPage(2, 1);
        TestEnv.idle();
        assertEquals(1, list.unAnswerList.size());
        assertEquals(2, (int) list.unAnswerList.get(0).getId());
        assertEquals("重复执行", list.unAnswerList.get(0).getAnswer());
    }

    @Test
    public void aGroupsQuestionsAnsweredRightAgainAreCorrectedOnTheServer() {
        WrongCourseActivity book = open(WrongCourseActivity.class, null);
        click(row(book.rvCourse, 0));
        WrongActivity redo = open(WrongActivity.class, next(book, WrongActivity.class));
        assertEquals("还剩2题", redo.lastNumText.getText().toString());
        View question = redo.questionFragment.requireView();
        assertEquals("小猫向前走用哪个积木？", text(question, R.id.tvQuestionTitle));

        // A wrong option, the second, shows the tip and leaves the question uncorrected on the
        // server.
        click(((ViewGroup) question.findViewById(R.id.llOptions)).getChildAt(1));
        assertEquals("回答错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, question.findViewById(R.id.tvQuestionTip).getVisibility());
        assertFalse(wrong(1).get("corrected").getAsBoolean());

        click(((ViewGroup) question.findViewById(R.id.llOptions)).getChildAt(0));
        assertEquals("回答正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong(1).get("corrected").getAsBoolean());
        assertEquals("还剩1题", redo.lastNumText.getText().toString());
        // One of two corrected: 50 percent, one left.
        assertEquals(50, redo.progressBar.getProgress());

        ((EditText) question.findViewById(R.id.etFill)).setText("重复执行");
        // The typed fill-in answer corrects question 2; with none left, the title says all are
        // done and progress reaches 100.
        click(question.findViewById(R.id.btnFillOk));
        assertTrue(wrong(2).get("corrected").getAsBoolean());
        assertEquals("错题全部订正完啦", text(question, R.id.tvQuestionTitle));
        assertEquals(100, redo.progressBar.getProgress());
    }

    @Test
    public void aGroupsProgressIsWorkedOutInALanguageWithADecimalComma() {
        // A copy of question 1 with id 4 and subject sc-q6 gives the group a third question.
        JsonObject third = wrong(1).deepCopy();
        third.addProperty("id", 4);
        third.addProperty("subject_uuid", "sc-q6");
        server.obj("scratch").getAsJsonArray("wrong_questions").add(third);
        // Under a locale that writes decimals with a comma, one right of three must still give 33
        // (1/3 of 100 is 33.3), with two left.
        Locale.setDefault(Locale.GERMANY);
        WrongCourseActivity book = open(WrongCourseActivity.class, null);
        click(row(book.rvCourse, 0));
        WrongActivity redo = open(WrongActivity.class, next(book, WrongActivity.class));
        click(((ViewGroup) redo.questionFragment.requireView().findViewById(R.id.llOptions)).getChildAt(0));
        assertEquals("还剩2题", redo.lastNumText.getText().toString());
        assertEquals(33, redo.progressBar.getProgress());
    }

    @Test
    public void theTabsSwitchBeforeTheQuestionsHaveLoaded() {
        // Points the app at loopback port 1, so the tabs switch before any questions arrive; back
        // on the first tab, the result fragment is the one shown.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        WrongActivity redo = open(WrongActivity.class, new Intent().putExtra("section_uuid", "sc-s2"));
        click(redo.allWrongTab);
        click(redo.wrongTab);
        assertEquals(redo.resultFragment, redo.currentFragment);
    }
}
