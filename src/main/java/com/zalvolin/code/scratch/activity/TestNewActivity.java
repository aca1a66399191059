/*
 * Runs a timed quiz. The questions come either as JSON in the launching intent or from a
 * task-click request. refreshTests turns each question into a choice, fill or sort fragment, and
 * the fragments are shown one at a time in a shared container. The lists testBeans, fragments and
 * answers are parallel and share currentIndex, which Previous and Next move and which chooseAnswer
 * writes into; Next on the last question submits every answer with the elapsed seconds. The
 * server's result appears in a non-cancellable dialog whose callbacks retake the quiz, open the
 * analysis screen or move on through the side menu. A drawer lists the point's tasks and sections,
 * reloaded on each refresh, and an audio player reads question titles with an icon animation that
 * follows its state.
 */
package com.zalvolin.code.scratch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AnswerResultResponse;
import com.zalvolin.code.common.bean.CourseAnalysisBean;
import com.zalvolin.code.common.bean.CourseTaskBean;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.common.bean.SectionBean;
import com.zalvolin.code.common.bean.SectionListBean;
import com.zalvolin.code.common.bean.TaskClickResponse;
import com.zalvolin.code.common.bean.TestBean;
import com.zalvolin.code.common.tools.RecyclerViewNoExcetionLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaybackListener;
import unnamed.ActivityCleaner;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AnswerResultDialog;
import unnamed.AppConfig;
import unnamed.AudioPlayer;
import unnamed.ChoiceFragment;
import unnamed.FillFragment;
import unnamed.GsonHelper;
import unnamed.Logger;
import unnamed.NetworkTipDialog;
import unnamed.QuestionListener;
import unnamed.ReTestEvent;
import unnamed.RxBus;
import unnamed.SectionAdapter;
import unnamed.SectionDialog;
import unnamed.SortFragment;
import unnamed.TestResultListener;
import unnamed.IndexAdapter;
import unnamed.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

/**
 * The activity itself is handed as listener to each question fragment, to the result dialog and to
 * the audio player.
 */
public class TestNewActivity extends BaseRxActivity implements QuestionListener, TestResultListener, PlaybackListener {

