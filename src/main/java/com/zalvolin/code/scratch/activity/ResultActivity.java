package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CourseAnalysisBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.AppConfig;
import unnamed.CardAdapter;
import unnamed.GsonHelper;

/**
 * A quiz's analysis, from the quiz screens (extra result: the List<CourseAnalysisBean> in JSON; isEnd,
 * isAutoNext and sectionUuid of the quiz): each question with the student's answer, the right one and the
 * explanation. Back returns RESULT_OK, on which the quiz shows its result again. Opened by a quiz that waits for no
 * result (the older one), back goes on to the section after sectionUuid, unless the quiz was the last (isEnd) or
 * does not go on by itself (isAutoNext).
 */
public class ResultActivity extends BaseRxActivity {
    public List<CourseAnalysisBean> analysis;
    public RecyclerView rvList;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pad_list);
        ((TextView) findViewById(R.id.tvTitle)).setText("答案解析");
        rvList = findViewById(R.id.rvList);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        analysis = new GsonHelper().fromJson(getIntent().getStringExtra("result"), new TypeToken<List<CourseAnalysisBean>>() {
        }.getType());
        // A null parse result becomes an empty list, which shows the free_null view.
        if (analysis == null) {
            analysis = new ArrayList<>();
        }
        findViewById(R.id.free_null).setVisibility(analysis.isEmpty() ? View.VISIBLE : View.GONE);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new CardAdapter<CourseAnalysisBean>(this, analysis) {
            @Override
            protected void bind(Holder holder, CourseAnalysisBean question) {
                // Questions have no picture.
                holder.picture.setVisibility(View.GONE);
                holder.name.setText(question.getSort() + ". " + question.getTitle());
                // An empty answer shows the not-answered text instead of a blank.
                holder.info.setText("你的答案：" + (TextUtils.isEmpty(question.getMy_answer()) ? "未作答" : question.getMy_answer())
                        + "    正确答案：" + question.getAnswer() + "\n解析：" + question.getAnalysis());
            }

            @Override
            protected void onClick(CourseAnalysisBean question, int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set on both paths, but only a caller that started this screen for a result receives it.
        setResult(RESULT_OK);
        Intent quiz = getIntent();
        // The defaults block going on: isEnd must be sent as false and isAutoNext as true for the
        // jump to happen.
        if (getCallingActivity() == null && !quiz.getBooleanExtra("isEnd", true) && quiz.getBooleanExtra("isAutoNext", false)) {
            ActivityCleaner.openNextSection(AppConfig.currentPointUuid, this, quiz.getStringExtra("sectionUuid"));
            // super.onBackPressed is skipped, so the back press itself does not close this screen.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
    }
}
