/*
 * Shows a course's levels as a horizontal card carousel with a row of dot indicators and
 * previous/next arrows. Cached levels are shown 100 ms after initData; onResume then asks the
 * presenter for courses, courseRsp picks the saved or first course and requests its levels, and
 * levelListRsp redraws through showLevels only when the fresh list differs from the cache. The
 * static currentPosition is shared by the scroll listener, the arrows and showLevels, saved in
 * onPause and read back in onResume. Each dot's view id is its level index, which is how dots are
 * found again.
 */
package com.zalvolin.code.scratch.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.google.gson.reflect.TypeToken;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.view.CenterTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CourseChooseDialog;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.Orientation;
import unnamed.AppConfig;
import unnamed.LevelPresenter;
import unnamed.SpUtils;
import unnamed.CardTransformer;
import unnamed.GsonHelper;
import unnamed.LevelView;
import unnamed.LevelAdapter;
import unnamed.FileUtils2;

/**
 * 关卡列表页面 轮播样式
 */
public class LevelActivity extends BaseRxActivity<LevelPresenter> implements LevelView {

    /**
     * Replaced, not appended to, by each non-empty courseRsp; the course picker and
     * findCourseIndex read it.
     */
    public List<CourseBean> courses = new ArrayList<>();

    /**
     * The adapter is built over this same list, so showLevels refills it in place; only an empty
     * level response swaps in a new list.
     */
    public List<CheckPointBean> levels = new ArrayList<>();
    public LevelAdapter levelAdapter;
    public DiscreteScrollView levelScrollView;
    public LinearLayout indicatorContainer;
    public RoundedImageView currentIndicator;
    public ImageView formerButton;
    public ImageView nextButton;


    public CenterTextView titleView;



    /**
     * Static, so the value outlives one instance of this activity; it indexes both levels and the
     * dot ids.
     */
    public static int currentPosition = 0; // 当前位置
    public String selectedCourseUuid;
    public String intentCourseUuid; // 默认传入课程的 uuid

