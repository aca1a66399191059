/*
 * Runs a timed quiz screen for one course section. handleIntent gets the questions either from a
 * JSON "result" extra or from a task-click request, and setupTests turns them into one fragment
 * per question, two answer arrays, an index strip and a right-hand section drawer. The previous
 * and next buttons move currentIndex, and showCurrentQuestion swaps the visible fragment. Answers
 * come back through chooseAnswer, which shows right-or-wrong images. On the last question
 * submitExam posts the answers and elapsed seconds, then opens the next section or shows a
 * SectionDialog menu. One AudioPlayer is shared by all questions and is paused whenever the
 * question or screen changes.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.zalvolin.code.common.bean.CourseAnalysisBean;
import com.zalvolin.code.common.bean.CourseTaskBean;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.ExamDTO;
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

import unnamed.ApiCallback;
import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.PlaybackListener;
import unnamed.AppConfig;
import unnamed.AudioPlayer;
import unnamed.ChoiceFragment;
import unnamed.FillFragment;
import unnamed.GsonHelper;
import unnamed.IndexAdapter;
import unnamed.JudgeFragment;
import unnamed.Logger;
import unnamed.NetworkTipDialog;
import unnamed.QuestionListener;
import unnamed.ReTestEvent;
import unnamed.AnswerResultDialog;
import unnamed.RxBus;
import unnamed.SectionAdapter;
import unnamed.SectionDialog;
import unnamed.ToastUtils;
import unnamed.TestResultListener;
import com.google.gson.reflect.TypeToken;

/**
 * Answer, audio and result-dialog callbacks all arrive on this activity through the three listener
 * interfaces it implements.
 */
public class QuickTestActivity extends BaseRxActivity implements TestResultListener, QuestionListener, PlaybackListener {
    /**
     * Shared index into tests, fragments, userAnswers and answers. The button handlers keep it
     * between 0 and tests.size() - 1.
     */
    public int currentIndex = 0;
    /**
     * Stays null until handleIntent parses or fetches the questions, which is why the button
     * handlers check it first.
     */
    public List<TestBean> tests;
    @BindView(R.id.testNo)
    public TextView testNo;
    @BindView(R.id.rv_test_no)
    public RecyclerView rvTestNo;
    @BindView(R.id.tv_exit)
    public TextView tvExit;
    @BindView(R.id.btnPrevious)
    public TextView btnPrevious;
    @BindView(R.id.btnNext)
    public TextView btnNext;
    @BindView(R.id.ll_exit)
    public TextView llExit;
    @BindView(R.id.dl_test)
    public DrawerLayout dlTest;
    @BindView(R.id.tvTask)
    public TextView tvTask;
    @BindView(R.id.tvRefreshList)
    public ConstraintLayout tvRefreshList;
    @BindView(R.id.rvSectionList)
    public RecyclerView rvSectionList;
    @BindView(R.id.mainRightDrawerLayout)
    public ConstraintLayout mainRightDrawerLayout;
    @BindView(R.id.ivShowTip)
    public ImageView ivShowTip;
    @BindView(R.id.ivAnswerTip)
    public ImageView ivAnswerTip;
    /**
     * Together with sectionUuid and subjectUuid, this identifies the section in the submit and
     * analysis requests. subjectUuid is only set on the "result" extra path.
     */
    public String taskUuid = "";
    /**
     * Chooses whether finishing a section opens the next one directly (true) or shows the
     * section-done menu (false).
     */
    public boolean isAutoNext = true;
    public String sectionUuid;
    public String subjectUuid;
    /**
     * Set in setupTests and onReTest. submitExam turns the elapsed milliseconds into whole
     * seconds.
     */
    public Long startTime;
    public IndexAdapter indexAdapter;
    public SectionAdapter sectionAdapter;
    public List<SectionBean> sectionList;
    public List<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;
    /**
     * userAnswers decides whether the next button may advance and whether every question is
     * answered. answers holds the list that is actually submitted. Both start from each test's
     * stored user answer.
     */
    public String[] userAnswers;
    public FragmentManager fragmentManager;
    /**
     * Starts from the intent and is recomputed by loadSections. When true, finishing shows the
     * checkpoint-done menu instead of moving on.
     */
    public boolean isEnd = false;
    /**
     * Used by onJump, onShowResult and onReTest to close the result dialog after they act.
     */
    public AnswerResultDialog dialog;
    public String[] answers;
    public ItemClickBean itemClickBean;
    /**
     * Created at most once by initStudyHelper. The show*Menu methods use it only while the
     * activity is resumed.
     */
    public SectionDialog studyHelper;
    public AudioPlayer audioPlayer;

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind so the @BindView ids can be found.
        setContentView(R.layout.activity_test_quick);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initView() {
    }

