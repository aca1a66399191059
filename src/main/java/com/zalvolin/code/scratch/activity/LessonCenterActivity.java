/*
 * Shows the lessons of the chosen course in a three-column grid and lets the user switch course.
 * On start, after a 100 ms delay, it shows the lesson list cached as JSON in preferences. Each
 * resume then fetches the course list, resolves the saved course uuid to a course (the first one
 * when nothing matches), saves that uuid back, and fetches that course's lessons, which are cached
 * as JSON and shown. Tapping the title opens a course chooser when two or more courses exist; a
 * choice saves its uuid and reloads lessons. freeNull is the empty placeholder.
 */
package com.zalvolin.code.scratch.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.LessonBean;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CourseChooseDialog;
import unnamed.GsonHelper;
import unnamed.LessonAdapter;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class LessonCenterActivity extends BaseRxActivity {


    @BindView(R.id.tvLessonTitle)
    public TextView tvLessonTitle;
    @BindView(R.id.rvLesson)
    public RecyclerView rvLesson;
    @BindView(R.id.free_null)
    public LinearLayout freeNull;
    public LessonAdapter lessonAdapter;
    /**
     * Replaced by a new list on each non-empty course fetch; indexOfCourse and the chooser dialog
     * read it.
     */
    public List<CourseBean> courseList = new ArrayList<>();
    /**
     * True until the first onResume, which delays the course fetch by 200 ms; later resumes fetch
     * at once.
     */
    public boolean firstResume = true;
    public GsonHelper gson = new GsonHelper();
    public String currentCourseUuid;
    /**
     * showLessons keeps this as the same list object, clearing and refilling it; the empty-lessons
     * path in loadLessons replaces it.
     */
    public List<LessonBean> lessonList = new ArrayList<>();

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_lesson_center);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        rvLesson.setLayoutManager(new GridLayoutManager(this, 3));
        rvLesson.scheduleLayoutAnimation();

        // Cached data is read after 100 ms; showLessons turns a null parse result into an empty
        // list with the placeholder shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String lessonJson = SpUtils.getString(AppConfig.lessonListKey);
                currentCourseUuid = SpUtils.getString(AppConfig.courseUuidKey);
                List<LessonBean> lessons = gson.fromJson(lessonJson, new TypeToken<List<LessonBean>>() {

                }.getType());
                showLessons(lessons, true);
            }
        }, 100);

    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    /**
     * Shows loading, then fetches the courses; loading is hidden once lessons arrive, on error, or
     * when there are no courses.
     */
    public final void loadCourseList() {
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getCourseList().subscribeOn(Schedulers.io()),
                new ApiCallback<List<CourseBean>>() {

                    @Override
                    public void onSuccess(List<CourseBean> courses) {
                        if (courses.size() != 0) {
                            courseList = new ArrayList<>();
                            courseList.addAll(courses);

                            // The saved uuid is looked up in the new list; a saved uuid absent
                            // from the list gives index 0, so the first course is chosen.
                            int courseIndex = indexOfCourse(SpUtils.getString(AppConfig.courseUuidKey));
                            currentCourseUuid = courses.get(courseIndex).getCourse_uuid();
                            SpUtils.putString(AppConfig.courseUuidKey, currentCourseUuid);
                            // runOnUiThread posts the clickable update to the main thread.
                            runOnUiThread(() -> {
                                refreshTitleClickable();
                            });

                            if (courseIndex < courses.size()) {
                                tvLessonTitle.setText(courses.get(courseIndex).getCourse_name());
                                loadLessons(currentCourseUuid);
                            } else {
                                hideAppLoading();
                            }
                        } else {
                            // With no courses, the saved uuid is cleared and the title is made
                            // unclickable, so the chooser cannot open on an empty list.
                            SpUtils.putString(AppConfig.courseUuidKey, "");
                            hideAppLoading();
                            ToastUtils.show(getThisActivity(), "暂无课程");//暂无课程
                            tvLessonTitle.setClickable(false);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On error the current title and lessons stay on screen.
                        hideAppLoading();
                    }

                    // The chooser only opens with two or more courses: one course leaves the title
                    // unclickable, while two make it clickable and visible.
                    private void refreshTitleClickable() {
                        if (courseList.size() < 2) {
                            tvLessonTitle.setClickable(false);
                        } else {
                            tvLessonTitle.setClickable(true);
                            tvLessonTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    /**
     * Linear search for the course with this uuid. Courses with an empty uuid never match. When
     * nothing matches, including on an empty list, the result is 0, so callers need a non-empty
     * list before using it as an index.
     */
    public final int indexOfCourse(String uuid) {
        for (int i = 0; i < courseList.size(); i++) {
            CourseBean course = courseList.get(i);
            if (!TextUtils.isEmpty(course.getCourse_uuid()) && TextUtils.equals(course.getCourse_uuid(), uuid)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fetches lessons for courseUuid. A non-empty result is cached as JSON under lessonListKey,
     * which initData shows on the next start before the network replies. An empty result shows the
     * placeholder, clears the cache and installs an empty adapter.
     */
    public final void loadLessons(String courseUuid) {
        send(ApiClient.getInstance().getLessons(courseUuid).subscribeOn(Schedulers.io()),
                new ApiCallback<List<LessonBean>>() {
                    @Override
                    public void onSuccess(List<LessonBean> lessons) {
                        hideAppLoading();
                        if (lessons.size() != 0) {
                            String lessonJson = gson.toJson(lessons);
                            SpUtils.getString(AppConfig.lessonListKey);
                            SpUtils.putString(AppConfig.lessonListKey, lessonJson);
                            showLessons(lessons, true);
                        } else {
                            freeNull.setVisibility(View.VISIBLE);
                            SpUtils.putString(AppConfig.lessonListKey, "");
                            lessonList = new ArrayList<>();
                            lessonAdapter = new LessonAdapter(getThisActivity(), lessonList, courseUuid);
                            lessonAdapter.notifyDataSetChanged();
                            rvLesson.setAdapter(lessonAdapter);
                            passThroughIndex(0);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        hideAppLoading();
                        // Only error code "999" shows the no-network toast; other errors just hide
                        // loading.
                        if ("999".equals(code)) {
                            ToastUtils.show(getThisActivity(), "当前无网络连接");//当前无网络连接
                        }

                    }
                }
        );
    }

    /**
     * A null list shows the placeholder and is treated as empty; any non-null list, even an empty
     * one, hides it. A new adapter is built on every call with currentCourseUuid, so set that
     * field before calling.
     */
    public final void showLessons(List<LessonBean> lessons, boolean curCourse) {
        if (lessons == null) {
            freeNull.setVisibility(View.VISIBLE);
            lessons = new ArrayList<>();
        } else {
            freeNull.setVisibility(View.GONE);
        }
        lessonList.clear();
        lessonList.addAll(lessons);

        lessonAdapter = new LessonAdapter(getThisActivity(), lessonList, currentCourseUuid);
        lessonAdapter.notifyDataSetChanged();
        rvLesson.setAdapter(lessonAdapter);

    }

    /**
     * The title opens a CourseChooseDialog over courseList and hands the picked course to
     * selectCourse; the back button finishes the screen.
     */
    @OnClick({R.id.ivBack, R.id.tvLessonTitle})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvLessonTitle) {
            CourseChooseDialog dialog = new CourseChooseDialog(getThisActivity(), courseList);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setOnCourseSelectedListener(this::selectCourse);
            dialog.show();
        } else if (id == R.id.ivBack) {
            finish();
        }
    }

    /**
     * The uuid is saved before lessons are fetched, so the next loadCourseList resolves to this
     * course.
     */
    private void selectCourse(CourseBean course) {
        tvLessonTitle.setText(course.getCourse_name());
        currentCourseUuid = course.getCourse_uuid();
        SpUtils.putString(AppConfig.courseUuidKey, currentCourseUuid);
        loadLessons(course.getCourse_uuid());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The course list is refetched on every resume, so course changes show up when returning
        // to this screen.
        if (firstResume) {
            firstResume = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCourseList();
                }
            }, 200);
        } else {
            loadCourseList();
        }
        // 尝试把保存的课程 uuid 解析为整数, 失败时只打印异常
        try {
            new Integer(SpUtils.getString(AppConfig.courseUuidKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int passThroughIndex(int position) {
        return position;
    }
}
