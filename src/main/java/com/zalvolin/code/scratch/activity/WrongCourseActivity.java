/*
 * Shows one course's wrong-question groups in a three-column grid. onDataReady loads the courses,
 * and courseRsp picks the first one, puts its name in the title and asks for its groups, which
 * wrongGroupRsp puts into a new adapter. Tapping the title opens a course chooser whose selection
 * reloads the groups. The "all wrong" button loads the navigation list and, when it is not empty,
 * opens WrongAllActivity with that list.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AllWrongNav;
import com.zalvolin.code.common.bean.AnswerWrongBean;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.view.CenterTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CourseChooseDialog;
import unnamed.CourseView;
import unnamed.WrongCoursePresenter;
import unnamed.WrongGroupAdapter;
import unnamed.ClickUtils;

public class WrongCourseActivity extends BaseRxActivity<WrongCoursePresenter> implements CourseView {

    @BindView(R.id.tvLessonTitle)
    public CenterTextView tvLessonTitle;//选课文本标题
    @BindView(R.id.vNoneDate)
    public View vNoneDate;//无数据提示
    @BindView(R.id.tvNoneDate)
    public TextView tvNoneDate;//无数据提示
    @BindView(R.id.ivNoneDate)
    public ImageView ivNoneDate;//无数据提示
    @BindView(R.id.rvCourse)
    public RecyclerView rvCourse;
    public List<CourseBean> courseList = new ArrayList<>();
    public List<AnswerWrongBean> answerWrongList = new ArrayList<>();
    public WrongGroupAdapter groupAdapter;
    /**
     * Uuid of the first course in the last non-empty course response.
     */
    public String currentUuid;

    @Override
    public void onDataReady() {
        mPresenter.loadCourses();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_wrong_course);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setPresenter(new WrongCoursePresenter(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCourse.setLayoutManager(gridLayoutManager);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    public void initListener() {
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void courseError(String error, String msg) {
    }

    @Override
    public void courseRsp(List<CourseBean> list) {
        // An empty response changes nothing, so the title and grid keep their old content.
        if (list.size() != 0) {
            courseList = new ArrayList<>();
            courseList.addAll(list);
            tvLessonTitle.setText(list.get(0).getCourse_name());
            currentUuid = list.get(0).getUuid();
            mPresenter.loadWrongGroup(currentUuid);
            // The title opens the course chooser, so it is clickable only when there are at least
            // two courses.
            if (list.size() < 2) {
                tvLessonTitle.setClickable(false);
            } else {
                tvLessonTitle.setClickable(true);
            }
        }
    }

    @Override
    public void wrongGroupError(String error, String msg) {
        // On failure the grid gets an empty adapter, and the empty-state views keep their current
        // visibility.
        answerWrongList = new ArrayList<>();
        groupAdapter = new WrongGroupAdapter(this, answerWrongList);
        rvCourse.setAdapter(groupAdapter);
    }

    @Override
    public void wrongGroupRsp(List<AnswerWrongBean> answerWrongBeans) {
        answerWrongList = new ArrayList<>();
        answerWrongList.addAll(answerWrongBeans);
        groupAdapter = new WrongGroupAdapter(this, answerWrongList);
        rvCourse.setAdapter(groupAdapter);
        // The three empty-state views are shown together only when the response has no groups.
        if (answerWrongBeans.size() > 0) {
            vNoneDate.setVisibility(View.GONE);
            tvNoneDate.setVisibility(View.GONE);
            ivNoneDate.setVisibility(View.GONE);
        } else {
            vNoneDate.setVisibility(View.VISIBLE);
            tvNoneDate.setVisibility(View.VISIBLE);
            ivNoneDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void allWrongNavError(String error, String msg) {
        hideAppLoading();
        showToastMsg(msg);
    }

    @Override
    public void allWrongNavRsp(List<AllWrongNav> list) {
        hideAppLoading();
        // The loading indicator shown by the tvAllWrong tap is hidden on both this path and the
        // error path.
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(this, WrongAllActivity.class);
            // The cast fails at run time unless the list's class is Serializable; WrongAllActivity
            // reads it back under the same key.
            intent.putExtra("AllWrongNav", (Serializable) list);
            startAct(intent);
        } else {
            showToastMsg("你真棒，目前没有错题哦");
        }
    }

    @OnClick({R.id.ivBack, R.id.tvLessonTitle, R.id.tvAllWrong})
    public void onClick(View view) {
        // A tap that ClickUtils.isFastClick() flags is dropped before any branch runs.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLessonTitle:
                CourseChooseDialog dialog = new CourseChooseDialog(getThisActivity(), courseList);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//去掉边框
                dialog.setOnCourseSelectedListener(this::selectCourse);
                dialog.show();
                break;
            case R.id.tvAllWrong:
                showLoadingCheckReturn();
                mPresenter.loadAllWrongNav();
                break;
        }
    }

    /**
     * Updates the title and reloads the groups for the chosen course; the result again goes to
     * wrongGroupRsp or wrongGroupError.
     */
    private void selectCourse(CourseBean courseBean) {
        tvLessonTitle.setText(courseBean.getCourse_name());
        mPresenter.loadWrongGroup(courseBean.getUuid());
    }

}