    public GsonHelper jsonParser = new GsonHelper();
    /**
     * Lets the first onResume delay its server request by 200 ms, after the 100 ms cache load,
     * while later resumes request at once.
     */
    public boolean firstResume = true;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_level);
    }

    @Override
    public void initData() {
        setPresenter(new LevelPresenter(this));
        intentCourseUuid = getIntent().getStringExtra("course_uuid");

        titleView = findViewById(R.id.tvLessonTitle1);
        indicatorContainer = findViewById(R.id.container);
        formerButton = findViewById(R.id.ivFormer);
        nextButton = findViewById(R.id.ivNext);
        final ImageView orgLogo = findViewById(R.id.orgLogo);

        titleView.setOnClickListener(v -> showCoursePicker(v));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClicked(v));

        levelScrollView = findViewById(R.id.recycleView);
        // The item animator below has change animations turned off, so notifyItemChanged in
        // onLevelSettled redraws a card without a cross-fade.
        levelScrollView.setOrientation(Orientation.HORIZONTAL);

        ((DefaultItemAnimator) levelScrollView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The centred card keeps full size and side cards shrink toward 78 percent of it.
        CardTransformer.Builder transformerBuilder = new CardTransformer.Builder();
        transformerBuilder.setMaxScale(1.0f);
        transformerBuilder.setMinScale(0.78f);
        levelScrollView.setItemTransformer(transformerBuilder.build());
        // Fling-based sliding uses a velocity threshold of 1000, and fling(1000, 0) starts one
        // horizontal fling at that speed during setup.
        levelScrollView.setSlideOnFling(true);
        levelScrollView.setSlideOnFlingThreshold(1000);
        levelScrollView.fling(1000, 0);
        // Fires when a card settles in the centre.
        levelScrollView.addOnItemChangedListener((holder, newPosition) -> onLevelSettled(holder, newPosition));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        levelScrollView.setLayoutAnimation(controller);
        // The item_anim layout animation set above only plays when showLevels calls
        // scheduleLayoutAnimation.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> loadCachedLevels(l));

    }

    @Override
    public void loadDataInBackground() {
        FileUtils2.createDirectory(AppConfig.ROOT_PATH + "/VMA/VIDEO/");
    }

    /**
     * Sets the base class's isResumed flag and, on the UI thread, puts the remembered course's
     * name back in the title.
     */
    @Override
    public void onDataReady() {
        isResumed = true;
        runOnUiThread(() -> restoreSelectedCourse());
    }

    /**
     * Runs after requestLevels may have hidden the title for expandCourse; with two or more
     * courses it is shown again and opens the picker, with fewer it stops responding to taps.
     */
    private void updateCourseSwitchState() {
        if (courses.size() < 2) {
            titleView.setClickable(false);
        } else {
            titleView.setClickable(true);
            titleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets the carousel to the first level, shows the course name and requests its levels. The
     * uuid is saved under KEY_INTENT_COURSE when the page was opened with a course uuid and under
     * KEY_SELECTED_COURSE otherwise, the same key courseRsp and restoreSelectedCourse read.
     */
    private void selectCourse(CourseBean course) {
        currentPosition = 0;
        titleView.setText(course.getCourse_name());
        mPresenter.requestLevelList(course.getUuid());

        if (!hasIntentCourse()) {
            SpUtils.putString(AppConfig.KEY_SELECTED_COURSE, course.getUuid());
        } else {
            SpUtils.putString(AppConfig.KEY_INTENT_COURSE, course.getUuid());
        }
    }

    /**
     * The dialog window's background is made transparent so only the dialog's own layout shows.
     */
    private void showCoursePicker(View v) {
        CourseChooseDialog dialog = new CourseChooseDialog(getThisActivity(), courses);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnCourseSelectedListener(course -> selectCourse(course));
        dialog.show();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Clears the selected flag on the previously centred level and redraws that card, then paints
     * dot newPosition blue and the rest white. Example: moving from 1 to 3 with five levels
     * deselects level 1 and leaves dot 3 blue. currentPosition is only updated inside the dot
     * loop, so with no levels it stays unchanged.
     */
    private void onLevelSettled(RecyclerView.ViewHolder currentHolder, int newPosition) {
        // The old index can be past the end after a shorter list was loaded.
        if (currentPosition < levels.size()) {
            levels.get(currentPosition).setSelected(false);
            levelAdapter.notifyItemChanged(currentPosition);
        }
        for (int i = 0; i < levels.size(); i++) {
            currentIndicator = findViewById(i);
            if (i == newPosition) {
                currentIndicator.setImageResource(R.color.lesson_text_blue);
            } else {
                currentIndicator.setImageResource(android.R.color.white);
            }
            currentPosition = newPosition;
        }

    }

    /**
     * Reads the last saved level list JSON and shows it with the layout animation; showLevels
     * returns at once on a null list.
     */
    private void loadCachedLevels(Long l) throws Exception {
        String cachedLevelList = SpUtils.getString("SP_KEY_LEVEL_LIST");
        List<CheckPointBean> levels = jsonParser.fromJson(cachedLevelList, new TypeToken<List<CheckPointBean>>() {
        }.getType());
        showLevels(levels, true);
    }

    private void loadLevelsFromServer(Long l) throws Exception {
        requestLevels(true);
    }

    /**
     * Uses the same key choice as selectCourse to find the course and show its name, or the first
     * course's; nothing happens while courses is empty.
     */
    private void restoreSelectedCourse() {
        int selectedCoursePosition = 0;
        if (!hasIntentCourse()) { // 外部无传入直接进入页面
            selectedCoursePosition = findCourseIndex(SpUtils.getString(AppConfig.KEY_SELECTED_COURSE));
        } else {
            selectedCoursePosition = findCourseIndex(SpUtils.getString(AppConfig.KEY_INTENT_COURSE));
        }
        if (courses.size() > 0) {
            if (selectedCoursePosition < courses.size()) {
                titleView.setText(courses.get(selectedCoursePosition).getCourse_name());
            } else {
                titleView.setText(courses.get(0).getCourse_name());
            }
        }
    }

    /**
     * Adapter item taps land here; the item-changed listener updates the selection once the card
     * settles.
     */
    private void scrollToLevel(int position) {
        Logger.debug("是否滑动", "监听到了");
        levelScrollView.smoothScrollToPosition(position);
    }

    /**
     * Moves one card left unless already at index 0, and repaints the dots immediately instead of
     * waiting for the scroll to settle.
     */
    private void onFormerClicked(View v) {
        if (currentPosition - 1 >= 0) {
            currentPosition--;
            levelScrollView.smoothScrollToPosition(currentPosition);

            for (int i = 0; i < levels.size(); i++) {
                currentIndicator = findViewById(i);
                if (i == currentPosition) {
                    currentIndicator.setImageResource(R.color.lesson_text_blue);
                } else {
                    currentIndicator.setImageResource(android.R.color.white);
                }
            }
        }
    }

    private void onNextClicked(View v) {
        // Upper bound is the last index: with five levels it is 4, and with none the test 0 + 1 <=
        // -1 fails, so nothing moves.
        if (currentPosition + 1 <= levels.size() - 1) {
            currentPosition++;
            levelScrollView.smoothScrollToPosition(currentPosition);

            for (int i = 0; i < levels.size(); i++) {
                currentIndicator = findViewById(i);
                if (i == currentPosition) {
                    currentIndicator.setImageResource(R.color.lesson_text_blue);
                } else {
                    currentIndicator.setImageResource(android.R.color.white);
                }
            }
        }

    }

    /**
     * Adds a 10 by 10 px round dot with a 10 px end margin, white by default, whose view id is its
     * position so findViewById(position) can reach it later.
     */
    public final void addIndicator(int position) {
        RoundedImageView indicator = new RoundedImageView(getThisActivity());
        indicator.setOval(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
        lp.setMarginEnd(10);
        indicator.setLayoutParams(lp);
        indicator.setImageResource(android.R.color.white);
        indicator.setId(position);
        indicatorContainer.addView(indicator);
    }

    public final void clearIndicators() {
        indicatorContainer.removeAllViews();
    }

    /**
     * Shows the loading state and asks the presenter for courses with the incoming uuid; courseRsp
     * continues from there. The special expandCourse uuid hides the course title.
     */
    public final void requestLevels(boolean useCache) {
        showLoadingCheckReturn();
        mPresenter.requestCourses(intentCourseUuid);
        if (!TextUtils.isEmpty(intentCourseUuid)) {
            if (intentCourseUuid.equals("expandCourse")) { // 特殊课程
                titleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final boolean hasIntentCourse() {
        return !TextUtils.isEmpty(intentCourseUuid);
    }

    /**
     * Linear search that returns 0 when nothing matches, including a null saved uuid or an empty
     * list, so callers fall back to the first course.
     */
    public final int findCourseIndex(String uuid) {
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void courseError(String code, String errorMsg) {
        hideLoading();
    }

    /**
     * Keeps a copy of the courses, picks the one saved under the key matching how the page was
     * opened, and requests its level list. An empty reply wipes the level cache, shows a toast and
     * disables course switching.
     */
    @Override
    public void courseRsp(List<CourseBean> courseBeans) {
        if (courseBeans.size() != 0) {
            courses = new ArrayList<>();
            courses.addAll(courseBeans);
            int selectedCoursePosition = 0;
            if (!hasIntentCourse()) { // 外部无传入直接进入页面
                selectedCoursePosition = findCourseIndex(SpUtils.getString(AppConfig.KEY_SELECTED_COURSE));
            } else {
                selectedCoursePosition = findCourseIndex(SpUtils.getString(AppConfig.KEY_INTENT_COURSE));
            }
            // findCourseIndex returns either a found index or 0, so this index is always within
            // the non-empty list.
            selectedCourseUuid = courseBeans.get(selectedCoursePosition).getUuid();
            runOnUiThread(() -> updateCourseSwitchState());
            if (selectedCoursePosition < courseBeans.size()) {
                titleView.setText(courseBeans.get(selectedCoursePosition).getCourse_name());
                mPresenter.requestLevelList(selectedCourseUuid);
            } else {
                hideLoading();
            }

        } else {
            SpUtils.putString("SP_KEY_LEVEL_LIST", "");
            hideLoading();
            ToastUtils.show(getThisActivity(), "暂无课程");
            titleView.setClickable(false);
        }
    }

    @Override
    public void levelListError(String code, String errorMsg) {
        hideLoading();
        // Only code 999 gets a toast, the no-network one; other failures just end the loading
        // state.
        if ("999".equals(code)) {
            ToastUtils.show(getThisActivity(), "当前无网络连接");
        }
    }

    /**
     * Serialises the fresh list and compares it with the cached JSON; when equal the carousel is
     * left as it is, otherwise the cache is overwritten and the list shown. An empty list clears
     * the cache and installs an empty adapter at position 0.
     */
    @Override
    public void levelListRsp(List<CheckPointBean> levels) {
        hideLoading();
        if (levels.size() != 0) {
            String levelListString = jsonParser.toJson(levels);
            String cachedLevelList = SpUtils.getString("SP_KEY_LEVEL_LIST");
            if (TextUtils.equals(levelListString, cachedLevelList)) {
                Log.d(tag, "数据没更新，直接使用缓存");
            } else {
                Log.d(tag, "数据更新，刷新界面");
                SpUtils.putString("SP_KEY_LEVEL_LIST", levelListString);
                showLevels(levels, true);

            }
        } else {
            SpUtils.putString("SP_KEY_LEVEL_LIST", "");
            ToastUtils.show(getThisActivity(), "暂无关卡");
            this.levels = new ArrayList<>();
            levelAdapter = new LevelAdapter(getThisActivity(), this.levels);
            levelAdapter.notifyDataSetChanged();
            levelScrollView.setAdapter(levelAdapter);
            currentPosition = 0;
        }
    }

    /**
     * Refills the shared list, builds a new adapter whose item taps call scrollToLevel, scrolls to
     * currentPosition and optionally plays the layout animation. Dots are rebuilt one per level
     * with dot 0 highlighted, and the arrow listeners are attached here, so the arrows do nothing
     * before the first list is shown.
     */
    public final void showLevels(List<CheckPointBean> levels, boolean layoutAnim) {
        if (levels == null) return;
        this.levels.clear();
        this.levels.addAll(levels);
        levelAdapter = new LevelAdapter(getThisActivity(), this.levels);
        levelAdapter.setOnItemClickListener(position -> scrollToLevel(position));
        levelAdapter.notifyDataSetChanged();
        levelScrollView.setAdapter(levelAdapter);
        levelScrollView.scrollToPosition(currentPosition);
        if (layoutAnim) {
            levelScrollView.scheduleLayoutAnimation();
        }
        clearIndicators();
        for (int i = 0; i < this.levels.size(); i++) {
            addIndicator(i);
        }
        currentIndicator = findViewById(0);
        // Covers an empty list, where no dot was added.
        if (currentIndicator != null) {
            currentIndicator.setImageResource(R.color.lesson_text_blue);
        }
        formerButton.setOnClickListener(v -> onFormerClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (levelScrollView != null) {
            levelScrollView.removeAllViews();
            levelScrollView = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stored as text; onResume parses it back.
        SpUtils.putString(AppConfig.KEY_LEVEL_POSITION, "" + currentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> loadLevelsFromServer(l));
        } else {
            requestLevels(true);
        }
        // Reset to 0 first so a missing or non-numeric saved value leaves the carousel at the
        // start: the Integer constructor throws on such text, including null, and the catch only
        // prints the trace.
        currentPosition = 0;
        try {
            if (!hasIntentCourse()) {
                currentPosition = new Integer(SpUtils.getString(AppConfig.KEY_LEVEL_POSITION));
            } else {
                currentPosition = new Integer(SpUtils.getString(AppConfig.KEY_INTENT_COURSE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
