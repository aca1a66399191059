/*
 * Lists art course projects in a four-column grid for one age range and course, with a system tab
 * and an expand tab. The choice is stored under the preference key "ART_AGE_CURRENT" as JSON
 * holding id, range_level, course_name and courseIdRange. onDataReady reads that choice to request
 * projects at once, then fetches the age list; loadAgeList checks the saved choice against it and
 * falls back to selectFirstCourse. A pick in the range dialog goes through onRangeSelected, which
 * clears both tab caches and reloads. loadProjects fills systemProjects or expandProjects and
 * shows the result only if it still matches the current selection and tab.
 */
package com.zalvolin.code.art.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.ArtAgeBean;
import com.zalvolin.code.art.bean.ArtProjectBean;
import com.zalvolin.code.art.bean.ArtProjectListCourseDTO;
import com.zalvolin.code.common.BaseRxActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CourseAdapter;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.RangeDialog;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class GalleryActivity extends BaseRxActivity {

    /**
     * These are the argument values for updateEmptyView; any other value leaves the empty image as
     * it is.
     */
    public static int STATE_EMPTY = 0x01; // 缺省页

    public static int STATE_HAS_DATA = 0x02; // 有数据

    @BindView(R.id.ivNoneData)
    public ImageView ivNoneData; // 缺省页

    /**
     * Compared with resultCode in onActivityResult; only this value together with
     * CourseAdapter.REQUEST_DETAILS triggers a reload.
     */
    public static final int CODE_RESULT = 0xA4; // 弹框结果码

    @BindView(R.id.rvCourse)
    public RecyclerView rvCourse;

    @BindView(R.id.ivSystemChoose)
    public ImageView ivSystemChoose;
    @BindView(R.id.ivExpandChoose)
    public ImageView ivExpandChoose;

    @BindView(R.id.clChoose)
    public ConstraintLayout clChoose;

    @BindView(R.id.tvExpand)
    public TextView tvExpand;
    @BindView(R.id.tvSystem)
    public TextView tvSystem;

    @BindView(R.id.tvStage)
    public TextView tvStage;

    @BindView(R.id.ivStage)
    public ImageView ivStage;

    /**
     * Null until the first successful loadAgeList; the clChoose tap uses that null to fetch the
     * list before opening the picker.
     */
    public List<ArtAgeBean> ageList; // 年龄段集合

    /**
     * These are per-tab caches: null means not yet fetched for the current selection, and
     * onRangeSelected resets both to null.
     */
    public List<ArtProjectBean> systemProjects; // 系统课程集合

    public List<ArtProjectBean> expandProjects; // 拓展课程集合

    public boolean isSystemCourse = true; // 默认是系统课程

    public CourseAdapter courseAdapter; // 课程列表适配器

    /**
     * courseIdRange, rangeLevel, courseName and ageRangeId mirror the saved JSON, and loadProjects
     * checks its answers against them.
     */
    public String courseIdRange; // 选中课程的id范围

    public String rangeLevel; // 学段

    public String courseName; // 课程名称

    public int ageRangeId;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim_gallery);
        rvCourse.setLayoutAnimation(controller);
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
        // Requests system projects straight from the saved choice, so the grid can fill before the
        // age list arrives; a missing key skips this and leaves the choice to loadAgeList.
        String ageRange = SpUtils.getString("ART_AGE_CURRENT");
        if (!TextUtils.isEmpty(ageRange)) {
            try {
                JSONObject jsonObject = new JSONObject(ageRange);
                courseIdRange = jsonObject.getString("courseIdRange");
                rangeLevel = jsonObject.getString("range_level");
                courseName = jsonObject.getString("course_name");
                ageRangeId = jsonObject.getInt("id");
                tvStage.setText(jsonObject.getString("range_level") + " " + jsonObject.getString("course_name"));
                loadStageIcon(ageRangeId);
                loadProjects(AppConfig.COURSE_TYPE_SYSTEM, courseIdRange, ageRangeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadAgeList(false);
    }

    /**
     * Fetches the age ranges with a loading indicator. showRangeListWhenFinish is true when the
     * chooser was tapped before any list existed, and then the picker opens after a successful
     * load.
     */
    public final void loadAgeList(boolean showRangeListWhenFinish) {
        showLoadingCheckReturn();
        // An error only hides the indicator and shows a toast; ageList keeps its earlier value, so
        // a null list is fetched again on the next chooser tap.
        send(ApiClient.getInstance().getArtAgeList(), new ApiCallback<List<ArtAgeBean>>() {
            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                ToastUtils.show(getThisActivity(), "数据获取异常，请重试");
            }

            @Override
            public void onSuccess(List<ArtAgeBean> artAgeBeans) {
                hideLoading();
                ageList = artAgeBeans;
                // With no saved choice, the first age range and its first course are taken.
                if (TextUtils.isEmpty(SpUtils.getString("ART_AGE_CURRENT"))) {
                    selectFirstCourse();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(SpUtils.getString("ART_AGE_CURRENT"));
                        courseIdRange = jsonObject.getString("courseIdRange");
                        rangeLevel = jsonObject.getString("range_level");
                        courseName = jsonObject.getString("course_name");
                        ageRangeId = jsonObject.getInt("id");
                        boolean isExists = false;
                        for (ArtAgeBean bean : artAgeBeans) {
                            // The saved choice counts as present only if an age range matches both
                            // range_level and id, and one of its courses matches both id range and
                            // name. A saved {id 5, range_level L2, course A, 10-20} survives only
                            // if range 5/L2 still lists course A with 10-20; a renamed course
                            // sends it to selectFirstCourse.
                            if (TextUtils.equals(rangeLevel, bean.getRange_level()) && ageRangeId == bean.getId()) {
                                if (bean.getCourse_list() != null && bean.getCourse_list().size() > 0) {
                                    for (ArtAgeBean.CourseListBean courseListBean : bean.getCourse_list()) {
                                        if (TextUtils.equals(courseIdRange, courseListBean.getCourse_id_range()) && TextUtils.equals(courseName, courseListBean.getCourse_name())) {
                                            Logger.debug("===", "找到本地保存索引");
                                            isExists = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (!isExists) {
                            Logger.debug("===", "未找到本地保存索引，数据发生改变，重新请求数据");
                            selectFirstCourse();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (showRangeListWhenFinish) {
                    showRangePicker();
                }
            }
        });
    }

    /**
     * 全部拓展课程或系统课程
     */
    public final void loadProjects(final String courseType, String courseIdRange, final int ageRangeId) {
        // The DTO carries the age range id, course id range and course type; the callback keeps
        // the id and range passed here for the staleness check below.
        ArtProjectListCourseDTO artProjectListCourseDTO = new ArtProjectListCourseDTO();
        artProjectListCourseDTO.setAge_range_id(ageRangeId);
        artProjectListCourseDTO.setCourse_id_range(courseIdRange);
        artProjectListCourseDTO.setCourse_type(courseType);
        send(ApiClient.getInstance().getArtProjectList(artProjectListCourseDTO), new ApiCallback<List<ArtProjectBean>>() {
            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                ToastUtils.show(getThisActivity(), "数据获取异常，请重试");
            }

            @Override
            public void onSuccess(List<ArtProjectBean> artProjectBeans) {
                hideLoading();
                // An answer for an age range or course no longer chosen is dropped.
                if (ageRangeId != GalleryActivity.this.ageRangeId || !TextUtils.equals(courseIdRange, GalleryActivity.this.courseIdRange)) {
                    return;
                }
                // The type decides which tab's cache receives the list, even when that tab is not
                // showing.
                if (AppConfig.COURSE_TYPE_SYSTEM == courseType) {
                    systemProjects = artProjectBeans;
                } else {
                    expandProjects = artProjectBeans;
                }
                // The other tab's answer is only kept until that tab is chosen.
                if (isSystemCourse == (AppConfig.COURSE_TYPE_SYSTEM == courseType)) {
                    showCourseList(artProjectBeans, AppConfig.COURSE_TYPE_SYSTEM == courseType);
                }
            }
        });
    }

    /**
     * Takes the first age range and its first course, shows them, saves them in the JSON shape
     * onDataReady reads, and requests system projects. A null or empty age list or course list
     * throws inside the outer try and is only logged, which leaves the earlier selection
     * unchanged.
     */
    public final void selectFirstCourse() {
        try {
            ArtAgeBean bean = ageList.get(0);
            List<ArtAgeBean.CourseListBean> courseListBeans = bean.getCourse_list();
            ArtAgeBean.CourseListBean courseListBean = courseListBeans.get(0);
            rangeLevel = bean.getRange_level();
            courseName = courseListBean.getCourse_name();
            courseIdRange = courseListBean.getCourse_id_range();
            ageRangeId = bean.getId();
            tvStage.setText(rangeLevel + " " + courseName);
            loadStageIcon(ageRangeId);
            try {
                JSONObject saveJsonObject = new JSONObject();
                saveJsonObject.put("id", ageRangeId);
                saveJsonObject.put("range_level", rangeLevel);
                saveJsonObject.put("course_name", courseName);
                saveJsonObject.put("courseIdRange", courseIdRange);
                SpUtils.putString("ART_AGE_CURRENT", saveJsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadProjects(AppConfig.COURSE_TYPE_SYSTEM, courseIdRange, ageRangeId);
        } catch (Exception e) {
            Logger.error(tag, e.toString());
        }
    }

    /**
     * 刷新课程列表
     */
    public final void showCourseList(List<ArtProjectBean> artProjectBeans, boolean isSystem) {
        // A null list is shown as empty, which brings up the no-data image.
        if (artProjectBeans == null) {
            artProjectBeans = new ArrayList<>();
        }
        // A new adapter and grid manager are built on every call, and the item_anim_gallery
        // animation set in initData replays each time.
        courseAdapter = new CourseAdapter(this, artProjectBeans);
        courseAdapter.setAgeRangeId(ageRangeId);
        courseAdapter.setSystemCourse(isSystem);
        courseAdapter.notifyDataSetChanged();
        rvCourse.setLayoutManager(new GridLayoutManager(this, 4));
        rvCourse.setAdapter(courseAdapter);
        rvCourse.scheduleLayoutAnimation();
        if (artProjectBeans.size() == 0) {
            updateEmptyView(STATE_EMPTY);
        } else {
            updateEmptyView(STATE_HAS_DATA);
        }
    }

    /**
     * 更新缺省页
     */
    public final void updateEmptyView(int state) {
        if (state == STATE_EMPTY) {
            ivNoneData.setVisibility(View.VISIBLE);
        } else if (state == STATE_HAS_DATA) {
            ivNoneData.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://关闭
                finish();
                break;
            case R.id.clChoose:
                // The picker cannot be built without an age list, so the list is fetched first and
                // the picker opens on success.
                if (ageList == null) {
                    loadAgeList(true);
                } else {
                    showRangePicker();
                }
                break;
            case R.id.tvExpand://扩展课程
                isSystemCourse = false;
                tvExpand.setTextColor(getResources().getColor(R.color.white));
                tvSystem.setTextColor(getResources().getColor(R.color.black));
                ivExpandChoose.setVisibility(View.VISIBLE);
                ivSystemChoose.setVisibility(View.GONE);
                // Because clChoose is hidden on the expand tab, the age range can only be changed
                // from the system tab.
                clChoose.setVisibility(View.GONE);
                // A cached list is shown directly; otherwise a fetch starts with a loading
                // indicator that the callback hides.
                if (expandProjects == null) {
                    showLoadingCheckReturn();
                    loadProjects(AppConfig.COURSE_TYPE_EXPAND, courseIdRange, ageRangeId);
                } else {
                    showCourseList(expandProjects, false);
                }
                break;
            case R.id.tvSystem://系统课程
                isSystemCourse = true;
                tvExpand.setTextColor(getResources().getColor(R.color.black));
                tvSystem.setTextColor(getResources().getColor(R.color.white));
                ivExpandChoose.setVisibility(View.GONE);
                ivSystemChoose.setVisibility(View.VISIBLE);
                // Returning to the system tab makes the range chooser available again.
                clChoose.setVisibility(View.VISIBLE);
                if (systemProjects == null) {
                    showLoadingCheckReturn();
                    loadProjects(AppConfig.COURSE_TYPE_SYSTEM, courseIdRange, ageRangeId);
                } else {
                    showCourseList(systemProjects, true);
                }
                break;
        }
    }

    public RangeDialog rangeDialog; // 弹框

    /**
     * The dialog is built once, with the age list held at that time; later calls only move its
     * marker to the current level and course.
     */
    public final void showRangePicker() {
        if (rangeDialog == null) {
            rangeDialog = new RangeDialog(this, ageList);
            rangeDialog.setOnRangeSelectedListener((rangeLevel, id, course) -> onRangeSelected(rangeLevel, id, course));
        }
        rangeDialog.setCurrent(rangeLevel, courseName);
        rangeDialog.show();
    }

    /**
     * Only a change of level or course name drops both caches and refetches the tab on screen;
     * reselecting the same entry just saves it again. The fields are updated after the request is
     * sent, and loadProjects compares its answer with them, so they must hold the new choice by
     * the time the answer arrives.
     */
    private void onRangeSelected(String rangeLevel, int ageRangeId, ArtAgeBean.CourseListBean courseListBean) {
        try {
            if (!TextUtils.equals(this.rangeLevel, rangeLevel) || !TextUtils.equals(courseName, courseListBean.getCourse_name())) {
                systemProjects = null;
                expandProjects = null;
                if (isSystemCourse) {
                    loadProjects(AppConfig.COURSE_TYPE_SYSTEM, courseListBean.getCourse_id_range(), ageRangeId);
                } else {
                    loadProjects(AppConfig.COURSE_TYPE_EXPAND, courseListBean.getCourse_id_range(), ageRangeId);
                }
            }
            this.courseIdRange = courseListBean.getCourse_id_range();
            this.ageRangeId = ageRangeId;
            this.rangeLevel = rangeLevel;
            courseName = courseListBean.getCourse_name();
            tvStage.setText(rangeLevel + " " + courseListBean.getCourse_name());
            loadStageIcon(ageRangeId);
            // Saved under the same key and field names that onDataReady and loadAgeList parse.
            JSONObject saveJsonObject = new JSONObject();
            saveJsonObject.put("id", ageRangeId);
            saveJsonObject.put("range_level", rangeLevel);
            saveJsonObject.put("course_name", courseListBean.getCourse_name());
            saveJsonObject.put("courseIdRange", courseListBean.getCourse_id_range());
            SpUtils.putString("ART_AGE_CURRENT", saveJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids 4, 5 and 6 each pick one of three stage drawables, which also serves as the error image;
     * any other id leaves ivStage showing what it had.
     */
    public final void loadStageIcon(int id) {
        if (id == 4) {
            ImageLoader.with(getThisActivity()).load(R.drawable.stage_one).error(R.drawable.stage_one).into(ivStage);
        } else if (id == 5) {
            ImageLoader.with(getThisActivity()).load(R.drawable.stage_two).error(R.drawable.stage_two).into(ivStage);
        } else if (id == 6) {
            ImageLoader.with(getThisActivity()).load(R.drawable.stage_three).error(R.drawable.stage_three).into(ivStage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only the tab on screen; the other tab's cached list is kept.
        if (requestCode == CourseAdapter.REQUEST_DETAILS && resultCode == CODE_RESULT) {
            loadProjects(isSystemCourse ? AppConfig.COURSE_TYPE_SYSTEM : AppConfig.COURSE_TYPE_EXPAND, courseIdRange, ageRangeId);
        }
    }
}