    @BindView(R.id.rvTestNo)
    public RecyclerView rvTestNo;
    @BindView(R.id.btnPrevious)
    public TextView btnPrevious;
    @BindView(R.id.btnNext)
    public TextView btnNext;
    @BindView(R.id.tvExit)
    public TextView tvExit;
    @BindView(R.id.testNo)
    public TextView testNo;
    @BindView(R.id.ivVoice)
    public ImageView ivVoice;
    @BindView(R.id.tvRefreshList)
    public ConstraintLayout tvRefreshList;
    @BindView(R.id.rvSectionList)
    public RecyclerView rvSectionList;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.dlTest)
    public DrawerLayout dlTest;
    @BindView(R.id.tvTask)
    public TextView tvTask;

    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    /**
     * One fragment per question, at the same index as its TestBean in testBeans and its slot in
     * answers; refreshTests rebuilds it.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Zero-based position of the shown question; Previous and Next clamp it to
     * 0..testBeans.size()-1.
     */
    public int currentIndex = 0;
    public List<TestBean> testBeans;
    /**
     * One answer per question, null until chooseAnswer fills it; refreshTests and onReTest make a
     * fresh array, and submitAnswers refuses to send while any slot is null.
     */
    public String[] answers;

    public String taskUuid = "";
    public String sectionUuid;
    public String subjectUuid;
    /**
     * When true, onJump opens the next section by itself after two seconds; the task-click path
     * sets it false for VIP users, the JSON path reads the isAutoNext extra.
     */
    public boolean autoNext = true;
    /**
     * Marks the current section as the last, which makes onJump show the checkpoint-done menu
     * instead of moving on; addSections recomputes it from the loaded rows.
     */
    public boolean isEnd = false;

    /**
     * Created after a successful submit; onShowResult dismisses it and onActivityResult shows the
     * same instance again.
     */
    public AnswerResultDialog resultDialog;
    public AudioPlayer audioPlayer;
    public AnimationDrawable voiceAnimation;

    /**
     * Wall-clock milliseconds when the current attempt began, reset on each refresh and retake and
     * used for the submitted duration.
     */
    public Long startTime;
    public IndexAdapter mAdapter;
    public ItemClickBean itemClickBean;
    /**
     * Flat rows for the drawer list, shared with sectionAdapter, so adding to this list and
     * notifying the adapter redraws the drawer.
     */
    public List<SectionBean> sectionList;
    public SectionAdapter sectionAdapter;

    public SectionDialog sideMenu;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 加载 loading 图
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .error(R.drawable.loading)
                .into(ivLoading);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {
        // parseIntent runs before the audio player exists, so the first showCurrentTest call can
        // see a null audioPlayer.
        parseIntent(getIntent());
        initSideMenu();
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);
        // The voice icon's drawable has to be an AnimationDrawable, or this cast throws.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
    }

    @Override
    public void initData() {

    }

    @OnClick({
            R.id.btnPrevious, R.id.btnNext, R.id.ivVoice
    })
    public void onViewClicked(View view) {
        // Until questions have loaded there is nothing to step through, answer or play.
        if (testBeans == null || testBeans.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnPrevious:
                // Previous stops at 0; stepping back from the last question, e.g. from index 4 to
                // 3 of 5, turns the submit label back into "下一题".
                currentIndex = (currentIndex - 1 >= 0) ? currentIndex - 1 : 0;
                if (currentIndex == testBeans.size() - 2) {
                    btnNext.setText("下一题");
                }
                showCurrentTest();
                break;
            case R.id.btnNext:
                // The check runs only once answers exists.
                if (answers != null && TextUtils.isEmpty(answers[currentIndex])) {
                    // 用户不能跳过没做的题
                    ToastUtils.show(getThisActivity(), "您尚未选择答案！");
                } else {
                    // submitAnswers acts only on the last question, so on earlier ones Next just
                    // advances.
                    submitAnswers();

                    // Clamped to the last index: with 5 questions, Next on index 4 stays at 4
                    // after the submit attempt.
                    currentIndex = (currentIndex + 1 < testBeans.size()) ? currentIndex + 1 : testBeans.size() - 1;
                    if (currentIndex > 0) {
                        btnPrevious.setVisibility(View.VISIBLE);
                        if (currentIndex == testBeans.size() - 1) {
                            btnNext.setText("提交");
                        }
                    }
                    showCurrentTest();
                }
                break;
            case R.id.ivVoice:
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    mediaPlay(testBeans.get(currentIndex).getTitle_audio());
                }
                break;
            default:
        }
    }

    @OnClick(R.id.tvExit)
    public void onViewClicked() {
        ActivityCleaner.handleExit(getThisActivity(), dlTest);
    }


    /**
     * Fetches the point's tasks off the main thread and hands them to addSections; refreshTests
     * calls it with AppConfig.currentPointUuid.
     */
    public final void loadCourseTasks(String pointUuid) {
        send(ApiClient.getInstance()
                        .getCourseTaskList(pointUuid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                new ApiCallback<List<CourseTaskBean>>() {
                    @Override
                    public void onSuccess(List<CourseTaskBean> tasks) {
                        // Old rows are dropped before the size check; for an empty reply
                        // addSections, with its adapter refresh and empty-list view, does not run.
                        sectionList.clear();
                        hideAppLoading();
                        if (tasks.size() > 0) {
                            // 把课程传的数据设置到界面上去
                            runOnUiThread(() -> addSections(tasks, pointUuid));
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // An error only hides the loading overlay; the section list keeps what it
                        // held.
                        hideAppLoading();
                    }
                });
    }

    /**
     * Flattens tasks into drawer rows. Each task gives a header (view type 1, section id "0"),
     * then a picture row (view type 2, id "picture" plus the task id) when both its animation
     * picture and video are set, then one row per section. Two tasks, the first with animation and
     * three sections and the second with one section and no animation, give 1+1+3+1+1 = 7 rows.
     */
    private void addSections(List<CourseTaskBean> list, String pointUuid) {
        for (int i = 0; i < list.size(); i++) {
            CourseTaskBean task = list.get(i);
            List<SectionListBean> sections = task.getSection_list();
            SectionBean section = new SectionBean();
            section.setViewType(1);
            section.setTitle(task.getTask_name());
            // A lock_status of 0 marks a row locked; picture and section rows use the same
            // mapping.
            section.setLock(task.getLock_status() == 0);
            section.setTaskUuid(task.getTask_uuid());
            section.setPointUuid(pointUuid);
            section.setSectionUuid("0");
            sectionList.add(section);
            if (!TextUtils.isEmpty(task.getAnimation_picture()) && !TextUtils.isEmpty(task.getAnimation_video())) {
                SectionBean sectionSub = new SectionBean();
                sectionSub.setViewType(2);
                sectionSub.setVideoUrl(task.getAnimation_video());
                sectionSub.setPictureUrl(task.getAnimation_picture());
                sectionSub.setTaskUuid(task.getTask_uuid());
                sectionSub.setPointUuid(pointUuid);
                sectionSub.setSectionUuid("picture" + task.getTask_uuid());
                sectionSub.setLock(task.getLock_status() == 0);
                sectionSub.setType("picture");
                sectionSub.setTitle(task.getTask_name());
                sectionList.add(sectionSub);
            }
            for (int j = 0; j < sections.size(); j++) {
                SectionListBean sectionItem = sections.get(j);
                SectionBean sectionSub = new SectionBean();
                sectionSub.setType(sectionItem.getType());
                sectionSub.setLock(sectionItem.getLock_status() == 0);
                sectionSub.setTitle(sectionItem.getSection_name());
                sectionSub.setTaskUuid(task.getTask_uuid());
                sectionSub.setPointUuid(pointUuid);
                sectionSub.setSectionUuid(sectionItem.getUuid());
                sectionList.add(sectionSub);
            }
        }
        // Replaces the isEnd read from the intent, now that the current section's place in the
        // full list is known.
        isEnd = ActivityCleaner.isLastSection(sectionList, sectionUuid);
        sectionAdapter.notifyDataSetChanged();
        if (sectionList != null && sectionList.size() == 0) {
            tvRefreshList.setVisibility(View.VISIBLE);
        } else {
            tvRefreshList.setVisibility(View.INVISIBLE);
        }
    }

    public final void initSideMenu() {
        // Built once, and only when the base activity's context is set; the show*Menu methods do
        // nothing while sideMenu is null.
        if (activityContext != null && sideMenu == null) {
            sideMenu = new SectionDialog(getThisActivity(), new SectionDialog.Callback() {
                @Override
                public void onPlayNext() {
                    ActivityCleaner.openNextSection(AppConfig.currentPointUuid, getThisActivity(), sectionUuid);
                }

                @Override
                public void onShowSectionList() {
                    dlTest.openDrawer(GravityCompat.END);
                }
            });
        }
    }

    // 接收点击地址所返回的全部数据，并且刷新界面数据
    public final void parseIntent(Intent intent) {
        Logger.debug(tag, "触发了重新启动==========>");
        // Assigned here so switchFragment has a manager before refreshTests shows the first
        // question.
        fragmentManager = getSupportFragmentManager();
        // A non-empty "result" extra carries the questions as JSON; without it they are fetched
        // using the ids in the ItemClickBean extra.
        String data = intent.getStringExtra("result");
        if (TextUtils.isEmpty(data)) {
            String itemClickJson = intent.getStringExtra("ItemClickBean");
            // Defaults to true on this path but to false on the JSON path; addSections overwrites
            // it once the sections load.
            isEnd = intent.getBooleanExtra("isEnd", true);
            itemClickBean = new GsonHelper().fromJson(itemClickJson, ItemClickBean.class);
            send(ApiClient.getInstance()
                    .getTaskClick(itemClickBean.getCheckpoint_uuid(), itemClickBean.getTask_uuid(), itemClickBean.getCourse_section_uuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()), new ApiCallback<TaskClickResponse>() {
                @Override
                public void onError(String code, String msg) {
                    // "501" and "511" each end the activity after a toast; for "511" the message
                    // text is itself JSON holding an ErrorResponse. Any other code leaves the
                    // screen as it is, with the loading image still shown.
                    if ("501".equals(code)) {
                        ToastUtils.show(getThisActivity(), "课程已下架");
                        finish();
                    }
                    if ("511".equals(code)) {
                        ErrorResponse errorResponse = new GsonHelper().fromJson(msg, ErrorResponse.class);
                        ToastUtils.show(getThisActivity(), errorResponse.getMessage());
                        finish();
                    }
                    if ("999".equals(code)) {   // 无网络
                        NetworkTipDialog dialog = new NetworkTipDialog(getThisActivity());
                        dialog.setMessage("当前未连接网络，请设置Wifi");
                        dialog.setOnActionListener(new NetworkTipDialog.OnActionListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        // Showing a dialog can throw, for instance when the activity's window is
                        // gone, so a failure is only printed.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess(TaskClickResponse response) {
                    // Only a "test" type response fills the fields and builds the questions.
                    if ("test".equals(response.getType())) {
                        testBeans = response.getSubject_list();
                        taskUuid = response.getTask_uuid();
                        sectionUuid = response.getUuid();
                        // Only onJump reads autoNext, so VIP users stop at the section-done menu
                        // instead of advancing on their own.
                        if (AppConfig.isVip()) {
                            autoNext = false;
                        } else {
                            autoNext = true;
                        }
                        refreshTests();
                    }
                }

            });
        } else {
            // A parse failure is printed, not rethrown, and testBeans keeps its previous value.
            try {
                testBeans = new GsonHelper().fromJson(data, new TypeToken<List<TestBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            autoNext = intent.getBooleanExtra("isAutoNext", true);
            taskUuid = intent.getStringExtra("taskUuid");
            sectionUuid = intent.getStringExtra("sectionUuid");
            subjectUuid = intent.getStringExtra("subjectUuid");
            isEnd = intent.getBooleanExtra("isEnd", false);
            refreshTests();
        }
    }

    public final void refreshTests() {
        // The list is rebuilt, so a second parseIntent, such as from onNewIntent, shows only the
        // new questions.
        fragments.clear();
        for (TestBean bean : testBeans) {
            // A missing style is treated as choice (1), and so are style 3 and unknown styles, so
            // each question gets one fragment at its own index.
            if (bean.getStyle_type() == null) {
                bean.setStyle_type(1);
            }
            switch (bean.getStyle_type()) {
                // 选择
                case 1:
                default:
                    ChoiceFragment fragment = ChoiceFragment.newInstance(bean);
                    fragment.setListener(TestNewActivity.this);
                    fragment.setTestMode(true);
                    fragments.add(fragment);
                    break;
                // 填空
                case 2:
                    FillFragment fillBlankFragment = FillFragment.newInstance(bean);
                    fillBlankFragment.setListener(TestNewActivity.this);
                    fillBlankFragment.setTestMode(true);
                    fragments.add(fillBlankFragment);
                    break;
                case 4:
                    SortFragment sortFragment = SortFragment.newInstance(bean);
                    sortFragment.setListener(TestNewActivity.this);
                    sortFragment.setTestMode(true);
                    fragments.add(sortFragment);
                    break;
            }
        }

        // The timer and answer slots are reset together with the fragments, so answers has one
        // slot per fragment.
        startTime = System.currentTimeMillis();
        answers = new String[testBeans.size()];

        // A new list and adapter are made on every refresh; loadCourseTasks fills this list, so it
        // must exist before that call.
        sectionList = new ArrayList<>();

        sectionAdapter = new SectionAdapter(getThisActivity(), sectionList, sectionUuid);
        LinearLayoutManager sectionLayoutManager = new RecyclerViewNoExcetionLayoutManager(TestNewActivity.this);
        rvSectionList.setLayoutManager(sectionLayoutManager);
        rvSectionList.setAdapter(sectionAdapter);

        // The drawer is locked closed so it cannot be swiped open. It only opens through
        // the section dialog's onShowSectionList.
        dlTest.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // An empty listener makes the view clickable, so taps on it are consumed without effect.
        tvTask.setOnClickListener(view -> {
        });
        loadCourseTasks(AppConfig.currentPointUuid);


        // 默认加载第一道题
        currentIndex = 0;
        // One index cell per question; showCurrentTest highlights the current cell through
        // setSelectedIndex.
        mAdapter = new IndexAdapter(TestNewActivity.this, testBeans.size());
        LinearLayoutManager manager = new RecyclerViewNoExcetionLayoutManager(TestNewActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTestNo.setLayoutManager(manager);
        rvTestNo.setAdapter(mAdapter);
        // Runs only after fragments and mAdapter are both built, since showCurrentTest uses both.
        showCurrentTest();
        ivLoading.setVisibility(View.INVISIBLE);
    }

    public final void showCurrentTest() {
        // Any failure here, such as an index outside fragments when no questions were built, is
        // logged and turned into a retry toast.
        try {
            // Previous is only hidden here; Next and chooseAnswer show it again.
            if (currentIndex == 0) {
                btnPrevious.setVisibility(View.GONE);
            }

            // Null on the first call, which comes from parseIntent before onDataReady creates the
            // player.
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
            }
            switchFragment(fragments.get(currentIndex));
            mAdapter.setSelectedIndex(currentIndex);
            testNo.setText("第" + (currentIndex + 1) + "题");

            // 若仅有一道题置为提交状态
            if (testBeans.size() == 1) {
                btnNext.setText("提交");
            }
        } catch (Exception e) {
            Logger.error(tag, e.toString());
            showToastMsg("数据异常，请重试");
        }
    }

    /**
     * Each of these three methods shows the side menu in one mode, and only while the menu exists
     * and isResumed is set.
     */
    public final void showAutoNextMenu() {
        if (sideMenu != null && isResumed) {
            sideMenu.showWithMode(2);
        }
    }

    public final void showSectionDoneMenu() {
        if (sideMenu != null && isResumed) {
            sideMenu.showWithMode(1);
        }
    }

    public final void showCheckpointDoneMenu() {
        if (sideMenu != null && isResumed) {
            sideMenu.showWithMode(3);
        }
    }

    public final void submitAnswers() {
        // answers stays null until refreshTests has run.
        if (answers == null) {
            return;
        }
        // Only the last question triggers settlement; calls on earlier questions do nothing.
        if (currentIndex == testBeans.size() - 1) {
            showLoadingCheckReturn();
            // 提交最后一题，请求结算
            boolean isAnswered = true;
            // A slot counts as answered once it is non-null, so every question must have passed
            // through chooseAnswer.
            for (String answer : answers) {
                if (answer == null) {
                    isAnswered = false;
                }
            }
            if (!isAnswered) {
                ToastUtils.show(getThisActivity(), "请回答完所有题再提交");
                hideAppLoading();
            } else {
                // Elapsed whole seconds, truncated: a start at 1,000 ms and a submit at 65,500 ms
                // give 64.
                int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
                send(ApiClient.getInstance().submitAnswers(answers, taskUuid, sectionUuid, subjectUuid, duration, 0),
                        new ApiCallback<AnswerResultResponse>() {
                            @Override
                            public void onSuccess(AnswerResultResponse result) {
                                hideAppLoading();
                                resultDialog = new AnswerResultDialog(getThisActivity(), result, TestNewActivity.this, R.style.dialog);
                                resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                resultDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                // Neither back nor an outside tap closes the dialog, so it stays
                                // until the activity dismisses it.
                                resultDialog.setCanceledOnTouchOutside(false);
                                resultDialog.setCancelable(false);
                                resultDialog.show();
                            }

                            @Override
                            public void onError(String code, String msg) {
                                // The failure toast appends the raw error code and message.
                                ToastUtils.show(getThisActivity(), "作业提交失败" + code + msg);
                                hideAppLoading();
                            }
                        });
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param fragment fragment
     */
    public final void switchFragment(Fragment fragment) {
        // A fragment is added the first time it is shown and only hidden or shown after that, so
        // each question's fragment keeps its state while the user moves between questions.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.constraintLayout2, fragment);
        } else {
            // This branch relies on currentFragment being set, which holds once any fragment has
            // been shown.
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        // commitAllowingStateLoss lets the switch go through even after the state is saved, at the
        // cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void chooseAnswer(String answer) {
        // Stores the answer for the shown question; both the Next check and the submit check read
        // these slots.
        answers[currentIndex] = answer;
        // Picking an answer also shows Previous and the submit label, as Next would.
        if (currentIndex > 0) {
            btnPrevious.setVisibility(View.VISIBLE);
            if (currentIndex == testBeans.size() - 1) {
                btnNext.setText("提交");
            }
        }
    }

    @Override
    public void fragmentIsHide() {
        // Title audio stops as soon as a question fragment reports it is hidden.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    public void haveTitleAudio(boolean audio) {
        // The voice button is shown only for questions whose fragment reports title audio.
        if (audio) {
            ivVoice.setVisibility(View.VISIBLE);
        } else {
            ivVoice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (state == AudioPlayer.STATE_PLAYING) {
            audioPlayer.resume();
            voiceAnimation.start();
        } else if (state == AudioPlayer.STATE_STOPPED || state == AudioPlayer.STATE_PAUSED) {
            voiceAnimation.stop();
            // setVisible(true, true) rewinds the stopped animation to its first frame.
            voiceAnimation.setVisible(true, true);
        }
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void onPlaybackCompleted() {

    }

    @Override
    public void mediaPlay(String url) {
        // Any clip still playing is paused before the new url starts.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        audioPlayer.play(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 0xA1 is the request code onShowResult uses for ResultActivity; an OK result brings
            // back the result dialog that was dismissed there.
            if (requestCode == 0xA1) {
                if (resultDialog != null) {
                    resultDialog.show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        // Nulled after release so the guard in showCurrentTest skips it.
        audioPlayer = null;
    }

    @Override
    public void onJump() {
        // A finished checkpoint takes priority. Otherwise autoNext picks between the auto-advance
        // menu followed by opening the next section, or the section-done menu.
        if (isEnd) {
            showCheckpointDoneMenu();
        } else {
            if (autoNext) {
                showAutoNextMenu();
                // new Handler() binds to the calling thread's looper; the next section opens 2000
                // ms later unless the activity ends first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityCleaner.openNextSection(AppConfig.currentPointUuid, getThisActivity(), sectionUuid);
                    }
                }, 2000);
            } else {
                showSectionDoneMenu();
            }
        }
        // The result dialog is dismissed on every branch.
        resultDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. A confirm dialog opens LevelActivity on confirm, and cancel leaves the
        // quiz as it was.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NetworkTipDialog dialog = new NetworkTipDialog(getThisActivity());
            dialog.setMessage("是否确认退出?");
            dialog.setOnActionListener(new NetworkTipDialog.OnActionListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getThisActivity(), LevelActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the quiz through parseIntent, which on success replaces the
        // fragments, answers, timer and section list.
        parseIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Title audio is stopped whenever the screen leaves the foreground.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onReTest() {
        // Answers and position are reset, but the existing fragments are reused; a ReTestEvent
        // goes out on RxBus to whatever listens for it.
        mAdapter.reset();
        answers = new String[testBeans.size()];
        currentIndex = 0;
        ToastUtils.show(getThisActivity(), "请重新开始测试");
        resultDialog.dismiss();
        startTime = System.currentTimeMillis();
        RxBus.getInstance().post(new ReTestEvent());
        // Restores the label the last question had changed; with a single question,
        // showCurrentTest sets "提交" again right away.
        btnNext.setText("下一题");
        showCurrentTest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system UI is hidden again on each resume, including a return from ResultActivity or
        // the Wi-Fi settings.
        hideSystemUi();
    }

    @Override
    public void onShowResult() {
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getAnalysis(subjectUuid, sectionUuid, taskUuid),
                new ApiCallback<List<CourseAnalysisBean>>() {
                    @Override
                    public void onSuccess(List<CourseAnalysisBean> courseAnalysisBeans) {
                        Intent result = new Intent(getThisActivity(), ResultActivity.class);
                        result.putExtra("result", new GsonHelper().toJson(courseAnalysisBeans));
                        result.putExtra("isEnd", isEnd);
                        result.putExtra("isAutoNext", autoNext);
                        result.putExtra("sectionUuid", sectionUuid);
                        startActivityForResult(result, 0xA1);
                        hideAppLoading();
                        resultDialog.dismiss();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideAppLoading();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
