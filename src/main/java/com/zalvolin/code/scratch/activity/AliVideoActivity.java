/*
 * Plays one course video full screen through the shared AppLifecycle player, with a right-hand
 * drawer that lists the sections of the current checkpoint. onCreate releases any earlier player,
 * initViews and initData bind the views, and this activity registers as the player listener.
 * onDataReady passes the launch intent to onNewIntent, which builds videoPlayBean from one of two
 * sources: a serialized VideoPlayBean, or an ItemClickBean resolved through getTaskClick.
 * setupSectionAdapter then loads the section list and, 800 ms later, requests a play auth and
 * hands it to the player. Player callbacks and taps move playState between 0 (paused), 1 (playing)
 * and 2 (finished), which togglePlayback reads to start, pause or replay. Exiting posts RxMsgBean
 * 101 on RxBus, and this activity's own subscription turns that message into finish.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CourseTaskBean;
import com.zalvolin.code.common.bean.EndVideoDTO;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.common.bean.PlayAuthBean;
import com.zalvolin.code.common.bean.RxMsgBean;
import com.zalvolin.code.common.bean.SectionBean;
import com.zalvolin.code.common.bean.SectionListBean;
import com.zalvolin.code.common.bean.TaskClickResponse;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.common.tools.RecyclerViewNoExcetionLayoutManager;
import com.zalvolin.code.common.view.video.VmaVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.ActivityCleaner;
import unnamed.Logger;
import unnamed.NetworkTipDialog;
import unnamed.RxBus;
import unnamed.SectionAdapter;
import unnamed.SectionDialog;
import unnamed.TimeFormatter;
import unnamed.ExitConfirmDialog;
import unnamed.VideoPlayerListener;
import unnamed.AppLifecycle;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * Full-screen player for one course video plus a drawer listing the checkpoint's sections; it is
 * the listener for both the shared AppLifecycle player and the surface view, and it drives the player's
 * lifecycle.
 */
public class AliVideoActivity extends BaseRxActivity implements VideoPlayerListener {



    /**
     * Clicking this view seeks five seconds back (see the video_back case in onViewClicked).
     */
    @BindView(R.id.video_back)
    public TextView videoBack;


    //是否自动播放下一节
    public boolean autoNext = true;
    //当前是否为最后一节
    public boolean isLastSection = false;

    //0：暂停状态  1：播放状态，2：播放完成
    public int playState = 0;

    /**
     * Looked up by id in initData rather than bound by ButterKnife, so it is null until initData
     * runs.
     */
    public RecyclerView sectionListView;

    /**
     * Replaced with a new empty list on each handleIntent and refilled in place by
     * loadSectionList; it is the list handed to SectionAdapter in setupSectionAdapter.
     */
    public List<SectionBean> sectionList;

    /**
     * Shows playbackSpeed followed by "X", for example "1.5X".
     */
    @BindView(R.id.video_speed)
    public TextView videoSpeed;
    @BindView(R.id.current)
    public TextView currentTv;
    /**
     * The seek in onStopTrackingTouch divides by 100, so its progress is treated as a percentage
     * of duration.
     */
    @BindView(R.id.progress)
    public SeekBar progressBar;
    @BindView(R.id.total)
    public TextView totalTv;
    /**
     * Its background shows which way the next fullscreen() call will scale.
     */
    @BindView(R.id.mBtnFullscreen)
    public ImageView mBtnFullscreen;
    @BindView(R.id.layout_bottom)
    public ConstraintLayout layoutBottom;
    @BindView(R.id.tvVideoTitle)
    public TextView tvVideoTitle;
    /**
     * Shows the start, pause or restart icon; during buffering it also spins as the loading
     * indicator and ignores clicks.
     */
    @BindView(R.id.video_center)
    public ImageView btnCenter;
    @BindView(R.id.tvExit)
    public TextView tvExit;
    @BindView(R.id.tvTask)
    public TextView tvTask;
    /**
     * Made visible when the section list is empty; tapping it reloads the list for
     * AppConfig.currentPointUuid.
     */
    @BindView(R.id.tvRefreshList)
    public ConstraintLayout tvRefreshList;
    /**
     * Holds the section drawer, which is opened and closed at Gravity.END.
     */
    @BindView(R.id.dlVideo)
    public DrawerLayout dlVideo;
    @BindView(R.id.volumeProgress)
    public SeekBar volumeProgress;
    /**
     * Volume overlay, shown by showVolumeDialog and hidden again by closeDialog.
     */
    @BindView(R.id.clVolume)
    public ConstraintLayout clVolume;

    /**
     * Gets this activity through setDialogHandler. Its surface callback belongs to the player, and
     * onDestroy sets it to null.
     */
    @BindView(R.id.surface_view)
    public VmaVideoView surfaceView;
    /**
     * Animated loading overlay, shown on each onNewIntent. playPrepareComplete or playError hides
     * it, and a 30-second timer hides it if neither does.
     */
    @BindView(R.id.iv_loading)
    public ImageView iv_loading;

