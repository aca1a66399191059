/*
 * Shows the child's age stage, the courses for that stage and, for the chosen course, a horizontal
 * carousel of check points with a row of dot indicators beneath it. Data flows from the age range
 * id stored in preferences to loadAgeRangeStages and loadCourses, then to requestCheckPoints and
 * showCheckPoints; a missing id first opens ArtAgeChooseDialog, whose choice restarts the chain.
 * The check point list is also cached as JSON under SP_KEY_LEVEL_LIST. initData shows it from that
 * cache, and a fresh response redraws the carousel only when it differs. The static
 * currentPosition is the selected check point, saved in onPause and read back in onDataReady.
 */
package com.zalvolin.code.art.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.dialog.ArtAgeChooseDialog;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.view.CenterTextView;
import com.zalvolin.code.logic.bean.AgeRangeBean;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ActivityWatcher;
import unnamed.CardTransformer;
import unnamed.CheckPointAdapter;
import unnamed.ClickUtils;
import unnamed.CourseChooseDialog;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.Orientation;
import unnamed.SpUtils;
import unnamed.ToastUtils;

/***
 * 艺术课本类的首页
 */
public class ArtCourseActivity extends BaseRxActivity {

    @BindView(R.id.recycleView)
    public DiscreteScrollView discreteScrollView;
    /**
     * Bound to id tvLessonTitle1; tapping it opens the course chooser in onClick, and loadCourses
     * makes it unclickable when there are fewer than two courses.
     */
    @BindView(R.id.tvLessonTitle1)
    public CenterTextView tvLessonTitle;
    @BindView(R.id.ivStage)
    public ImageView ivStage;
    @BindView(R.id.tvStage)
    public TextView tvStage;
    /**
     * Holds one dot per check point; addIndicator gives each dot its index as view id, which
     * onItemSelected and showCheckPoints use to find it again.
     */
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.ivNoneDate)
    public ImageView ivNoneDate;
    @BindView(R.id.clChoose)
    public ConstraintLayout clChoose;
    @BindView(R.id.tvExpand)
    public TextView tvExpand;
    /**
     * Replaced with a new list on each successful course load; findCourseIndex and the course
     * chooser read it.
     */
    public List<CourseBean> courseList = new ArrayList<>();
    /**
     * Backs checkPointAdapter; each reload builds a new list and a new adapter rather than
     * changing the old ones.
     */
    public List<CheckPointBean> checkPointList = new ArrayList<>();
    public CheckPointAdapter checkPointAdapter;
    public String selectedCourseUuid;
    /**
     * Index of the selected check point. It is static, so every instance of the screen shares it.
     * It is written as a string in onPause and parsed back in onDataReady, and it is reset to 0
     * when the age range or course changes or when a course has no check points.
     */
    public static int currentPosition = 0;
    public RoundedImageView selectedIndicatorView;
    /**
     * -1 means no age range is stored; the value is reread from preferences before each use.
     */
    public Integer ageRangeId;
    public String loginToken;
    public ArtAgeChooseDialog ageChooseDialog;
    /**
     * Null until loadAgeRangeStages succeeds; handed to the age dialog each time clChoose is
     * tapped.
     */
    public List<AgeRangeBean> ageRangeList;
    public GsonHelper jsonParser = new GsonHelper();

    /**
     * 是否需要更新数据
     */
    public static boolean needUpdateData;

    public static boolean isNeedUpdateData() {
        return needUpdateData;
    }

    /**
     * Setting this to true makes the next onResume clear the flag and call loadCourses once.
     */
    public static void setNeedUpdateData(boolean needUpdateData) {
        ArtCourseActivity.needUpdateData = needUpdateData;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // inside it.
        setContentView(R.layout.activity_course_art);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    @Override
    public void loadDataInBackground() {
        //初始化目录
        FileUtils2.createDirectory(AppConfig.ROOT_PATH + "/VMA/VIDEO/");
    }

    @Override
    public void onDataReady() {
        try {
            // Parses the position that onPause saved. If the key is missing or not a number, the
            // exception is caught and currentPosition keeps its value, which is 0 if nothing has
            // set it yet.
            currentPosition = new Integer(SpUtils.getString(AppConfig.SP_KEY_CHECK_POINT_POSITION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the position is restored, so any check point load this triggers scrolls to
        // it.
        checkAgeRangeAndLoad();
    }

    @Override
    public void initData() {
        loginToken = SpUtils.getString(AppConfig.KEY_MAC_KEY);
        if (loginToken == null) {
            ToastUtils.show(getThisActivity(), "登录过期，请重新登录");
            ActivityWatcher.getInstance().finishAll();
        }

        getIntent().getStringExtra("course_uuid");
        getIntent().getStringExtra("type");
        discreteScrollView.setOrientation(Orientation.HORIZONTAL);
        // 关闭条目刷新时的变化动画
        DefaultItemAnimator animator = (DefaultItemAnimator)
                discreteScrollView.getItemAnimator();
        // The cast assumes the scroll view uses a DefaultItemAnimator; turning off change
        // animations stops the notifyItemChanged calls in onItemSelected from cross-fading the
        // item.
        animator.setSupportsChangeAnimations(false);
        // 设置条目的缩放效果
        CardTransformer.Builder builder = new CardTransformer.Builder();
        builder.setMaxScale(1f);
        builder.setMinScale(0.78f);
        discreteScrollView.setItemTransformer(builder.build());
        // 监听选中变化的事件
        discreteScrollView.addOnItemChangedListener((viewHolder, adapterPosition) -> onItemSelected(viewHolder, adapterPosition));
        // 加载条目的布局动画
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        // The layout animation only plays when showCheckPoints calls scheduleLayoutAnimation with
        // needAnimation set to true.
        discreteScrollView.setLayoutAnimation(controller);
        String levels =  SpUtils.getString("SP_KEY_LEVEL_LIST");
        // Shows the cached check points at once, before any request. If parsing gives null because
        // nothing is cached, showCheckPoints returns and the carousel stays empty until
        // requestCheckPoints answers.
        List<CheckPointBean> beans = jsonParser.fromJson(levels, new TypeToken<List<CheckPointBean>>() {
        }.getType());
        showCheckPoints(beans, true);
    }

    /**
     * 当页面初始化，或者孩子的年龄阶段变更后，需要重新加载年龄阶段和对应的课本，这里因为页面和ui在initData方法已经初始化
     * 所以可以直接调用ui组件
     */
    public final void checkAgeRangeAndLoad() {
        // -1 is the default for a missing key. Example: on a first start nothing is stored, so the
        // dialog opens; after the user picks id 3, the listener stores 3 and calls back here, and
        // this time the else branch runs.
        ageRangeId = SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1);
        Log.d("===", "ageRangeId:" + ageRangeId);
        if (ageRangeId == -1) {
            // ageRangeId不存在，需要弹出对话框选择
            if (ageChooseDialog == null) {
                // The dialog is created once and reused; showAgeChooseDialog only builds it and
                // sets its listener, and show is called here.
                showAgeChooseDialog();
            }
            ageChooseDialog.show();
        } else {
            loadAgeRangeStages();//加载当前学龄阶段
            loadCourses();
        }
    }

    public final void showAgeChooseDialog() {
        ageChooseDialog = new ArtAgeChooseDialog(this);
        ageChooseDialog.setSelectionListener(new ArtAgeChooseDialog.OnStageSelectedListener() {
            @Override
            public void onStageSelected(int ageRangeId) {
                ageChooseDialog.dismiss();
                // The choice is stored before checkAgeRangeAndLoad runs, because that method reads
                // it back from preferences. The position is reset to 0 because the old index
                // referred to the old stage's check points.
                SpUtils.putInt(AppConfig.SP_KEY_AGE_RANGE_ID, ageRangeId);
                currentPosition = 0;
                checkAgeRangeAndLoad();
            }
        });
    }

    /**
     * 关卡切换时更新关卡的选中状态和指示器
     */
    private void onItemSelected(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // 将原来已设置为选中的关卡设为未选中
        if (currentPosition < checkPointList.size()) {
            // The bounds check covers a position left over from a longer list, e.g. 5 saved while
            // only 3 check points are now loaded.
            checkPointList.get(currentPosition).setSelected(false);
            checkPointAdapter.notifyItemChanged(currentPosition);
        }
        for (int i = 0; i < checkPointList.size(); i++) {
            // Finds the dot by the id that addIndicator gave it, which equals its index i.
            selectedIndicatorView = findViewById(i);
            // 遍历指示器，当索引和当前选中的关卡一致时将指示器设为选中标志
            if (i == adapterPosition) {
                selectedIndicatorView.setImageResource(R.color.lesson_text_blue);
            } else {
                selectedIndicatorView.setImageResource(android.R.color.white);
            }
            currentPosition = adapterPosition;
        }
    }

    public final void addIndicator(int position) {
        RoundedImageView indicator = new RoundedImageView(getThisActivity());
        indicator.setOval(true);
        // LayoutParams takes raw pixels: this is a 10×10 px dot with a 10 px gap after it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.setMarginEnd(10);
        indicator.setLayoutParams(params);
        indicator.setImageResource(android.R.color.white);
        // The id is the dot's index in checkPointList, which lets onItemSelected and
        // showCheckPoints look the dot up with findViewById.
        indicator.setId(position);
        container.addView(indicator);
    }

    public final void clearIndicators() {
        container.removeAllViews();
    }

    /**
     * 加载年龄阶段数据
     */
    public final void loadAgeRangeStages() {
        send(ApiClient.getInstance().getAgeRanges("art"), new ApiCallback<List<AgeRangeBean>>() {

            @Override
            public void onSuccess(List<AgeRangeBean> ageRanges) {
                // Reads the stored id again when the response arrives, so a choice made while the
                // request was running is the one matched.
                ageRangeId = SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1);
                ageRangeList = ageRanges;
                // 遍历所有的list，找到跟存在sharedPreferences中ageRangeId一样的item
                for (int i = 0; i < ageRanges.size(); i++) {
                    AgeRangeBean bean = ageRanges.get(i);
                    if (ageRangeId == bean.getId()) {
                        // i is copied into stageIndex so the lambda can capture it. Only the first
                        // three stages get a placeholder and image load; a match at a later index
                        // updates only the text.
                        int stageIndex = i;
                        // 展示当前所处的学龄阶段信息
                        runOnUiThread(() -> {
                            tvStage.setText(bean.getRange_level() + " " + bean.getRange_name());
                            if (stageIndex == 0) {
                                ImageLoader.with(getThisActivity()).load(bean.getRange_img()).placeholder(R.drawable.stage_one).into(ivStage);
                            } else if (stageIndex == 1) {
                                ImageLoader.with(getThisActivity()).load(bean.getRange_img()).placeholder(R.drawable.stage_two).into(ivStage);
                            } else if (stageIndex == 2) {
                                ImageLoader.with(getThisActivity()).load(bean.getRange_img()).placeholder(R.drawable.stage_three).into(ivStage);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     * 加载课本数据
     */
    public final void loadCourses() {
        // 加载数据时，同时开启页面加载的loading
        isResumed = true;
        showLoadingCheckReturn(1000);
        // Reread after the loading indicator is shown; with no stored id, the method returns
        // before any request is sent.
        ageRangeId = SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1);
        if (ageRangeId == -1) {
            return;
        }
        // This request observes on the main thread, so onSuccess can touch views directly.
        send(ApiClient.getInstance().getCourses(ageRangeId+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new ApiCallback<List<CourseBean>>() {

            @Override
            public void onSuccess(List<CourseBean> courses) {

                if (courses.size() != 0) {
                    courseList = new ArrayList<>();
                    courseList.addAll(courses);
                    String courseUuid = SpUtils.getString(AppConfig.SP_KEY_COURSE_UUID);
                    // This local shadows the static currentPosition and indexes courses, not check
                    // points. findCourseIndex falls back to 0 when the saved uuid matches no
                    // course, so the first course is chosen.
                    int currentPosition = findCourseIndex(courseUuid);
                    selectedCourseUuid = courses.get(currentPosition).getUuid();
                    tvLessonTitle.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    ivNoneDate.setVisibility(View.GONE);

                    // With a single course there is nothing to choose, so the title is made
                    // unclickable and its right-hand drawable is hidden.
                    if (courseList.size() < 2) {
                        tvLessonTitle.setClickable(false);
                        tvLessonTitle.setDrawableRightVisible(false);
                    } else {
                        tvLessonTitle.setClickable(true);
                        tvLessonTitle.setDrawableRightVisible(true);
                    }
                    if (currentPosition < courses.size()) {
                        tvLessonTitle.setText(courses.get(currentPosition).getCourse_name());
                        requestCheckPoints(selectedCourseUuid);
                    } else {
                        hideLoading();
                    }
                } else {
                    ivNoneDate.setVisibility(View.VISIBLE);
                    tvLessonTitle.setVisibility(View.INVISIBLE);
                    container.setVisibility(View.INVISIBLE);
                    // Clears the check point cache so that initData on a later start has nothing
                    // cached to show.
                    SpUtils.putString("SP_KEY_LEVEL_LIST", "");
                    courseList = new ArrayList<>();
                    tvLessonTitle.setText("");
                    checkPointList = new ArrayList<>();
                    checkPointAdapter = new CheckPointAdapter(getThisActivity(), checkPointList);
                    checkPointAdapter.notifyDataSetChanged();
                    discreteScrollView.setAdapter(checkPointAdapter);
                    ToastUtils.show(getThisActivity(), "暂无课程");
                    // 如果没有课本，应该禁止点击
                    tvLessonTitle.setClickable(false);
                    hideLoading();
                }
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                ToastUtils.show(getThisActivity(), "数据加载异常，请重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Linear search by uuid. Returns 0 when nothing matches, e.g. when no course has been saved
     * yet.
     */
    public final int findCourseIndex(String courseUuid) {
        for (int i = 0; i < courseList.size(); i++) {
            if (courseList.get(i).getUuid().equals(courseUuid)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fetches the check points of one course and redraws the carousel only when they differ from
     * the cache.
     */
    public final void requestCheckPoints(String courseUuid) {
        send(ApiClient.getInstance().getCheckPoints(courseUuid)
                .subscribeOn(Schedulers.io()), new ApiCallback<List<CheckPointBean>>() {
            @Override
            public void onError(String code, String error) {
                hideLoading();
                // Only code 999 shows the no-network toast; any other error just hides the loading
                // indicator.
                if ("999".equals(code)) {
                    ToastUtils.show(getThisActivity(), "当前无网络连接");
                }
            }

            @Override
            public void onSuccess(List<CheckPointBean> checkPoints) {
                hideLoading();
                if (checkPoints.size() != 0) {
                    String checkPointsJson = jsonParser.toJson(checkPoints);
                    String cachedJson = SpUtils.getString("SP_KEY_LEVEL_LIST");
                    // Compares the serialized response with the cached string, so the redraw (with
                    // its scroll and layout animation) happens only when some check point changed.
                    // Equal strings keep the list that initData already showed.
                    if (TextUtils.equals(checkPointsJson, cachedJson)) {
                        // 数据没有发生变化
                        Log.d(tag, "数据没更新，直接使用缓存");
                    } else {
                        //缓存的关卡与请求回来的关卡不一致
                        Log.d(tag, "数据更新，刷新界面");
                        SpUtils.putString("SP_KEY_LEVEL_LIST", checkPointsJson);
                        showCheckPoints(checkPoints, true);
                    }
                } else {
                    SpUtils.putString("SP_KEY_LEVEL_LIST", "");
                    ToastUtils.show(getThisActivity(), "暂无关卡");
                    checkPointList = new ArrayList<>();
                    checkPointAdapter = new CheckPointAdapter(getThisActivity(), checkPointList);
                    checkPointAdapter.notifyDataSetChanged();
                    discreteScrollView.setAdapter(checkPointAdapter);
                    // The list is empty, so the position goes back to 0.
                    currentPosition = 0;
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.tvLessonTitle1, R.id.ivNoneDateBack, R.id.clChoose})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivNoneDateBack:
                finish();
                break;
            case R.id.tvLessonTitle1:
                // The chooser gets the current courseList; the picked course comes back through
                // onCourseSelected.
                CourseChooseDialog dialog = new CourseChooseDialog(getThisActivity(), courseList);
                // Makes the window background transparent so only the dialog's own layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnCourseSelectedListener(courseBean -> onCourseSelected(courseBean));
                dialog.show();
                break;
            case R.id.clChoose:
                if (ageChooseDialog == null) {
                    showAgeChooseDialog();
                }
                // ageRangeList is filled by loadAgeRangeStages and is handed over on every open,
                // so the dialog gets the latest ranges.
                ageChooseDialog.assignAgeRanges(ageRangeList);
                ageChooseDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 课程切换的监听，当切换时需要重新刷新课程和课程信息
     */
    private void onCourseSelected(CourseBean courseBean) {
        // Reset before the request so that, if showCheckPoints redraws, the new course starts at
        // its first check point.
        currentPosition = 0;
        tvLessonTitle.setText(courseBean.getCourse_name());
        requestCheckPoints(courseBean.getUuid());
        // Saved so that a later loadCourses selects this course again through findCourseIndex.
        SpUtils.putString(AppConfig.SP_KEY_COURSE_UUID, courseBean.getUuid());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 保存下当前所在的关卡位置
        SpUtils.putString(AppConfig.SP_KEY_CHECK_POINT_POSITION, currentPosition + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当当前页面需要刷新的时候，需要在重新回到本页面时将数据更新
        if (ArtCourseActivity.isNeedUpdateData()) {
            // Cleared before reloading, so each request for an update causes exactly one reload.
            ArtCourseActivity.setNeedUpdateData(false);
            loadCourses(); // 加载课本，加载完课本之后会发送请求获取最新的关卡
        }
    }

    public final void showCheckPoints(List<CheckPointBean> checkPoints, boolean needAnimation) {
        // initData passes null when the cache parses to nothing; in that case the current list and
        // dots are left as they are.
        if (checkPoints == null) {
            return;
        }
        // A fresh list and a fresh adapter replace the old ones instead of editing them in place.
        checkPointList = new ArrayList<>();
        checkPointList.addAll(checkPoints);
        checkPointAdapter = new CheckPointAdapter(getThisActivity(), checkPointList);
        checkPointAdapter.setOnItemClickListener((position) -> scrollToCheckPoint(position));
        checkPointAdapter.notifyDataSetChanged();
        discreteScrollView.setAdapter(checkPointAdapter);
        // Jumps without animation to currentPosition, e.g. the index restored in onDataReady.
        discreteScrollView.scrollToPosition(currentPosition);
        if (needAnimation) {
            discreteScrollView.scheduleLayoutAnimation();
        }
        // The dots are rebuilt from scratch so their count and their ids 0 to n-1 match the new
        // list.
        clearIndicators();
        for (int i = 0; i < checkPointList.size(); i++) {
            addIndicator(i);
        }

        // Marks dot 0 as selected; findViewById returns null when the list is empty and no dot was
        // added.
        selectedIndicatorView = findViewById(0);
        if (selectedIndicatorView != null) {
            selectedIndicatorView.setImageResource(R.color.lesson_text_blue);
        }
    }

    private void scrollToCheckPoint(int position) {
        Logger.debug("是否滑动", "监听到了");
        // The scroll is animated, but currentPosition is updated straight away rather than when
        // the scroll ends.
        discreteScrollView.smoothScrollToPosition(position);
        currentPosition = position;
    }

}
