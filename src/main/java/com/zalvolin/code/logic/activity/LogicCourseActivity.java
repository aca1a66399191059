/*
 * Shows the checkpoints of a course for the age range stored in SpUtils, as a horizontally swiped
 * card list with a row of dot indicators. onDataReady calls checkAgeThenLoad, which opens the age
 * dialog when no age range id is stored and otherwise loads the age label and the course list. The
 * chosen course's checkpoints then pass through loadCheckPoints and showCheckPoints into a fresh
 * adapter and indicator row. The selected index lives in the static currentPosition, which onPause
 * saves and onDataReady restores, and the static needUpdateData flag requests a course reload on
 * the next onResume.
 */
package com.zalvolin.code.logic.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.view.CenterTextView;
import com.zalvolin.code.logic.bean.AgeRangeBean;
import com.zalvolin.code.logic.dialog.AgeChooseDialog;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityWatcher;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CardTransformer;
import unnamed.CheckPointAdapter;
import unnamed.CourseChooseDialog;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.Orientation;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class LogicCourseActivity extends BaseRxActivity {
    @BindView(R.id.tvLessonTitle1)
    public CenterTextView tvLessonTitle;
    @BindView(R.id.recycleView)
    public DiscreteScrollView discreteScrollView;//滑动选择Lesson
    @BindView(R.id.ivStage)
    public ImageView ivStage;
    @BindView(R.id.tvStage)
    public TextView tvStage;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.ivNoneDate)
    public ImageView ivNoneDate;
    /**
     * Set from the intent extra course_uuid, but only its presence is used. It decides which
     * SpUtils key holds the last selected course: KEY_LAST_COURSE_FROM_INTENT when it is set,
     * KEY_LAST_COURSE otherwise.
     */
    public String courseUuid;
    public CheckPointAdapter adapter;// 关卡适配器
    public List<CourseBean> courses = new ArrayList<>();//章节数据
    public List<CheckPointBean> checkPoints = new ArrayList<>();//关卡数据
    public RoundedImageView currentImageView;//当前选中的指示器
    public AgeChooseDialog ageChooseDialog;//年龄段选择dialog
    /**
     * Static, so it outlives any one instance. onResume clears it before reloading courses, so
     * each time it is set to true it triggers one reload.
     */
    public static boolean needUpdateData;
    /**
     * Age range id read from SpUtils; -1 means no age range has been chosen yet.
     */
    public Integer ageRangeId;
    /**
     * Index of the selected checkpoint card. It is static, so it is shared across instances of
     * this activity, and onPause stores it as text under KEY_CURRENT_POSITION.
     */
    public static int currentPosition;
    /**
     * Set in loadCourses from the course at the chosen index, then passed to loadCheckPoints.
     */
    public String currentCourseUuid;

    public static boolean isNeedUpdateData() {
        return needUpdateData;
    }

    public static void setNeedUpdateData(boolean needUpdateData) {
        LogicCourseActivity.needUpdateData = needUpdateData;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    /**
     * These three overrides have empty bodies, so toasts and starts routed through them do nothing
     * here; this class calls ToastUtils directly instead.
     */
    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void startAct(Intent intent) {

    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_course_logic);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        courseUuid = getIntent().getStringExtra("course_uuid");
        discreteScrollView.setOrientation(Orientation.HORIZONTAL);
        ((DefaultItemAnimator) discreteScrollView.getItemAnimator()).setSupportsChangeAnimations(false);
        discreteScrollView.setItemTransformer(new CardTransformer.Builder().setMaxScale(1.0f).setMinScale(0.78f).build());
        // Each change of the centered card calls updateSelectedItem, which recolors the dot
        // indicators.
        discreteScrollView.addOnItemChangedListener((holder, adapterPosition) -> updateSelectedItem(holder, adapterPosition));
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        discreteScrollView.setLayoutAnimation(controller);
    }

    @Override
    public void loadDataInBackground() {
        //创建项目文件夹
        FileUtils2.createDirectory(AppConfig.ROOT_PATH + "/VMA/VIDEO/");
    }

    GsonHelper gsonHelper = new GsonHelper();

    @Override
    public void onDataReady() {
        // The dialog is created first so that checkAgeThenLoad has a non-null dialog to show when
        // no age range is stored.
        showAgeDialog();
        // Restores the index saved by onPause. If the stored text is not a number, the exception
        // is caught and currentPosition keeps its current static value.
        try {
            currentPosition = new Integer(SpUtils.getString(AppConfig.KEY_CURRENT_POSITION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkAgeThenLoad();
    }

    /**
     * Runs when the centered card changes. It first clears the selected flag of the card at the
     * old currentPosition; the size guard skips a stale index left over from a longer list. It
     * then finds each dot by id, since addIndicator gives dot i the id i, and colors only the dot
     * at position blue. For example, with three checkpoints and position 2, dots 0 and 1 turn
     * white and dot 2 turns blue. currentPosition only becomes position when the list has at least
     * one checkpoint, because the assignment sits inside the loop.
     */
    private void updateSelectedItem(RecyclerView.ViewHolder currentItemHolder, int position) {
        //更改上一此选择的item状态
        if (currentPosition < checkPoints.size()) {
            checkPoints.get(currentPosition).setSelected(false);
            adapter.notifyItemChanged(currentPosition);
        }
        //更改当前的选择
        for (int i = 0; i < checkPoints.size(); i++) {
            currentImageView = findViewById(i);
            if (i == position) {
                currentImageView.setImageResource(R.color.lesson_text_blue);
            } else {
                currentImageView.setImageResource(android.R.color.white);
            }
            currentPosition = position;
        }
    }

    /**
     * Adds one round white dot to the indicator row, 10 by 10 pixels with a 10 pixel end margin.
     * Its view id is num, so updateSelectedItem and showCheckPoints can find it with
     * findViewById(num).
     */
    public final void addIndicator(int num) {
        RoundedImageView imageView = new RoundedImageView(getThisActivity());
        imageView.setOval(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.setMarginEnd(10);
        imageView.setLayoutParams(params);
        imageView.setImageResource(android.R.color.white);
        imageView.setId(num);
        container.addView(imageView);
    }

    public final void clearIndicators() {
        container.removeAllViews();
    }

    /**
     * Fetches the age ranges for "think" and shows the label of the one whose id matches the
     * stored age range id. The matching index picks the placeholder image for the first three
     * entries; for any later index only the label text is set. View changes are posted with
     * runOnUiThread, since no main-thread scheduler is set on this request. Errors are ignored.
     */
    public final void loadAgeRanges() {
        send(ApiClient.getInstance().getAgeRanges("think"), new ApiCallback<List<AgeRangeBean>>() {
            @Override
            public void onSuccess(List<AgeRangeBean> ageRangeBeans) {
                ageRangeId = SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1);
                for (int i = 0; i < ageRangeBeans.size(); i++) {
                    AgeRangeBean ageRangeBean = ageRangeBeans.get(i);
                    // ageRangeId is an Integer and getId returns an int, so this compares values.
                    if (ageRangeId == ageRangeBean.getId()) {
                        int index = i;
                        runOnUiThread(() -> {
                            tvStage.setText(ageRangeBean.getRange_level());
                            if (index == 0) {
                                ImageLoader.with(getThisActivity()).load(ageRangeBean.getRange_img())
                                        .placeholder(R.drawable.stage_one)
                                        .into(ivStage);
                            } else if (index == 1) {
                                ImageLoader.with(getThisActivity()).load(ageRangeBean.getRange_img())
                                        .placeholder(R.drawable.stage_two)
                                        .into(ivStage);
                            } else if (index == 2) {
                                ImageLoader.with(getThisActivity()).load(ageRangeBean.getRange_img())
                                        .placeholder(R.drawable.stage_three)
                                        .into(ivStage);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    //获取课程
    public final void loadCourses() {
        isResumed = true;
        showLoadingCheckReturn();
        // Re-read on every call because the age dialog may have stored a new id since the last
        // load. With no id stored, the method returns before sending any request.
        ageRangeId = SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1);
        if (ageRangeId == -1) {

            return;
        }
        // Courses for the age range are fetched on the io scheduler and delivered on the main
        // thread, so both callbacks change views directly.
        send(ApiClient.getInstance().getCourses(String.valueOf(ageRangeId)).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()),
                new ApiCallback<List<CourseBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        // Code 401 closes every activity tracked by ActivityWatcher so the user
                        // must log in again; any other error shows a toast with a 10000 duration.
                        if ("401".equals(code)) {
                            ToastUtils.show(getThisActivity(), "登录过期，请重新登录");
                            ActivityWatcher.getInstance().finishAll();
                        } else {
                            ToastUtils.show(getThisActivity(), "数据加载异常，请重试", 10000);
                        }
                    }

                    @Override
                    public void onSuccess(List<CourseBean> courseBeans) {
                        if (courseBeans.size() != 0) {
                            courses = new ArrayList<>();
                            courses.addAll(courseBeans);
                            int location;
                            // The last course is remembered under a different key when the
                            // activity was opened with a course uuid. indexOfCourse falls back to
                            // 0 when that uuid is not in the list, so a course missing from the
                            // server's list leaves the first course selected.
                            if (!hasCourseUuid()) {
                                location = indexOfCourse(SpUtils.getString(AppConfig.KEY_LAST_COURSE));
                            } else {
                                location = indexOfCourse(SpUtils.getString(AppConfig.KEY_LAST_COURSE_FROM_INTENT));
                            }
                            currentCourseUuid = courseBeans.get(location).getUuid();
                            tvLessonTitle.setVisibility(View.VISIBLE);
                            container.setVisibility(View.VISIBLE);
                            ivNoneDate.setVisibility(View.GONE);
                            //如果只有一个课程，就去掉右边的图标
                            if (courses.size() < 2) {
                                //不让点击title
                                tvLessonTitle.setClickable(false);
                                tvLessonTitle.setDrawableRightVisible(false);
                            } else {
                                tvLessonTitle.setClickable(true);
                                tvLessonTitle.setDrawableRightVisible(true);
                            }
                            if (location < courseBeans.size()) {
                                tvLessonTitle.setText(courseBeans.get(location).getCourse_name());
                                loadCheckPoints(currentCourseUuid);
                            } else {
                                //没有在服务器上找到课程
                                hideLoading();
                            }
                        } else {
                            // With no courses, this hides the title and indicators, clears the
                            // stored level list, and installs an empty adapter so the old
                            // checkpoint cards disappear.
                            ivNoneDate.setVisibility(View.VISIBLE);
                            tvLessonTitle.setVisibility(View.INVISIBLE);
                            container.setVisibility(View.INVISIBLE);
                            SpUtils.putString("SP_KEY_LEVEL_LIST", "");
                            courses = new ArrayList<>();
                            tvLessonTitle.setText("");
                            checkPoints = new ArrayList<>();
                            adapter = new CheckPointAdapter(getThisActivity(), checkPoints);
                            adapter.notifyDataSetChanged();
                            discreteScrollView.setAdapter(adapter);
                            ToastUtils.show(getThisActivity(), "暂无课程");
                            tvLessonTitle.setClickable(false); //没有课程的时候不让选择
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * Linear search by uuid. It returns 0 when no course matches, including when the list is
     * empty, so callers must check that the list is not empty before indexing with the result.
     */
    public final int indexOfCourse(String courseUuid) {
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).getUuid().equals(courseUuid)) {
                return i;
            }
        }
        return 0;
    }

    public final boolean hasCourseUuid() {
        return !(TextUtils.isEmpty(courseUuid));
    }

    /**
     * Fetches one course's checkpoints on the io scheduler. A non-empty result goes to
     * showCheckPoints. An empty one clears the stored level list, installs an empty adapter and
     * resets currentPosition to 0. On error, only code 999 shows a message.
     */
    public final void loadCheckPoints(String currentCourseUuid) {
        send(ApiClient.getInstance().getCheckPoints(currentCourseUuid).subscribeOn(Schedulers.io()),
                new ApiCallback<List<CheckPointBean>>() {
                    @Override
                    public void onSuccess(List<CheckPointBean> list) {
                        hideLoading();
                        if (list.size() != 0) {
                            //获取包含的关卡,加载到recyclerView中
                            showCheckPoints(list, true);
                        } else {
                            SpUtils.putString("SP_KEY_LEVEL_LIST", "");
                            ToastUtils.show(getThisActivity(), "暂无关卡");
                            //没有关卡时清除数据
                            checkPoints = new ArrayList<>();
                            adapter = new CheckPointAdapter(getThisActivity(), checkPoints);
                            adapter.notifyDataSetChanged();
                            discreteScrollView.setAdapter(adapter);
                            currentPosition = 0;
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        if ("999".equals(code)) {
                            ToastUtils.show(getThisActivity(), "当前无网络连接");
                            return;
                        }
                    }
                });
    }

    /**
     * Creates the age dialog without showing it. Choosing a stage dismisses the dialog, stores the
     * range id and resets currentPosition to 0. It then runs checkAgeThenLoad again, which now
     * finds the id and loads the data.
     */
    public final void showAgeDialog() {
        ageChooseDialog = new AgeChooseDialog(this);
        ageChooseDialog.setStageListener(new AgeChooseDialog.OnStageSelectListener() {
            @Override
            public void onStageSelected(int rangeId) {
                ageChooseDialog.dismiss();
                SpUtils.putInt(AppConfig.KEY_AGE_RANGE_ID, rangeId);
                currentPosition = 0;
                checkAgeThenLoad();
            }
        });
    }

    /**
     * With an id stored, both the age label request and the course request are sent. Without one,
     * the dialog is shown only if it exists and is not already showing.
     */
    public final void checkAgeThenLoad() {
        ageRangeId = SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1);
        if (ageRangeId == -1) {
            if (ageChooseDialog != null && !ageChooseDialog.isShowing()) {
                ageChooseDialog.show();
            }
        } else {
            loadAgeRanges();
            loadCourses();
        }
    }

    /**
     * Copies list into a new checkPoints list and a new adapter, whose item clicks scroll to the
     * clicked card. It then scrolls to the saved currentPosition and runs the layout animation
     * only when hasData is true. The indicator row is rebuilt with one dot per checkpoint, so n
     * checkpoints give dot ids 0 to n-1. A null list leaves everything unchanged.
     */
    public final void showCheckPoints(List<CheckPointBean> list, boolean hasData) {
        if (list == null) return;
        checkPoints = new ArrayList<>();
        checkPoints.addAll(list);
        adapter = new CheckPointAdapter(getThisActivity(), checkPoints);
        adapter.setOnItemClickListener(position -> scrollToCheckPoint(position));
        adapter.notifyDataSetChanged();
        discreteScrollView.setAdapter(adapter);
        discreteScrollView.scrollToPosition(currentPosition);
        if (hasData) {
            discreteScrollView.scheduleLayoutAnimation();
        }
        clearIndicators();
        for (int i = 0; i < checkPoints.size(); i++) {
            addIndicator(i);
        }
        //选中首个指示器
        currentImageView = findViewById(0);
        if (currentImageView != null) {
            currentImageView.setImageResource(R.color.lesson_text_blue);
        }
    }

    @OnClick({R.id.tvLessonTitle1, R.id.ivBack, R.id.clChoose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLessonTitle1:
                // Lets the user pick another course from the loaded list; the choice goes to
                // onCourseSelected.
                CourseChooseDialog dialog = new CourseChooseDialog(getThisActivity(), courses);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnCourseSelectedListener(course -> onCourseSelected(course));
                dialog.show();
                break;
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.clChoose:
                if (ageChooseDialog != null && !ageChooseDialog.isShowing()) {
                    ageChooseDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before the base class tears down.
        if (ageChooseDialog != null && ageChooseDialog.isShowing()) {
            ageChooseDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Resets the index, shows the course name and loads its checkpoints. It then stores the uuid
     * under the same key that loadCourses reads, so the next load reopens this course.
     */
    private void onCourseSelected(CourseBean course) {
        currentPosition = 0;
        tvLessonTitle.setText(course.getCourse_name());
        loadCheckPoints(course.getUuid());
        if (!hasCourseUuid()) {
            SpUtils.putString(AppConfig.KEY_LAST_COURSE, course.getUuid());
        } else {
            SpUtils.putString(AppConfig.KEY_LAST_COURSE_FROM_INTENT, course.getUuid());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved as text because onDataReady reads it back with SpUtils.getString and parses it.
        SpUtils.putString(AppConfig.KEY_CURRENT_POSITION, "" + currentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each request causes one reload.
        if (isNeedUpdateData()) {
            setNeedUpdateData(false);
            loadCourses();
        }
    }

    /**
     * Called for an adapter item click. It animates to the card and records it as current at once,
     * without waiting for the scroll to finish.
     */
    private void scrollToCheckPoint(int position) {
        Logger.debug("是否滑动", "监听到了");
        discreteScrollView.smoothScrollToPosition(position);
        currentPosition = position;
    }
}