    public void initListener() {
    }

    @Override
    public void initData() {
        // The player is created after handleIntent. showCurrentQuestion null-checks audioPlayer,
        // so the synchronous "result" path can reach it before this point.
        handleIntent(getIntent());
        initStudyHelper();
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void loadDataInBackground() {
    }

    /**
     * Opens the end drawer. The refresh control shows only when the section list exists and is
     * empty; a null list keeps it hidden.
     */
    private void showSectionDrawer(View view) {
        dlTest.openDrawer(Gravity.END);
        if (sectionList != null && sectionList.size() == 0) {
            tvRefreshList.setVisibility(View.VISIBLE);
        } else {
            tvRefreshList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @OnClick(R.id.tv_exit)
    public void onViewClicked() {
        ActivityCleaner.handleExit(getThisActivity(), dlTest);
    }

    /**
     * Compares the given answer with the current test's answer by string equality and shows the
     * matching image pair. When the answer is wrong, the second image is chosen by the correct
     * letter; for example, a correct answer of "B" shows sort_pic_answer2. A letter other than A–D
     * leaves ivAnswerTip's previous image in place. Empty input and an out-of-range index do
     * nothing.
     */
    public final void showAnswerFeedback(String answer) {
        if (TextUtils.isEmpty(answer)) return;
        if (tests.size() > currentIndex && tests.get(currentIndex).getAnswer() != null) {
            if (tests.get(currentIndex).getAnswer().equals(answer)) {
                setTipVisibility(View.VISIBLE);
                ivShowTip.setImageResource(R.drawable.sort_pic_beili);
                ivAnswerTip.setImageResource(R.drawable.sort_pic_zhengque);
            } else {
                setTipVisibility(View.VISIBLE);
                ivShowTip.setImageResource(R.drawable.sort_pic_leba);
                // show which option was the correct one
                switch (tests.get(currentIndex).getAnswer()) {
                    case "A":
                        ivAnswerTip.setImageResource(R.drawable.sort_pic_answer1);
                        break;
                    case "B":
                        ivAnswerTip.setImageResource(R.drawable.sort_pic_answer2);
                        break;
                    case "C":
                        ivAnswerTip.setImageResource(R.drawable.sort_pic_answer3);
                        break;
                    case "D":
                        ivAnswerTip.setImageResource(R.drawable.sort_pic_answer4);
                        break;
                }

            }
        }
    }

    /**
     * Flattens the task list for pointUuid into sectionList rows. Each task gets a header row
     * (view type 1, section uuid "0"), then a picture row if it has both a picture and a video,
     * then one row per section. A row is locked when its lock_status is 0. For example, a task
     * with media and 3 sections followed by a task with 1 section gives 5 + 2 = 7 rows.
     */
    public final void loadSections(String pointUuid) {
        send(ApiClient.getInstance()
                .getCourseTaskList(pointUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new ApiCallback<List<CourseTaskBean>>() {

            @Override
            public void onError(String code, String message) {
                // Hides the loading indicator shown by the refresh click.
                hideAppLoading();
            }

            @Override
            public void onSuccess(final List<CourseTaskBean> tasks) {
                // The list is cleared in place because sectionAdapter holds this same list object.
                sectionList.clear();
                hideAppLoading();
                if (tasks.size() > 0) {
                    runOnUiThread(() -> {
                        for (int i = 0; i < tasks.size(); i++) {
                            List<SectionListBean> sectionListBeans = tasks.get(i).getSection_list();
                            // task header row
                            SectionBean sectionBean = new SectionBean();
                            sectionBean.setViewType(1);
                            sectionBean.setTitle(tasks.get(i).getTask_name());
                            sectionBean.setLock(tasks.get(i).getLock_status() == 0);
                            sectionBean.setTaskUuid(tasks.get(i).getTask_uuid());
                            sectionBean.setPointUuid(pointUuid);
                            sectionBean.setSectionUuid("0");
                            sectionList.add(sectionBean);
                            if (!TextUtils.isEmpty(tasks.get(i).getAnimation_picture()) && !TextUtils.isEmpty(tasks.get(i).getAnimation_video())) {
                                SectionBean pictureSectionBean = new SectionBean();
                                pictureSectionBean.setViewType(2);
                                pictureSectionBean.setVideoUrl(tasks.get(i).getAnimation_video());
                                pictureSectionBean.setPictureUrl(tasks.get(i).getAnimation_picture());
                                pictureSectionBean.setTaskUuid(tasks.get(i).getTask_uuid());
                                pictureSectionBean.setPointUuid(pointUuid);
                                // Prefixing the task uuid keeps each task's picture row distinct
                                // from real section uuids.
                                pictureSectionBean.setSectionUuid("picture" + tasks.get(i).getTask_uuid());
                                pictureSectionBean.setLock(tasks.get(i).getLock_status() == 0);
                                pictureSectionBean.setType("picture");
                                pictureSectionBean.setTitle(tasks.get(i).getTask_name());
                                sectionList.add(pictureSectionBean);
                            }
                            for (int j = 0; j < sectionListBeans.size(); j++) {
                                SectionListBean sectionListBean = sectionListBeans.get(j);
                                SectionBean sectionItemBean = new SectionBean();
                                sectionItemBean.setType(sectionListBean.getType());
                                sectionItemBean.setLock(sectionListBean.getLock_status() == 0);
                                sectionItemBean.setTitle(sectionListBean.getSection_name());
                                sectionItemBean.setTaskUuid(tasks.get(i).getTask_uuid());
                                sectionItemBean.setPointUuid(pointUuid);
                                sectionItemBean.setSectionUuid(sectionListBean.getUuid());
                                sectionList.add(sectionItemBean);
                            }
                        }
                        // Recomputed from the fully built list, so this overrides the isEnd value
                        // read from the intent.
                        isEnd = ActivityCleaner.isLastSection(sectionList, sectionUuid);
                        sectionAdapter.notifyDataSetChanged();
                        // Uses the same visibility rule as showSectionDrawer, so the refresh
                        // control reflects the new data.
                        if (sectionList != null && sectionList.size() == 0) {
                            tvRefreshList.setVisibility(View.VISIBLE);
                        } else {
                            tvRefreshList.setVisibility(View.INVISIBLE);
                        }
                    });

                }

            }
        });
    }


    /**
     * The checks on activityContext and studyHelper mean the dialog is created only once, and only
     * when a context is available. Its next callback shows the dialog in auto-next mode and then
     * opens the following section of the current point.
     */
    public final void initStudyHelper() {
        if (activityContext != null && studyHelper == null) {
            studyHelper = new SectionDialog(getThisActivity(), new SectionDialog.Callback() {
                @Override
                public void onPlayNext() {
                    showAutoNextMenu();
                    ActivityCleaner.openNextSection(AppConfig.currentPointUuid, getThisActivity(), sectionUuid);
                }

                @Override
                public void onShowSectionList() {
                    dlTest.openDrawer(Gravity.END);
                }
            });
        }
    }


    /**
     * Called from initData and again from onNewIntent, so a reused activity reloads its questions.
     * With no "result" extra, it decodes the ItemClickBean JSON and requests the task; setupTests
     * then runs only if the response type is "exam". With a "result" extra, the questions are
     * parsed locally and set up at once.
     */
    public final void handleIntent(Intent intent) {
        Logger.debug(tag, "触发了重新启动==========>");
        fragmentManager = getSupportFragmentManager();
        String result = intent.getStringExtra("result");
        if (TextUtils.isEmpty(result)) {
            String itemClickBeanStr = intent.getStringExtra("ItemClickBean");
            // This path defaults isEnd to true, while the "result" path defaults it to false.
            isEnd = intent.getBooleanExtra("isEnd", true);
            itemClickBean = new GsonHelper().fromJson(itemClickBeanStr,
                    ItemClickBean.class);
            send(ApiClient.getInstance()
                    .getTaskClick(itemClickBean.getCheckpoint_uuid(), itemClickBean.getTask_uuid(), itemClickBean.getCourse_section_uuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()), new ApiCallback<TaskClickResponse>() {
                @Override
                public void onError(String code, String message) {
                    // Code 501 and code 511 both show a toast and close the screen. For 511 the
                    // message is itself JSON that is parsed into ErrorResponse for its text. Code
                    // 999 offers Wi-Fi settings instead. Any other code leaves the screen without
                    // questions.
                    if ("501".equals(code)) {
                        ToastUtils.show(getThisActivity(), "课程已下架");
                        finish();
                    }
                    if ("511".equals(code)) {
                        ErrorResponse errorResponse = new GsonHelper().fromJson(message,
                                ErrorResponse.class);
                        ToastUtils.show(getThisActivity(), errorResponse.getMessage());
                        finish();
                    }
                    // no network connection
                    if ("999".equals(code)) {
                        final NetworkTipDialog dialog = new NetworkTipDialog(getThisActivity());
                        dialog.setMessage("当前未连接网络，请设置Wifi");
                        dialog.setOnActionListener(new NetworkTipDialog.OnActionListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(
                                        Settings.ACTION_WIFI_SETTINGS);
                                getThisActivity().startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // An exception from showing the dialog, such as when the activity window
                        // is already gone, is printed instead of crashing.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess(TaskClickResponse baseResponse) {
                    // Only "exam" responses are handled; any other type leaves the current state
                    // unchanged.
                    switch (baseResponse.getType()) {
                        case "exam":
                            tests = baseResponse.getSubject_list();
                            // isAutoNext is always the inverse of the global disable flag.
                            if (AppConfig.isAutoNextDisabled()) {
                                isAutoNext = false;
                            } else {
                                isAutoNext = true;
                            }
                            taskUuid = baseResponse.getTask_uuid();
                            sectionUuid = baseResponse.getUuid();
                            setupTests();
                            break;
                    }
                }
            });
        } else {
            try {
                // The anonymous TypeToken keeps the generic List<TestBean> type for Gson. If
                // parsing fails, the exception is printed and tests keeps its earlier value.
                tests = new GsonHelper().fromJson(result, new TypeToken<List<TestBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAutoNext = intent.getBooleanExtra("isAutoNext", true);
            taskUuid = intent.getStringExtra("taskUuid");
            sectionUuid = intent.getStringExtra("sectionUuid");
            subjectUuid = intent.getStringExtra("subjectUuid");
            isEnd = intent.getBooleanExtra("isEnd", false);
            setupTests();
        }
    }

    /**
     * Builds one fragment per question, plus both answer arrays, from the loaded tests.
     * showCurrentQuestion looks up fragments by the same index as tests, so each test has to add
     * exactly one fragment for question N to show fragment N. Style types other than 2 and 4 are
     * shown as choice questions. The list is rebuilt, so a new intent shows only its own questions.
     */
    public final void setupTests() {
        // Both arrays are sized to tests, so their indices match currentIndex.
        userAnswers = new String[tests.size()];
        answers = new String[userAnswers.length];
        fragments.clear();
        for (int i = 0; i < tests.size(); i++) {
            TestBean testBean = tests.get(i);
            // switch on an Integer unboxes it, so a null style type would throw. Defaulting it to
            // 1 makes the question a choice question.
            if (testBean.getStyle_type() == null) {
                testBean.setStyle_type(1);
            }
            userAnswers[i] = testBean.getUser_answer();
            answers[i] = testBean.getUser_answer();
            switch (testBean.getStyle_type()) {
                case 1:
                default:

                    ChoiceFragment choiceFragment = ChoiceFragment.newInstance(testBean);
                    choiceFragment.setListener(this);
                    choiceFragment.setAnswer(testBean.getAnswer());
                    choiceFragment.setUserAnswer(testBean.getUser_answer());
                    fragments.add(choiceFragment);
                    break;
                case 2:

                    JudgeFragment judgeFragment = JudgeFragment.newInstance(testBean);
                    judgeFragment.setListener(this);
                    judgeFragment.setAnswer(testBean.getAnswer());
                    judgeFragment.setUserAnswer(testBean.getUser_answer());
                    fragments.add(judgeFragment);
                    break;
                case 4:

                    FillFragment fillFragment = FillFragment.newInstance(testBean);
                    fillFragment.setListener(this);
                    fillFragment.setAnswer(testBean.getAnswer());
                    fillFragment.setUserAnswer(testBean.getUser_answer());
                    fragments.add(fillFragment);
                    break;
            }
        }
        // The timer starts once the questions are built, not when the activity opens.
        startTime = System.currentTimeMillis();
        // A new list and adapter are made on each setup, so rows from an earlier intent do not
        // remain.
        sectionList = new ArrayList<>();
        sectionAdapter = new SectionAdapter(getThisActivity(), sectionList, sectionUuid);
        rvSectionList.setLayoutManager(new RecyclerViewNoExcetionLayoutManager(this));
        rvSectionList.setAdapter(sectionAdapter);
        tvTask.setOnClickListener(view -> {
            showSectionDrawer(view);
        });
        // This request is asynchronous; its result later updates isEnd and the drawer.
        loadSections(AppConfig.currentPointUuid);
        // The index is reset before the index strip and the first question are shown, so a new
        // intent starts at question 1.
        currentIndex = 0;
        indexAdapter = new IndexAdapter(this, tests.size());
        LinearLayoutManager linearLayout =
                new RecyclerViewNoExcetionLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTestNo.setLayoutManager(linearLayout);
        rvTestNo.setAdapter(indexAdapter);
        // Closes the drawer so a reload always lands on the question view.
        dlTest.closeDrawer(Gravity.END);
        if (tests.size() > 0) {
            showCurrentQuestion();
        }
        // Restores right-or-wrong images for the first question if it already has a stored answer.
        if (tests.size() > 0 && !TextUtils.isEmpty(tests.get(0).getUser_answer())) {
            showAnswerFeedback(tests.get(0).getUser_answer());
        }

    }

    /**
     * Only hides the previous button at index 0; the next-button handler shows it again. Any
     * playing clip is paused so audio does not carry over between questions.
     */
    public final void showCurrentQuestion() {
        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.GONE);
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        showFragment(fragments.get(currentIndex));
        indexAdapter.setSelectedIndex(currentIndex);
        // Shows the number counted from 1; for example, currentIndex 2 shows question 3.
        testNo.setText("第" + (currentIndex + 1) + "题");
        // A single-question test is already on its last question, so the next button gets the
        // last-question label right away.
        if (tests.size() == 1) {
            btnNext.setText("继续上课");
        }
    }

    public final void setTipVisibility(int visibility) {
        ivShowTip.setVisibility(visibility);
        ivAnswerTip.setVisibility(visibility);
    }

    /**
     * Records the answer in both arrays; the bounds check guards only answers. Calling
     * showCurrentQuestion again re-shows the same fragment and pauses any audio.
     */
    @Override
    public void chooseAnswer(String answer) {
        if (currentIndex < answers.length) {
            answers[currentIndex] = answer;
        }
        showAnswerFeedback(answer);
        userAnswers[currentIndex] = answer;
        showCurrentQuestion();
    }

    @Override
    public void haveTitleAudio(boolean result) {

    }

    /**
     * These three methods differ only in the mode passed to showWithMode. None of them does
     * anything while the activity is not resumed.
     */
    public final void showAutoNextMenu() {
        if (studyHelper != null && isResumed) {
            studyHelper.showWithMode(2);
        }
    }

    public final void showSectionDoneMenu() {
        if (studyHelper != null && isResumed) {
            studyHelper.showWithMode(1);
        }
    }

    public final void showCheckpointDoneMenu() {
        if (studyHelper != null && isResumed) {
            studyHelper.showWithMode(3);
        }
    }

    /**
     * Does nothing unless the current question is the last one. It sends answers only when every
     * userAnswers entry is filled in. It then always either shows the checkpoint-done menu, moves on
     * to the next section, or shows the section-done menu, depending on isEnd and isAutoNext.
     */
    public final void submitExam() {
        // only submitted when the last question is reached
        if (currentIndex == tests.size() - 1) {
            // The loading indicator is hidden again by the submit callbacks or by the
            // incomplete-answers branch.
            showLoadingCheckReturn();
            boolean isAllAnswers = true;
            // Completeness is checked on userAnswers, while the submitted list is built from
            // answers.
            for (String answer : userAnswers) {
                if (answer == null) {
                    isAllAnswers = false;
                }
            }
            if (isAllAnswers) {
                List<String> answerList = new ArrayList<>();
                for (String answer : answers) {
                    answerList.add(answer);
                }
                ExamDTO dto = new ExamDTO();
                dto.setTask_uuid(taskUuid);
                dto.setSection_uuid(sectionUuid);
                dto.setUser_answer(answerList);
                long endTime = System.currentTimeMillis();
                // Integer division drops the fraction; for example, 95,400 ms gives 95 seconds,
                // which is then cast to int for the request.
                long seconds = (endTime - startTime) / 1000;
                send(ApiClient.getInstance().submitAnswers(answerList.toArray(new String[0]), taskUuid, sectionUuid, subjectUuid, (int) seconds, 0), new ApiCallback() {
                    @Override
                    public void onError(String code, String message) {
                        hideAppLoading();
                    }

                    @Override
                    public void onSuccess(Object baseResponse) {
                        hideAppLoading();
                    }
                });
            } else {
                ToastUtils.show(getThisActivity(), "请回答完所有题再提交");
                hideAppLoading();
            }
            if (isEnd) {
                showCheckpointDoneMenu();
            } else {
                if (isAutoNext) {
                    ActivityCleaner.openNextSection(AppConfig.currentPointUuid, getThisActivity(), sectionUuid);
                } else {
                    showSectionDoneMenu();
                }
            }
        }
    }

    /**
     * Stops the current clip before playing the new url, so only one clip plays at a time.
     */
    @Override
    public void mediaPlay(String url) {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioPlayer.play(url);
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onStateChanged(int state) {
        // Resets the player after a clip completes, so the next mediaPlay starts from a reset
        // player.
        if (state == AudioPlayer.STATE_COMPLETED) {
            audioPlayer.reset();
        }
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onDurationChanged(int totalDuration) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after super.onCreate, so the view fields are resolved for this layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the questions through the same path as the first launch.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses audio when the screen leaves the foreground.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void fragmentIsHide() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * A fragment is added to constraintLayout2 the first time it is shown, and the current one is
     * hidden. After that it is only hidden or shown, so each question's fragment keeps its state
     * while the user moves back and forth. commitAllowingStateLoss lets the commit run even after
     * the activity state has been saved.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded() == false) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.constraintLayout2, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.btnPrevious, R.id.btnNext, R.id.tvRefreshList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // An answer must be given before moving on. submitExam runs before the index moves, so
            // it sees the last index only when the user presses next on the final question.
            case R.id.btnNext:
                setTipVisibility(View.INVISIBLE);
                // Until questions have loaded there is nothing to answer.
                if (tests == null || tests.isEmpty()) {
                    break;
                }
                if (TextUtils.isEmpty(userAnswers[currentIndex])) {
                    ToastUtils.show(getThisActivity(), "您尚未选择答案！");

                } else {
                    submitExam();
                    // Increments but clamps at the last index; for example, with 5 tests, index 4
                    // stays 4.
                    currentIndex = currentIndex + 1 < tests.size() ? currentIndex + 1 : tests.size() - 1;
                    if (currentIndex > 0) {
                        btnPrevious.setVisibility(View.VISIBLE);
                        if (currentIndex == tests.size() - 1) {
                            btnNext.setText("继续上课");
                        }
                    }
                    // A stored answer from the server takes precedence over the locally recorded
                    // one when showing feedback.
                    if (!TextUtils.isEmpty(tests.get(currentIndex).getUser_answer())) {
                        showAnswerFeedback(tests.get(currentIndex).getUser_answer());
                    } else {
                        if (answers.length > currentIndex){
                            showAnswerFeedback(answers[currentIndex]);
                        }
                    }
                    showCurrentQuestion();
                }
                break;
            case R.id.btnPrevious:
                setTipVisibility(View.INVISIBLE);
                if (tests == null || tests.isEmpty()) {
                    break;
                }
                // Decrements but never goes below 0.
                currentIndex = currentIndex - 1 >= 0 ? currentIndex - 1 : 0;
                if (!TextUtils.isEmpty(tests.get(currentIndex).getUser_answer())) {
                    showAnswerFeedback(tests.get(currentIndex).getUser_answer());
                } else {
                    if (answers.length > currentIndex){
                        showAnswerFeedback(answers[currentIndex]);
                    }
                }
                // Going back from the last question to the one before it puts the normal next
                // label back. For example, with 5 tests this happens when moving from index 4 to
                // 3.
                if (currentIndex == tests.size() - 2) {
                    btnNext.setText("下一题");
                }
                showCurrentQuestion();
                break;
            case R.id.tvRefreshList:
                // The loading indicator is hidden by loadSections' callbacks.
                showLoadingCheckReturn();
                loadSections(AppConfig.currentPointUuid);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by a confirm dialog. Confirming opens
        // LevelActivity and cancelling does nothing. Returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final NetworkTipDialog dialog = new NetworkTipDialog(getThisActivity());
            dialog.setMessage("是否确认退出?");
            dialog.setOnActionListener(new NetworkTipDialog.OnActionListener() {
                @Override
                public void onConfirm() {
                    Intent levelIntent = new Intent(getThisActivity(), LevelActivity.class);
                    startActivity(levelIntent);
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
    public void onJump() {
        // Uses the same end-of-section branching as submitExam and then closes the result dialog.
        if (isEnd) {
            showCheckpointDoneMenu();
        } else {
            if (isAutoNext) {
                ActivityCleaner.openNextSection(AppConfig.currentPointUuid, getThisActivity(), sectionUuid);
            } else {
                showSectionDoneMenu();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onShowResult() {
        // Requests the analysis for this subject, section and task. On success it passes the
        // analysis as JSON, along with isEnd, isAutoNext and sectionUuid, to ResultActivity so
        // that screen can continue the same flow.
        showLoadingCheckReturn();
        send(ApiClient.getInstance()
                .getAnalysis(subjectUuid, sectionUuid, taskUuid), new ApiCallback<List<CourseAnalysisBean>>() {
            @Override
            public void onError(String code, String message) {
                hideAppLoading();
            }

            @Override
            public void onSuccess(List<CourseAnalysisBean> analysisBeans) {
                Intent resultIntent = new Intent(getThisActivity(), ResultActivity.class);
                resultIntent.putExtra("result", new GsonHelper().toJson(analysisBeans));
                resultIntent.putExtra("isEnd", isEnd);
                resultIntent.putExtra("isAutoNext", isAutoNext);
                resultIntent.putExtra("sectionUuid", sectionUuid);
                startActivity(resultIntent);
                hideAppLoading();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onReTest() {
        // Clears userAnswers, returns to the first question and restarts the timer. A ReTestEvent
        // is posted on RxBus for its subscribers.
        userAnswers = new String[tests.size()];
        currentIndex = 0;
        ToastUtils.show(getThisActivity(), "请重新开始测试");
        dialog.dismiss();
        startTime = System.currentTimeMillis();
        RxBus.getInstance().post(new ReTestEvent());
        btnNext.setText("下一题");
        showCurrentQuestion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and set to null once the activity is destroyed.
        audioPlayer.release();
        audioPlayer = null;
    }
}