    @BindView(R.id.ivCenterBg)
    public ImageView ivBufferBg;

    /**
     * The container that fullscreen() scales with an animation and fullscreenByLayoutParams
     * resizes.
     */
    @BindView(R.id.mVideoViewContainter)
    public RelativeLayout mVideoViewContainter;

    /**
     * The video being played. Many methods dereference it, so they must run only after
     * handleIntent or the getTaskClick response has set it.
     */
    public VideoPlayBean videoPlayBean;

    public ItemClickBean itemClickBean;

    /**
     * Built one second after onDataReady, dismissed on each new intent and set to null in
     * onDestroy. The done menus check it for null before use.
     */
    public SectionDialog sectionDialog;
    public SectionAdapter sectionAdapter;
    /**
     * Copied from AppConfig.currentPointUuid in handleIntent. It is passed to openNextSection, and
     * setupSectionAdapter only loads the list when it is non-null.
     */
    public String pointUuid;
    /**
     * Set by loadSectionList to the uuid of the first task's first section, when that section
     * exists.
     */
    public String currentSectionUuid;
    /**
     * Subscription to RxMsgBean messages on RxBus, disposed in onDestroy.
     */
    public Disposable msgSubscription;

    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    @BindView(R.id.llExit)
    public TextView llExit;

    @Override
    public void initViews() {
        // The @BindView fields stay null until ButterKnife.bind runs here, and initData uses them.
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Hides the status bar so the video can fill the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glide.with(this).asGif()
                .load(R.drawable.loading)
                .error(R.drawable.loading)
                .placeholder(R.drawable.loading).into(iv_loading);
        // Surface creation and destruction go to the player's own callback, so the player can
        // attach to and detach from this surface.
        surfaceView.getHolder().addCallback(AppLifecycle.getInstance().getSurfaceCallback());
        sectionListView = findViewById(R.id.rvSectionList);
        sectionListView.setLayoutManager(new RecyclerViewNoExcetionLayoutManager(this));


        tvTask.setOnClickListener((View view) -> openSectionDrawer(view));
        // The large elevation keeps the drawer drawn above the video surface.
        dlVideo.setDrawerElevation(2000);
        dlVideo.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // On every slide step the drawer view is moved to the front and layout is redone,
                // so the video does not cover it while it is sliding.
                dlVideo.bringChildToFront(drawerView);
                dlVideo.requestLayout();
            }

        });


        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are stored. Programmatic setProgress calls from
                // refreshCurrentProgress must not overwrite the target the user picked.
                if (fromUser) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始拖动进度条
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The percent is turned into milliseconds, for example a duration of 200000 and a
                // seekProgress of 25 gives a seek to 50000.
                AppLifecycle.getInstance().seekTo(duration * seekProgress / 100);
                // Clearing the flag after the seek lets refreshCurrentProgress move the bar again
                // and lets hideBottomProgressBar hide the controls.
                isTrackingTouch = false;
            }
        });
        // Registers this activity to receive prepare, buffering, progress, completion and error
        // callbacks from the player.
        AppLifecycle.getInstance().setPlayerListener(this);
        surfaceView.setDialogHandler(this);
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tvExit.setVisibility(View.VISIBLE);
        Drawable exitIcon = getDrawable(R.drawable.exit_video1);
        // setCompoundDrawables draws each drawable at its own bounds, so the icon is set to 30 by
        // 30 pixels first.
        exitIcon.setBounds(0, 0, 30, 30);
        tvExit.setCompoundDrawables(exitIcon, null, null, null);

        Drawable taskIcon = getDrawable(R.drawable.task_back1);
        taskIcon.setBounds(0, 0, 30, 30);
        tvTask.setCompoundDrawables(taskIcon, null, null, null);
        // Rotation used to spin btnCenter while buffering. The linear interpolator keeps the speed
        // steady across each loop.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        //LinearInterpolator 匀速
        loadingAnimation.setInterpolator(new LinearInterpolator());
        // The callback finishes this activity when a message with state 101 arrives (see
        // onMsgReceived).
        msgSubscription = RxBus.getInstance().subscribe(RxMsgBean.class, (RxMsgBean bean) -> {
            onMsgReceived(bean);
        });

    }

    /**
     * 眼保健操开始
     */
    @Override
    public void onEyeCareTriggered() {
        // playState is forced to 1 so that togglePlayback takes its pause branch, whatever the
        // player was doing before.
        super.onEyeCareTriggered();
        AppLifecycle.getInstance().getCurrentPosition();
        playState = 1;
        togglePlayback();
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
        // The launch intent goes through the same path as later intents, which shows the loading
        // overlay, reads the video and loads the list.
        onNewIntent(getIntent());

        // The section dialog is built one second after the data is ready; until then,
        // showCheckpointDoneMenu and showSectionDoneMenu do nothing because sectionDialog is null.
        new Handler().postDelayed(() -> {
            initSectionDialogDelayed();
        }, 1000);
    }

    /**
     * Counts calls to checkEyeCare. User actions reset it to 1 to push back the automatic hiding
     * of the controls.
     */
    public int hideCounter;

    /**
     * 每四次检查隐藏一次控制栏
     */
    @Override
    public void checkEyeCare() {
        super.checkEyeCare();
        dlVideo.getWidth();
        // Trace from a reset to 1: the calls at 1, 2 and 3 leave the controls alone, and the call
        // at 4 hides them. After that they are hidden on every fourth call (8, 12, and so on).
        if (hideCounter % 4 == 0) {
            hideBottomProgressBar();
        }
        hideCounter = hideCounter + 1;
    }

    /**
     * 眼保健操结束
     */
    @Override
    public void onEyeCareDismissed() {
        super.onEyeCareDismissed();
        // playState is forced to 0 so that togglePlayback starts playback, even if the video was
        // paused before the break.
        playState = 0;
        togglePlayback();
    }

    // 是否是滑动状态
    public boolean isTrackingTouch;
    public Animation loadingAnimation;
    public boolean buffering;
    public Long lastToggleTime = 0L;
    public boolean isFullscreen = true;
    public float playbackSpeed;
    public int seekProgress = 0;
    public long duration;
    public ImageView coverImage;
    public float videoAspectRatio = 0;
    public long seekPosition;
    public boolean isSeeking = false;


    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    public final void scheduleLoadingHide() {
        // Fallback that hides the loading overlay 30 seconds after each new intent, in case no
        // player callback hides it first.
        new Handler().postDelayed(() -> {
            hideLoadingIcon();
        }, 30 * 1000);
    }

    public final void loadSectionList(String checkpoint_uuid) {
        // Unlike loadPlayAuth, this request is subscribed on the io scheduler and observed on the
        // main thread, so the callbacks below can touch views.
        send(ApiClient.getInstance().getCourseTaskList(
                checkpoint_uuid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                new ApiCallback<List<CourseTaskBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        hideAppLoading();
                    }

                    @Override
                    public void onSuccess(List<CourseTaskBean> tasks) {
                        hideAppLoading();
                        SectionBean section;
                        // The list is cleared before the size check, so an empty response leaves
                        // it empty without the adapter being notified.
                        sectionList.clear();
                        if (tasks.size() > 0) {

                            // The first task's first section, when it has one.
                            if (tasks.get(0).getSection_list().size() > 0) {
                                currentSectionUuid = tasks.get(0).getSection_list().get(0).getUuid();
                            }
                            // Each task adds a header row (view type 1, section uuid "0"), then an
                            // animation row (view type 2) if it has both an animation picture and
                            // an animation video, then one row per section. For example, a task
                            // with an animation and two sections adds four rows.
                            for (int i = 0; i < tasks.size(); i++) {
                                CourseTaskBean bean = tasks.get(i);
                                List<SectionListBean> sections = bean.getSection_list();

                                section = new SectionBean();
                                section.setViewType(1);
                                section.setTitle(bean.getTask_name());
                                // A lock_status of 0 marks the row as locked, and any other value
                                // marks it as unlocked.
                                section.setLock(bean.getLock_status() == 0);
                                section.setTaskUuid(bean.getTask_uuid());
                                section.setPointUuid(checkpoint_uuid);
                                section.setSectionUuid("0");
                                section.setType("course");
                                sectionList.add(section);
                                SectionBean taskSection = section;
                                if (!TextUtils.isEmpty(bean.getAnimation_picture())
                                        && !TextUtils.isEmpty(bean.getAnimation_video())) {
                                    section = new SectionBean();
                                    section.setViewType(2);
                                    section.setVideoUrl(bean.getAnimation_video());
                                    section.setPictureUrl(bean.getAnimation_picture());
                                    section.setTaskUuid(bean.getTask_uuid());
                                    section.setPointUuid(checkpoint_uuid);
                                    // The "picture" prefix lets playComplete tell an animation row
                                    // apart and report it with section code "0".
                                    section.setSectionUuid("picture" + bean.getTask_uuid());
                                    section.setLock(bean.getLock_status() == 0);
                                    section.setType("picture");
                                    section.setTitle(bean.getTask_name());
                                    sectionList.add(section);
                                }

                                for (int j = 0; j < sections.size(); j++) {
                                    SectionListBean sectionItem = sections.get(j);
                                    section = new SectionBean();
                                    section.setType(sectionItem.getType());
                                    section.setLock(sectionItem.getLock_status() == 0);
                                    section.setTitle(sectionItem.getSection_name());
                                    section.setTaskUuid(bean.getTask_uuid());
                                    section.setPointUuid(checkpoint_uuid);
                                    section.setSectionUuid(sectionItem.getUuid());
                                    // Each section's type overwrites the header's type, so the
                                    // header ends up with the last section's type, or keeps
                                    // "course" if the task has no sections.
                                    taskSection.setType(sectionItem.getType());
                                    sectionList.add(section);
                                }
                            }
                            // Recomputed against the uuid of the video now playing. onPlayEnd
                            // reads this flag to choose between the checkpoint-done menu and the
                            // next section.
                            isLastSection = ActivityCleaner.isLastSection(sectionList, videoPlayBean.getSectionUuid());
                            sectionAdapter.notifyDataSetChanged();
                            if (sectionList != null
                                    && sectionList.size() == 0) {
                                tvRefreshList.setVisibility(View.VISIBLE);
                            } else {
                                tvRefreshList.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化播放剧集dialog
     */
    public final void initSectionDialog() {

        // The dialog is created at most once per activity and only while activityContext is set.
        if (activityContext != null && sectionDialog == null) {
            sectionDialog = new SectionDialog(getThisActivity(), new SectionDialog.Callback() {
                @Override
                public void onPlayNext() {
                    ActivityCleaner.openNextSection(pointUuid, getThisActivity(), videoPlayBean.getSectionUuid());
                }

                @Override
                public void onShowSectionList() {
                    // Toggles the controls through showBottomProgressBar, then opens the section
                    // drawer.
                    showBottomProgressBar();
                    dlVideo.openDrawer(Gravity.END);
                }
            });
        }
    }

    private void onMsgReceived(RxMsgBean bean) throws Exception {
        // 101 is the exit message that both exit-confirm dialogs post on confirm.
        if (bean != null && bean.getState() == 101) {
            finish();
        }
    }

    private void onSectionSelected(int position) {
        dlVideo.closeDrawer(Gravity.END);
        // playState is forced to 1 so that togglePlayback pauses the current video after the
        // drawer closes. The position argument is not read here.
        playState = 1;
        togglePlayback();
    }

    private void initSectionDialogDelayed() {

        // The delayed task can run after the activity has gone, so it only builds the dialog while
        // activityContext is still set.
        if (activityContext != null) {
            initSectionDialog();
        }
    }

    private void openSectionDrawer(View view) {
        // The controls are shown and the drawer is opened. The refresh button appears only when
        // there are no rows to show.
        showControls();
        dlVideo.openDrawer(Gravity.END);
        if (sectionList != null
                && sectionList.size() == 0) {
            tvRefreshList.setVisibility(View.VISIBLE);
        } else {
            tvRefreshList.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tvExit, R.id.llExit, R.id.tvRefreshList, R.id.mBtnFullscreen, R.id.video_center,
            R.id.vBack, R.id.video_back, R.id.vSpeed, R.id.video_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvExit:
            case R.id.llExit:
                // Stops the buffering spinner before the exit dialog covers the screen.
                if (buffering) {
                    loadingAnimation.cancel();
                }
                // The dialog is shown only while the activity is resumed, so a tap in any other
                // state does nothing.
                if (isResumed) {
                    ExitConfirmDialog dialog = new ExitConfirmDialog(getThisActivity(), R.style.dialog);
                    dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming posts message 101 instead of finishing directly.
                            // onMsgReceived then finishes this activity through the RxBus
                            // subscription.
                            RxBus.getInstance().post(new RxMsgBean(101));
                        }

                        @Override
                        public void onCancel() {
                            dlVideo.closeDrawer(Gravity.END);
                        }
                    });
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.tvRefreshList:
                // Reloads using the global AppConfig.currentPointUuid, not the pointUuid field.
                showLoadingCheckReturn();
                loadSectionList(
                        AppConfig.currentPointUuid);
                break;
            case R.id.mBtnFullscreen:
                fullscreen();
                break;
            case R.id.video_center:
                //修改暂停or播放 状态

                togglePlayback();
                break;
            case R.id.video_speed:
            case R.id.vSpeed:
                // Cycles 0.75 → 1.0 → 1.5 → 0.75. The literals 0.75 and 1.5 are exact in binary,
                // so comparing the float to them is reliable. Any other value, such as the initial
                // 0 before loadPlayAuth sets 1, matches no branch and is left unchanged.
                if (playbackSpeed == 0.75) {
                    playbackSpeed = 1.0f;
                } else if (playbackSpeed == 1.0f) {
                    playbackSpeed = 1.5f;
                } else if (playbackSpeed == 1.5) {
                    playbackSpeed = 0.75f;
                }
                videoSpeed.setText(playbackSpeed + "X");
                AppLifecycle.getInstance().setSpeed(playbackSpeed);
                // Resetting the counter keeps the controls on screen for another three
                // checkEyeCare calls.
                hideCounter = 1;
                break;
            case R.id.video_back:
            case R.id.vBack:
                hideCounter = 1;
                Logger.debug("test", "" + AppLifecycle.getInstance().getCurrentPosition());
                // Goes back 5000 ms and stops at 0. For example, 12000 becomes 7000 and 3000
                // becomes 0.
                Long newPosition = AppLifecycle.getInstance().getCurrentPosition() - 5 * 1000 >= 0 ? AppLifecycle.getInstance().getCurrentPosition() - 5 * 1000 : 0;
                AppLifecycle.getInstance().seekTo(newPosition);
                break;



            default:
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A playing video is paused first; then the state is set to paused and the icon to match.
        if (playState == 1) {
            togglePlayback();
        }
        playState = 0;
        btnCenter.setImageResource(R.drawable.icon_start);

    }

    public final void setScreenOff(boolean screenOff) {
        // The flag is set to false while playing and to true when paused or finished, and the idle
        // timer restarts on every change.
        setNeedScreenOff(screenOff);
        resetIdleTimer();
    }

    /**
     * 准备成功监听
     */
    @Override
    public void playPrepareComplete() {

        playState = 1;
        btnCenter.setImageResource(R.drawable.icon_pause);

        // Hides the loading overlay once the stream is ready, then starts playback at once.
        iv_loading.setVisibility(View.GONE);
        AppLifecycle.getInstance().start();
        setScreenOff(false);
        // Multiplying by 1.0f avoids integer division. For example, 1920 by 1080 gives about
        // 1.778, which fullscreen() uses for its scale factors.
        videoAspectRatio = 1.0f * AppLifecycle.getInstance().getPlayer().getVideoWidth() / (1.0f * AppLifecycle.getInstance().getPlayer().getVideoHeight());
        // Set to true so that the fullscreen() call below takes its fill-height branch and then
        // flips the flag to false.
        isFullscreen = true;
        fullscreen();
    }

    /**
     * 播放完成监听
     */
    @Override
    public void playComplete() {
        // The button is hidden and made unclickable while completion is reported. onPlayEnd makes
        // it clickable again.
        showLoadingCheckReturn();
        btnCenter.setVisibility(View.INVISIBLE);
        ivBufferBg.setVisibility(View.GONE);
        btnCenter.setImageResource(R.drawable.icon_restart);
        btnCenter.setClickable(false);
        // State 2 makes a later togglePlayback call replay from the start.
        playState = 2;
        // Without a task uuid, no request is sent and onPlayEnd runs at once.
        if (!TextUtils.isEmpty(videoPlayBean.getTask_uuid())) {
            String sectionCode = videoPlayBean.getSectionUuid();
            // Animation rows have section uuids that start with "picture" (see loadSectionList),
            // and they are reported as section code "0".
            if (sectionCode.contains("picture")) {
                sectionCode = "0";
            }
            EndVideoDTO dto = new EndVideoDTO(0, sectionCode, videoPlayBean.getTask_uuid());
            send(ApiClient.getInstance().endVideo(dto
            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    ,
                    new ApiCallback<Object>() {
                        @Override
                        public void onError(String code, String msg) {
                            // Both error and success call onPlayEnd, so moving on does not depend
                            // on whether the report went through.
                            onPlayEnd();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            onPlayEnd();
                        }
                    });
        } else {
            onPlayEnd();
        }
        setScreenOff(true);
    }

    /**
     * 播放出错
     */
    @Override
    public void playError(ErrorInfo errorInfo) {
        iv_loading.setVisibility(View.GONE);
        // Hides the loading overlay so the error message can be seen.
        showToastMsg(errorInfo.getMsg());
    }

    /**
     * 播放buffer进度回调
     */
    @Override
    public void refreshBufferProgress(int progress) {

    }

    public final void onPlayEnd() {
        Logger.debug("test", "播放结束");
        Logger.debug("======isAutoNext:", "" + autoNext);
        btnCenter.setClickable(true);
        // The last section shows the checkpoint-done menu. Otherwise autoNext either opens the
        // next section directly or shows the section-done menu.
        if (isLastSection) {
            showCheckpointDoneMenu();
        } else {
            if (autoNext) {
                ActivityCleaner.openNextSection(pointUuid, getThisActivity(), videoPlayBean.getSectionUuid());
            } else {
                showSectionDoneMenu();
            }
        }
        // Hides the app loading that playComplete showed.
        hideAppLoading();
    }

    /**
     * 缓冲进度回调
     */
    @Override
    public void bufferingProgress(int progress) {

    }

    /**
     * 开始缓存
     */
    @Override
    public void bufferingStart() {

        // Shows the restart icon spinning and blocks taps until bufferingEnd restores the button.
        btnCenter.setImageResource(R.drawable.icon_restart);
        btnCenter.startAnimation(loadingAnimation);
        btnCenter.setClickable(false);
        loadingAnimation.start();
        buffering = true;
    }


    /**
     * 缓存完成
     */
    @Override
    public void bufferingEnd() {

        ivBufferBg.setVisibility(View.GONE);
        btnCenter.setClickable(true);
        loadingAnimation.cancel();
        buffering = false;
        // Picks the icon from playState, so a finished video (state 2) also gets the pause icon
        // here.
        if (playState == 0) {
            btnCenter.setImageResource(R.drawable.icon_start);
        } else {
            btnCenter.setImageResource(R.drawable.icon_pause);
        }

    }

    /*切换亮度  显示亮度*/
    public void showBrightnessDialog(int brightnessRatio) {
    }

    /*切换音量  显示音量*/
    @Override
    public void showVolumeDialog(int volume, int maxVolume) {
        clVolume.setVisibility(View.VISIBLE);
        Logger.debug(tag, clVolume.getVisibility() + "");
        volumeProgress.setMax(maxVolume);
        // The animated setProgress overload exists only from API 24 (N), so older versions use the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            volumeProgress.setProgress(volume, true);
        } else {
            volumeProgress.setProgress(volume);
        }
    }

    /*显示快进快退弹框*/
    @Override
    public void showSeekDialog(long position) {
        // The position is stored as an offset. closeDialog later adds it to the current position
        // to do the seek.
        isSeeking = true;
        seekPosition = position;
        showControls();
    }

    /*刷新快进进度时间*/
    @Override
    public void refreshCurrentProgress(long curPosition, int progress) {
        // Skipped while the user is dragging, so updates from the player do not pull the thumb
        // away from the user's finger.
        if (isTrackingTouch) {
            return;
        } else {
            currentTv.setText(TimeFormatter.format(curPosition, "mm:ss"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true);
            } else {
                progressBar.setProgress(progress);
            }
        }
    }

    /*刷新快进最大总时间*/
    @Override
    public void refreshTotalTime(long duration) {
        // Stored for the seek bar, which turns its percent into milliseconds with this value.
        this.duration = duration;
        totalTv.setText(TimeFormatter.format(duration, "mm:ss"));
    }

    /*快进完成*/
    @Override
    public void seekComplete() {
        isSeeking = false;
    }

    /*关闭提示弹框*/
    @Override
    public void closeDialog() {
        if (isSeeking) {
            // Applies the stored offset. For example, a current position of 60000 and a
            // seekPosition of -10000 seek to 50000.
            AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() + seekPosition);
        }
        Logger.debug(tag, clVolume.getVisibility() + "");
        clVolume.setVisibility(View.GONE);
    }

    public void fullscreen() {
        if (isFullscreen) {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen);

            // Example: a 1920 by 1080 screen and a 4:3 video give 1080 × 1.333 / 1920 = 0.75. The
            // width shrinks around the horizontal centre, with the top edge as the pivot.
            float scaleX = (AppConfig.getScreenHeight(getThisActivity()) * videoAspectRatio) / (AppConfig.getScreenWidth(getThisActivity()) * 1.0f);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.f);
            scaleAnimation.setDuration(100);
            // Fill-after keeps the final scale once the 100 ms animation ends. Each animation
            // starts again from scale 1 of the container's laid-out size.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(0);
            mVideoViewContainter.startAnimation(scaleAnimation);
        } else {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen_no);
            // Same example: (1920 / 1080) / 1.333 gives about 1.333. The height scales with the
            // bottom edge as the pivot.
            float scaleY = (AppConfig.getScreenWidth(getThisActivity()) * 1.0f / (AppConfig.getScreenHeight(getThisActivity()) * 1.0f))
                    / videoAspectRatio;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, scaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            //设定动画时间
            scaleAnimation.setDuration(100);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatCount(0);
            mVideoViewContainter.startAnimation(scaleAnimation);
        }
        // The flag names the branch the next call will take, not the state just applied.
        isFullscreen = !isFullscreen;
    }

    public void fullscreenByLayoutParams() {

        if (isFullscreen) {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen);
            ViewGroup.LayoutParams params = mVideoViewContainter.getLayoutParams();
            // The cast drops the fraction. For example, 1080 × 1.333 gives 1439 pixels of width.
            params.width = (int) (AppConfig.getScreenHeight(getThisActivity()) * videoAspectRatio);
            params.height = AppConfig.getScreenHeight(getThisActivity());
            mVideoViewContainter.setLayoutParams(params);

        } else {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen_no);
            // The cast succeeds only when the container's parent is a ConstraintLayout; any other
            // parent throws ClassCastException.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mVideoViewContainter.getLayoutParams();
            params.width = AppConfig.getScreenWidth(getThisActivity());
            params.height = (int) (AppConfig.getScreenWidth(getThisActivity()) / videoAspectRatio);
            // The top margin pushes the container down so that its bottom meets the bottom of the
            // screen.
            params.setMargins(0, AppConfig.getScreenHeight(getThisActivity()) - params.height, 0, 0);
            mVideoViewContainter.setLayoutParams(params);
            ViewGroup.LayoutParams surfaceParams = surfaceView.getLayoutParams();
            surfaceParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            surfaceParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            surfaceView.setLayoutParams(surfaceParams);
        }
        isFullscreen = !isFullscreen;
    }

    @Override
    public void showBottomProgressBar() {
        // Each tap flips the controls between shown and hidden.
        if (layoutBottom.getVisibility() == View.GONE) {
            showControls();
        } else {
            hideBottomProgressBar();
        }
        // Two taps less than 300 ms apart also toggle playback. The controls flip twice, so they
        // end where they started.
        if ((System.currentTimeMillis() - lastToggleTime) < 300) {
            //双击播放 释放暂停
            togglePlayback();
        }
        lastToggleTime = System.currentTimeMillis();
    }


    public void hideBottomProgressBar() {
        // The controls stay visible while the user is dragging the seek bar.
        if (isTrackingTouch) {
            return;
        }
        layoutBottom.setVisibility(View.GONE);
        layoutTop.setVisibility(View.GONE);
        btnCenter.setVisibility(View.GONE);
        // The buffer background stays visible while buffering is still in progress.
        if (!buffering) {
            ivBufferBg.setVisibility(View.GONE);
        }

    }

    public final void showControls() {
        layoutBottom.setVisibility(View.VISIBLE);
        layoutTop.setVisibility(View.VISIBLE);
        btnCenter.setVisibility(View.VISIBLE);
        // Resetting the counter delays the next automatic hide until the fourth checkEyeCare call.
        hideCounter = 1;
    }

    public final void loadPlayAuth(Long currentPosition) {
        Logger.debug("onShowEyeCareDialog video id", AppLifecycle.getInstance().toString());
        // The speed is reset to 1.0 for each new video, which also puts the speed cycle in
        // onViewClicked on a known value.
        playbackSpeed = 1.f;
        send(ApiClient.getInstance().getPlayAuth(
                videoPlayBean.getVideoUrl())

                ,
                new ApiCallback<PlayAuthBean>() {
                    @Override
                    public void onError(String code, String msg) {
                        // The error text may be an ErrorResponse in JSON. If parsing or reading
                        // the message throws, the raw text is shown instead.
                        try {
                            ErrorResponse response = new Gson().fromJson(msg, ErrorResponse.class);
                            showToastMsg(response.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastMsg(msg);
                        }
                    }

                    @Override
                    public void onSuccess(PlayAuthBean bean) {
                        if (bean != null) {
                            VidAuth vidAuth = new VidAuth();
                            // The video id and play auth are combined into a VidAuth and set as
                            // the player's data source, with looping off.
                            vidAuth.setPlayAuth(bean.getPlay_auth());
                            vidAuth.setVid(videoPlayBean.getVideoUrl());
                            AppLifecycle.getInstance().setLoop(false);
                            AppLifecycle.getInstance().setDataSource(vidAuth);
                            // Only a positive position causes a seek; showVideoTitle passes 0, so
                            // a new video starts from the beginning.
                            if (currentPosition > 0) {
                                AppLifecycle.getInstance().seekTo(currentPosition);
                            }
                        }
                    }
                });
    }

    /**
     * 开始还是暂停
     */
    public final void togglePlayback() {
        // The spinner stops, but buffering stays true, so the icon updates below are skipped until
        // bufferingEnd sets the icon from playState.
        if (buffering) {
            loadingAnimation.cancel();
        }
        switch (playState) {
            case 0:
                playState = 1;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_pause);
                }

                AppLifecycle.getInstance().start();
                Logger.debug("showEyeCareDialogFinish video id", AppLifecycle.getInstance().toString());
                setScreenOff(false);
                break;
            case 1:
                AppLifecycle.getInstance().pause();
                playState = 0;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_start);
                }
                setScreenOff(true);
                break;
            case 2:
                // A finished video replays from the start and goes back to the playing state.
                AppLifecycle.getInstance().replay();
                playState = 1;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_pause);
                }
                setScreenOff(false);
                break;
            default:
                break;
        }
    }

    public final void showCheckpointDoneMenu() {
        // Nothing is shown before the delayed dialog build or while the activity is not resumed.
        if (sectionDialog != null && isResumed) {
            sectionDialog.showWithMode(3);
        }
    }

    public final void showSectionDoneMenu() {
        if (sectionDialog != null && isResumed) {
            sectionDialog.showWithMode(1);
        }


    }

    public final void setupSectionAdapter() {

        // Needs videoPlayBean to be set, because the adapter receives the current section uuid.
        sectionAdapter = new SectionAdapter(getThisActivity(), sectionList, videoPlayBean.getSectionUuid());
        sectionAdapter.setOnItemClickListener((int position) -> {
            onSectionSelected(position);
        });
        sectionListView.setAdapter(sectionAdapter);
        // handleIntent copies pointUuid from AppConfig.currentPointUuid, so the check and the
        // argument refer to the same value unless the global changes in between.
        if (pointUuid != null) {
            loadSectionList(AppConfig.currentPointUuid);
        }

        // Shows the title and requests the play auth 800 ms later, starting from position 0.
        new Handler().postDelayed(() -> {
            showVideoTitle();
        }, 800);

    }

    private void showVideoTitle() {

        tvVideoTitle.setText(videoPlayBean.getTitle());
        loadPlayAuth(0L);
    }

    public final void handleIntent(Intent intent) {


        pointUuid = AppConfig.currentPointUuid;
        // A fresh list is made for each intent, and setupSectionAdapter gives it to a new adapter.
        sectionList = new ArrayList<>();
        String videoData = "";
        try {
            videoData = intent.getStringExtra("VideoPlayBean");
            // The intent carries either a full VideoPlayBean as JSON or an ItemClickBean to
            // resolve through the server. If isAutoNext is missing, autoNext defaults to true.
            if (!TextUtils.isEmpty(videoData)) {
                videoPlayBean = new Gson().fromJson(videoData, VideoPlayBean.class);
                autoNext = intent.getBooleanExtra("isAutoNext", true);
                setupSectionAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If VideoPlayBean parsing throws, videoData is already non-empty, so this branch is
        // skipped and nothing is loaded.
        if (TextUtils.isEmpty(videoData)) {
            try {
                String data = intent.getStringExtra("ItemClickBean");
                // If the extra is missing, the video is treated as the last section.
                // loadSectionList can later recompute this.
                isLastSection = intent.getBooleanExtra("isEnd", true);
                itemClickBean = new Gson().fromJson(data, ItemClickBean.class);
                send(ApiClient.getInstance().getTaskClick(itemClickBean.getCheckpoint_uuid(),
                        itemClickBean.getTask_uuid(), itemClickBean.getCourse_section_uuid())

                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        ,
                        new ApiCallback<TaskClickResponse>() {
                            @Override
                            public void onError(String errCode, String errMsg) {

                                // Codes 501, 511 and 500 close the screen after a message, while
                                // 999 offers the Wi-Fi settings. Any other code leaves the
                                // activity open with nothing loaded.
                                if ("501".equals(errCode)) {
                                    showToastMsg("课程已下架");
                                    finish();
                                }
                                if ("511".equals(errCode)) {
                                    ErrorResponse response = new Gson().fromJson(errMsg, ErrorResponse.class);
                                    showToastMsg(response.getMessage());
                                    finish();
                                }
                                if ("999".equals(errCode)) {
                                    NetworkTipDialog dialog = new NetworkTipDialog(getThisActivity());
                                    dialog.setMessage("当前未连接网络，请设置Wifi");
                                    dialog.setOnActionListener(new NetworkTipDialog.OnActionListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                            getThisActivity().startActivity(intent);
                                        }
                                    });
                                    try {
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if ("500".equals(errCode)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(errMsg);
                                        showToastMsg(jsonObject.getString("message"));
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(TaskClickResponse response) {
                                // Only responses of type "video" set up playback. Any other type
                                // leaves the activity without a video.
                                if ("video".equals(response.getType())) {
                                    videoPlayBean = new VideoPlayBean();
                                    // The response's scratch_code becomes the video id that
                                    // loadPlayAuth sends and passes to VidAuth.
                                    videoPlayBean.setVideoUrl(response.getScratch_code());
                                    videoPlayBean.setTask_uuid(response.getTask_uuid());
                                    videoPlayBean.setSectionUuid(response.getUuid());
                                    videoPlayBean.setTitle(response.getSection_name());
                                    // The global setting can turn autoNext off for videos reached
                                    // this way.
                                    if (AppConfig.isAutoNextDisabled()) {
                                        autoNext = false;
                                    }
                                    setupSectionAdapter();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("===", "onNewIntent");
        // The loading overlay and its 30-second fallback are set up before the intent is
        // processed. Any open section dialog is dismissed so it does not refer to the previous
        // video.
        iv_loading.setVisibility(View.VISIBLE);
        scheduleLoadingHide();
        super.onNewIntent(intent);
        if (sectionDialog != null) {
            sectionDialog.dismiss();
        }
        handleIntent(intent);
        // The drawer is closed last, so a section picked from it leaves it closed once the new
        // video loads.
        dlVideo.closeDrawer(Gravity.END);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key opens the same exit confirmation as the exit buttons and
            // returns true to mark the key as handled.
            ExitConfirmDialog dialog = new ExitConfirmDialog(getThisActivity(), R.style.dialog);
            dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
                @Override
                public void onConfirm() {
                    RxBus.getInstance().post(new RxMsgBean(101));
                }

                @Override
                public void onCancel() {
                    dlVideo.closeDrawer(Gravity.END);
                }
            });
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void hideLoadingIcon() {
        if (activityContext != null) {
            iv_loading.setVisibility(View.GONE);
            iv_loading.setClickable(false);
            iv_loading.setFocusable(false);
        }
    }


    @Override
    public void onBackPressed() {
        // ActivityHelper decides first, and the default back handling runs only when it returns
        // false.
        if (ActivityHelper.handleBackPressed(this))
            return;
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the counter so the controls are not hidden right after returning to the screen.
        hideCounter = 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any player left over from an earlier screen is released and cleared before the base
        // onCreate runs, so this activity starts on a fresh AppLifecycle instance.
        AppLifecycle.getInstance().release();
        AppLifecycle.releaseInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposing stops RxBus from calling onMsgReceived on this destroyed activity.
        if (msgSubscription != null) {
            msgSubscription.dispose();
        }
        if (sectionDialog != null) {
            sectionDialog.dismiss();
            sectionDialog = null;
        }
        surfaceView = null;
        dlVideo.removeAllViews();
        // The player is paused, released and then cleared, in that order, so the next screen
        // starts without this video's player.
        AppLifecycle.getInstance().pause();
        AppLifecycle.getInstance().release();
        AppLifecycle.releaseInstance();
        super.onDestroy();
    }
}
