/*
 * Lists every wrong question next to a course navigation list, and can play each question's title
 * audio. The navigation list comes from the intent. The question list is asked from the presenter
 * in onDataReady and arrives in allWrongPageRsp, which builds the adapter. Tapping a course
 * scrolls the questions to that course, and when scrolling stops the course of the first visible
 * question is selected in the navigation list. One AudioPlayer is shared by all items; it is
 * paused in onPause and released in onDestroy.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AllWrongNav;
import com.zalvolin.code.common.bean.UnAnswerBean;
import com.zalvolin.code.common.tools.RecyclerViewNoExcetionLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllWrongNavAdapter;
import unnamed.AllWrongView;
import unnamed.AudioPlayer;
import unnamed.PlaybackListener;
import unnamed.SpaceItemDecoration;
import unnamed.WrongAllPresenter;
import unnamed.WrongQuestionAdapter;

/**
 * 全部错题
 */
public class WrongAllActivity extends BaseRxActivity<WrongAllPresenter> implements AllWrongView, PlaybackListener {

    // Playback state codes reported to onStateChanged
    public static int PLAYSTATUS0 = 0, PLAYSTATUS1 = 1, PLAYSTATUS2 = 2, PLAYSTATUS3 = 3, PLAYSTATUS4 = 4, PLAYSTATUS5 = 5, PLAYSTATUSD1 = -1, PLAYSTATUSD6 = 6;
    /**
     * Created on the first audio tap in playAudioAt and released in onDestroy.
     */
    public AudioPlayer audioPlayer;
    /**
     * Position of the last tapped item, -1 until the first tap; it separates a tap on the playing
     * item from a tap on another one.
     */
    public int playingIndex = -1;
    @BindView(R.id.mWrongList)
    public RecyclerView mWrongList;
    @BindView(R.id.mLessonList)
    public RecyclerView mLessonList;
    public List<UnAnswerBean> unAnswerList = new ArrayList<>();
    public WrongQuestionAdapter wrongAdapter;
    public AllWrongNavAdapter navAdapter;

    /**
     * Example: while item 2 plays, tapping 2 pauses it, and tapping 5 stops it and plays 5. When
     * nothing is playing, the tapped item's audio is played. playingIndex always becomes the
     * tapped position.
     */
    private void playAudioAt(int position) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
            audioPlayer.setListener(this);
        }
        if (audioPlayer.isPlaying()) {
            if (playingIndex == position) {
                audioPlayer.pause();
            } else {
                audioPlayer.stop();
                audioPlayer.play(unAnswerList.get(position).getTitle_audio());
            }
        } else {
            audioPlayer.play(unAnswerList.get(position).getTitle_audio());
        }
        playingIndex = position;
    }


    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_all_wrong);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setPresenter(new WrongAllPresenter(this));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        mWrongList.addItemDecoration(new SpaceItemDecoration(15));
        // WrongCourseActivity puts this list under the key "AllWrongNav". The first entry's
        // course_sort is selected at start.
        List<AllWrongNav> allWrongNavList = (List<AllWrongNav>) getIntent().getSerializableExtra("AllWrongNav");
        navAdapter = new AllWrongNavAdapter(getThisActivity(), allWrongNavList);
        if (allWrongNavList != null && allWrongNavList.size() > 0) {
            navAdapter.setSelectedSort(allWrongNavList.get(0).getCourse_sort());
        }
        RecyclerViewNoExcetionLayoutManager layoutManager = new RecyclerViewNoExcetionLayoutManager(getThisActivity());
        mLessonList.setLayoutManager(layoutManager);
        mLessonList.setAdapter(navAdapter);
        navAdapter.setOnItemClickListener(position -> {
            scrollToCourse(allWrongNavList, position);
        });
    }

    /**
     * Scrolls to the first question whose course_sort matches the tapped course. No match leaves
     * the list where it is, and any exception, such as from a null navigation list, is swallowed
     * the same way.
     */
    private void scrollToCourse(List<AllWrongNav> allWrongNavList, int position) {
        try {
            AllWrongNav allWrongNav = allWrongNavList.get(position);
            int courseSort = allWrongNav.getCourse_sort();
            for (int i = 0; i < unAnswerList.size(); i++) {
                if (courseSort == unAnswerList.get(i).getCourse_sort()) {
                    mWrongList.scrollToPosition(i);
                    return;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDataReady() {
        showLoadingCheckReturn();
        // The response arrives in allWrongPageRsp or allWrongPageError, and both hide the loading
        // indicator.
        mPresenter.loadAllWrongPage(1, 10);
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
    public void allWrongPageError(String error, String msg) {
        hideAppLoading();
        showToastMsg(msg);
    }

    @Override
    public void allWrongPageRsp(List<UnAnswerBean> pageList) {
        hideAppLoading();
        // The adapter and the layout manager are rebuilt on each response, and the scroll listener
        // is attached to that layout manager.
        unAnswerList = pageList;
        wrongAdapter = new WrongQuestionAdapter(getThisActivity(), unAnswerList);
        wrongAdapter.setOnAudioClickListener(position -> {
            playAudioAt(position);
        });
        RecyclerViewNoExcetionLayoutManager layoutManager = new RecyclerViewNoExcetionLayoutManager(getThisActivity());
        mWrongList.setLayoutManager(layoutManager);
        mWrongList.setAdapter(wrongAdapter);
        mWrongList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only once scrolling stops does the first visible question's course_sort select
                // the matching navigation entry. An empty list has no visible position, so the
                // lookup throws and the catch leaves the selection as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        if (pageList.get(firstVisibleItem).getCourse_sort() != null) {
                            navAdapter.setSelectedSort(pageList.get(firstVisibleItem).getCourse_sort());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Only hides the loading indicator; this screen takes its navigation list from the intent.
     */
    public void allWrongNavError(String error, String msg) {
        hideAppLoading();
    }

    public void allWrongNavRsp(List<AllWrongNav> list) {
        hideAppLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null makes the null checks in onPause and playAudioAt treat the
        // released player as absent.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }
    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onStateChanged(int state) {
        // State 4 restarts the player and tells the adapter that playback resumed. States 3 and 1
        // make the adapter refresh its play state, and every other code is ignored.
        if (state == PLAYSTATUS4) {
            audioPlayer.start();
            wrongAdapter.notifyPlayResumed();
        } else if (state == PLAYSTATUS3 || state == PLAYSTATUS1) {
            wrongAdapter.notifyPlayStateChanged();
        }
    }

    @Override
    public void onPlaybackCompleted() {

    }
}
