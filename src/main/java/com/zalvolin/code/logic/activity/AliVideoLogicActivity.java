/*
 * Plays a lesson video with game checkpoints. A local intro clip runs in vvLoad while a play-auth
 * request feeds the shared AppLifecycle player; once the intro ends the controls unlock, and
 * playback starts when the player is prepared. addVideoPoints places a marker on the seek bar for
 * each game and records its time, and refreshCurrentProgress checks every progress tick against
 * those times to pause the video and launch a game, either from a timer or at once after a marker
 * tap. Games run in a DWebView page on a local server: the activity sends it javascript: calls,
 * hears back through onMessage, and playLoadingOutAnimation returns to the video. The steps share
 * playState, pointIndex, pointTime, passedGameIndexes and the static gameLoadFailed flag.
 */
package com.zalvolin.code.logic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CourseTaskBean;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.PlayAuthBean;
import com.zalvolin.code.common.bean.SectionBean;
import com.zalvolin.code.common.bean.SectionListBean;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.common.view.video.VmaVideoView;
import com.zalvolin.code.logic.bean.AddGoldCoinBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.CompleteDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.ApiCallback;
import unnamed.VideoPlayerListener;
import unnamed.AppLifecycle;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.ActivityHelper;
import unnamed.VideoLoadingDialog;
import unnamed.AppConfig;
import unnamed.CacheCleaner;
import unnamed.ActivityCleaner;
import unnamed.ActivityWatcher;
import unnamed.DimensionUtil;
import unnamed.GsonHelper;
import unnamed.ClickUtils;
import unnamed.TimeFormatter;
import unnamed.ExitConfirmDialog;
import unnamed.ApiClient;
import unnamed.FileUtils2;

import wendu.dsbridge.DWebView;

/**
 * 视频
 */
public class AliVideoLogicActivity extends BaseRxActivity implements VideoPlayerListener {

    @BindView(R.id.bottom_bar_bg)
    View bottomBarBg;
    @BindView(R.id.volumeProgress)
    SeekBar volumeProgress;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.mIvLoadingOut)
    GifImageView mIvLoadingOut;
    /**
     * Plays the local intro clip before the main video; its completion, handled by
     * onVideoFinished, unlocks the controls.
     */
    @BindView(R.id.vvLoad)
    VideoView vvLoad;
    @BindView(R.id.mBtnFullscreen)
    ImageView mBtnFullscreen;
    @BindView(R.id.mIvLoading)
    GifImageView mIvLoading;
    /**
     * Surface of the shared player; hidden while a game page is shown and scaled by fullscreen().
     */
    @BindView(R.id.surface_view)
    VmaVideoView surfaceView;
    @BindView(R.id.mIvLoadingBg)
    ImageView mIvLoadingBg;
    /**
     * Hosts the game page; it gets a page only after loadGameWebView has run, and every send*
     * helper loads a javascript: URL into it.
     */
    @BindView(R.id.mWebView)
    DWebView mWebView;
    @BindView(R.id.btnReflash)
    ImageView btnReflash;
    @BindView(R.id.video_center)
    ImageView btnCenter;
    @BindView(R.id.tvVideoTitle)
    TextView tvVideoTitle;  // 视频名字
    @BindView(R.id.clVolume)
    ConstraintLayout clVolume;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_bottom)
    ConstraintLayout layoutBottom;
    @BindView(R.id.mConstraintWebView)
    ConstraintLayout mConstraintWebView;
    @BindView(R.id.current)
    TextView currentTv;
    @BindView(R.id.total)
    TextView totalTv;
    /**
     * Its progress is read as a percent of totalDuration, both when the user drags and when
     * refreshCurrentProgress passes a tick.
     */
    @BindView(R.id.progress)
    SeekBar progressBar;
    /**
     * Holds the game markers; addVideoPoints aligns its margins with the seek track and gives each
     * child the id index plus 1000.
     */
    @BindView(R.id.llVideoPoint)
    RelativeLayout llVideoPoint;
    @BindView(R.id.video_back)
    TextView videoBack;
    @BindView(R.id.video_speed)
    TextView videoSpeed;

    /**
     * True between bufferingStart and bufferingEnd; while set, togglePlay and
     * hideBottomProgressBar leave btnCenter alone because it is showing the spinner.
     */
    private boolean buffering;
    private Animation rotateAnimation;
    private Long lastTouchTime = 0L;    // 上次点击时间
    /**
     * Values 0 and 2 make togglePlay start or resume, and 1 makes it pause, so callers set 1 or 0
     * first to force a direction.
     */
    private int playState = 0;     // 0 暂停； 1 播放；2 结束

    private ExitConfirmDialog exitDialog;  // 退出提示框
    /**
     * Offset in ms from the current position, given by showSeekDialog and applied by closeDialog.
     */
    private long seekOffset = 0;
    private boolean seeking = false;    // 是否进入拖动
    /**
     * While true, progress ticks leave currentTv on the previewed seek time; seekComplete clears
     * it.
     */
    private boolean seekDialogShown = false;
    /**
     * Set by playPrepareComplete once the shared player can play; onVideoFinished uses it to
     * decide whether to start now.
     */
    private boolean prepared = false;   // 是否已准备好
    /**
     * Set when the intro clip finishes; playPrepareComplete and the exit dialog's cancel start
     * playback only when it is set.
     */
    private boolean playWhenReady = false;
    /**
     * onActivityResult resumes the player only for results with this code.
     */
    private int requestCode = 10101;
    /**
     * Counts checkEyeCare calls for auto-hide; resetting it to 1 hides the bars on the fourth call
     * after the reset.
     */
    private int hideCounter;
    private VideoLoadingDialog videoLoadingDialog;
    /**
     * Pending game launch; null means none is scheduled, which refreshCurrentProgress requires
     * before it schedules another.
     */
    private TimerTask progressTask;
    private LogicLevelBean.SectionListBean section;
    private List<SectionBean> sectionList;
    /**
     * Parallel to pointTimes: entry i of both lists belongs to the same marker.
     */
    private List<Integer> pointPercents = new ArrayList<>();       // 点的位置
    private List<Integer> pointTimes = new ArrayList<>();       // 点的位置，单位m秒

    /**
     * cancelTimers replaces this with a new Timer because a cancelled java.util.Timer refuses
     * further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Last position in ms from refreshCurrentProgress, used to work out the delay until the next
     * point.
     */
    protected long playProgress;

    private CompleteDialog completeDialog;

    /**
     * Static so that the static InterceptWebViewClient can set it; initData resets it, since a
     * static value outlives each instance.
     */
    static private boolean gameLoadFailed = false;    // 游戏加载失败了
    private String playIndex;

    private Context context;
    private GifDrawable gameInAnimation;  // 游戏加载动画
    private GifDrawable gameOutAnimation;  // 游戏退出动画
    /**
     * Created by prepareLoadingMusic, started by playLoadingMusic and released in onDestroy.
     */
    private static MediaPlayer loadingPlayer;   // 游戏过渡音乐
    private ImageView pointImage;
    /**
     * Game index last reported by the page with msgType 30; used for the star lookup and the
     * level-end submission.
     */
    private int gameIndex = 0;
    private boolean gameJumpPending = false;    // 游戏跳转待执行
    /**
     * Game indexes reported by the page with msgType 20, kept as text; a point is entered only
     * when every one of its indexes is here.
     */
    List<String> passedGameIndexes = new ArrayList<>();
    /**
     * Comma-joined index list built by loadGameWebView and sent back to the page when it sends
     * msgType 0.
     */
    private String gameIndexes;
    private ImageView centerImage;
    /**
     * Taken from the game_url extra; its path decides the local page address in buildGameUrl.
     */
    private String gameUrl;
    private VideoPlayBean videoBean;
    private boolean hasSection;
    /**
     * Point whose game is running; used to read its stars and to find its marker view by id
     * pointIndex + 1000.
     */
    private int pointIndex = 0;
    /**
     * False until the intro clip ends; gates showBottomProgressBar and stops onResume from
     * restarting the intro.
     */
    private boolean controlsEnabled = false;
    /**
     * Set once a marker has been added, so addVideoPoints builds the markers only once.
     */
    private boolean pointsReady = false;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        // Inflates the layout and binds the @BindView fields, which every later step reads.
        setContentView(R.layout.activity_logic_video);
        ButterKnife.bind(this);
        activityContext = getThisActivity();
    }

    @Override
    public void initData() {
        // Reads the VideoPlayBean and SectionListBean JSON extras, wires the seek bar, the player
        // listener and click handling, and leaves the bottom bar hidden until the intro finishes;
        // videoBean and section are dereferenced at once, so both extras must be present.
        initServer();
        context = this;
        final Intent intent = getIntent();
        final String videoJson = intent.getStringExtra("VideoPlayBean");
        intent.getBooleanExtra("isAutoNext", true);
        this.gameUrl = intent.getStringExtra("game_url");
        videoBean = new GsonHelper().fromJson(videoJson, VideoPlayBean.class);
        videoBean.getType();
        tvVideoTitle.setText(videoBean.getTitle());
        final String sectionStr = intent.getStringExtra("SectionListBean");
        section = new GsonHelper().fromJson(sectionStr, LogicLevelBean.SectionListBean.class);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        surfaceView.getHolder().addCallback(AppLifecycle.getInstance().getSurfaceCallback());
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //移动触发
                if (fromUser) {
                    // Only user drags are kept; progress set from refreshCurrentProgress is
                    // ignored here.
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动
                seeking = true;
                // Clearing pointTime lifts the time guard in refreshCurrentProgress so any point
                // can fire after the drag, and cancelling the timers keeps a game from starting
                // mid-drag.
                pointTime = 0;
                cancelTimers();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 松手时触发的事件
                long position = (totalDuration * seekProgress / 100);
                // seekProgress is a percent: with totalDuration 120000 and progress 25 this seeks
                // to 120000 * 25 / 100 = 30000 ms; multiplying before dividing keeps the long
                // precise.
                AppLifecycle.getInstance().seekTo(position);
                // Clearing seeking lets progress ticks move the bar again and lets the bars
                // auto-hide.
                seeking = false;
            }
        });
        // This activity receives the shared player's callbacks (buffering, progress, prepare,
        // completion, errors), and the surface reports its gestures to it.
        AppLifecycle.getInstance().setPlayerListener(this);
        surfaceView.setDialogHandler(this);
        centerImage = new ImageView(this);
        centerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        btnReflash.setOnClickListener(this::onReflashClick);

        // 旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // Linear interpolation keeps the buffering spinner turning at a constant speed.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // thinkvideo sections get a cover that matches the intro clip loadVideoFromIntent picks
        // for the same video_key.
        if ("thinkvideo".equals(section.getType())) {
            if ("zvideo".equals(section.getVideo_key())) {
                mIvLoadingBg.setBackground(getDrawable(R.drawable.thinkvideo_zvideo_bg));
            } else {
                mIvLoadingBg.setBackground(getDrawable(R.drawable.thinkvideo_bg));
            }

        }

        // Taps on the top bar and the bottom bar background are consumed here so they don't reach
        // the views behind.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(tag, "点击拦截");
            }
        };
        layoutTop.setOnClickListener(listener);
        bottomBarBg.setOnClickListener(listener);
        // The center button and surface stay unclickable until onVideoFinished; the intro view and
        // cover take touches during the intro.
        btnCenter.setClickable(false);
        surfaceView.setClickable(false);
        vvLoad.setClickable(true);
        mIvLoadingBg.setClickable(true);
        // The completion and loading dialogs exist before any player callback can show them.
        initCompleteDialog();
        layoutBottom.setVisibility(View.INVISIBLE);
        // Without this reset a failure from an earlier screen would block games here.
        gameLoadFailed = false;
    }

    @Override
    public void loadDataInBackground() {
    }

    /**
     * 开始游戏，播放过渡音频
     *
     * @param bean
     */
    private void startGame(LogicLevelBean.SectionListBean.TestListByVideoBean bean) {
        // A main-frame load error on the game page blocks every launch until a new screen resets
        // gameLoadFailed; otherwise the first game URL's comma-separated index list goes to
        // startGameAt.
        boolean startGame = true;
        if (gameLoadFailed) {
            startGame = false;
            ToastUtils.show(activityContext, "游戏加载失败了喔");
        }
        if (startGame) {
            startGameAt(bean.getGame_url_list().get(0).getGame_index());
        }
    }

    /**
     * Video length in ms from refreshTotalTime; 0 until then, which makes a drag seek to 0.
     */
    long totalDuration;

    @Override
    public void bufferingProgress(int buffered) {

    }

    /**
     * Turns btnCenter into a rotating spinner that can't be clicked; togglePlay and
     * hideBottomProgressBar check buffering so they don't overwrite or hide it.
     */
    @Override
    public void bufferingStart() {
        btnCenter.setVisibility(View.VISIBLE);
        btnCenter.setImageResource(R.drawable.icon_restart);
        btnCenter.startAnimation(rotateAnimation);
        btnCenter.setClickable(false);
        rotateAnimation.start();
        buffering = true;
    }

    @Override
    public void bufferingEnd() {
        // Restores the icon for the current playState: 0 shows start, any other value shows pause.
        btnCenter.setVisibility(View.GONE);
        btnCenter.setClickable(true);
        rotateAnimation.cancel();
        buffering = false;
        if (playState == 0) {
            btnCenter.setImageResource(R.drawable.icon_start);
        } else {
            btnCenter.setImageResource(R.drawable.icon_pause);
        }
    }

    private void hideVvLoad(Long aLong) throws Exception {
        // RxJava timer callback; the context check skips the view change when onDestroy has
        // already nulled context.
        if (context != null) {
            vvLoad.setVisibility(View.INVISIBLE);
        }
    }

    private void onVideoFinished(MediaPlayer mp) {
        // Runs when the intro clip completes; the intro view is hidden 600 ms later and the bottom
        // bar is shown.
        Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::hideVvLoad);
        layoutBottom.setVisibility(View.VISIBLE);
        // If the shared player is prepared, playState 0 makes togglePlay start it; if not,
        // playState 1 makes togglePlay pause, playWhenReady lets playPrepareComplete start it
        // later, and the loading dialog covers the wait.
        if (prepared) {
            playState = 0;
        } else {
            playState = 1;
        }
        togglePlay();
        playWhenReady = true;
        if (!prepared) {
            videoLoadingDialog.show();
        }
        // Controls unlock only now, so taps during the intro do nothing.
        btnCenter.setClickable(true);
        surfaceView.setClickable(true);
        controlsEnabled = true;
    }

    private void prepareLoadingAnimations(Long aLong) throws Exception {
        // Skips the setup if the activity was destroyed during the delay.
        if (context != null && mIvLoadingOut != null) {
            setupLoadingAnimations();
        }
    }

    private void setupLoadingAnimations() {
        // Reads the GIFs back as GifDrawable so their frames and duration can be controlled, and
        // loop count 1 makes each play once; startGameAt and playLoadingOutAnimation dereference
        // these drawables, so this must have run before either.
        mIvLoading.setImageResource(R.drawable.game_in);
        mIvLoadingOut.setImageResource(R.drawable.game_out);
        gameInAnimation = (GifDrawable) mIvLoading.getDrawable();
        gameOutAnimation = (GifDrawable) mIvLoadingOut.getDrawable();
        gameInAnimation.setLoopCount(1);
        gameOutAnimation.setLoopCount(1);
    }

    /**
     * 重新刷新按钮
     */
    private void onReflashClick(View view) {
        // Sends message 13 to the page, then plays the transition back to the video.
        sendMsgType(13);
        playLoadingOutAnimation();
    }

    /**
     * 准备游戏加载音乐
     */
    private void prepareLoadingMusic() {
        // Creates the static transition player; the GIF setup follows 700 ms later on the main
        // thread.
        loadingPlayer = MediaPlayer.create(context, R.raw.game_loading_anim);
        Observable.timer(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::prepareLoadingAnimations);
    }

    /**
     * 初始化完成视频播放框
     */
    private void initCompleteDialog() {
        // onNext opens the next section through ActivityCleaner, onReset shows the loading dialog
        // and resumes the player, onClose goes to the home screen.
        completeDialog = new CompleteDialog(this, new CompleteDialog.CompleteActionListener() {
            @Override
            public void onNext() {
                ActivityCleaner.openSection(AppConfig.currentPointUuid, getThisActivity(), videoBean.getSectionUuid(), videoBean.getTask_uuid(), false);
            }

            @Override
            public void onReset() {
                if (videoLoadingDialog != null && !videoLoadingDialog.isShowing()) {
                    videoLoadingDialog.show();
                }
                AppLifecycle.getInstance().resume();
                completeDialog.dismiss();
            }

            @Override
            public void onClose() {
                ActivityCleaner.openHome(getThisActivity(), null);
            }
        });
        videoLoadingDialog = new VideoLoadingDialog(getThisActivity());
        // A load failure reported by the loading dialog ends the screen after a toast.
        videoLoadingDialog.setLoadErrorListener(new VideoLoadingDialog.LoadErrorListener() {
            @Override
            public void onLoadError() {
                ToastUtils.show(getThisActivity(), "视频加载失败了哦，请重新试试哟");
                finish();
            }
        });
    }

    /**
     * 加载视频、过渡资源
     *
     * @param intent
     */
    private void loadVideoFromIntent(Intent intent) {
        // The section list is requested only when a current point uuid is set; its response is
        // observed on the main thread, so when this runs on that thread the callback comes after
        // sectionList is assigned below.
        pointUuid = AppConfig.currentPointUuid;
        if (pointUuid != null) {
            loadSectionList(pointUuid);
        }
        sectionList = new ArrayList<>();
        String videoPath = null;
        try {
            // Only videotest and thinkvideo sections have an intro clip; any other type leaves
            // videoPath null and the intro view is hidden.
            if ("videotest".equals(section.getType())) {
                videoPath = FileUtils2.getFilePath(this, "videotest.mp4");
            } else if ("thinkvideo".equals(section.getType())) {
                if ("zvideo".equals(section.getVideo_key())) {
                    videoPath = FileUtils2.getFilePath(this, "zvideo.mp4");
                } else {
                    videoPath = FileUtils2.getFilePath(this, "thinkvideo.mp4");
                }
            }

            if (videoPath != null) {
                vvLoad.setVideoPath(videoPath);
                vvLoad.seekTo(0);
                vvLoad.requestFocus();
                vvLoad.start();
                // 设置播放器
                vvLoad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // One second after the intro is prepared the cover image is removed.
                        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                            if (context != null) {
                                mIvLoadingBg.setVisibility(View.INVISIBLE);
                            }
                        });

                        // 小节带游戏列表时（videotest、thinkvideo 都可能有）准备游戏的过渡音乐和动画
                        if (section.getTest_list_by_video() != null) {
                            // Only sections with a game list load the transition sound and, 700 ms
                            // later, the GIFs; without a game list neither is set up.
                            Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                if (context != null) {
                                    prepareLoadingMusic();
                                }
                            });
                        }
                    }
                });
                vvLoad.setOnCompletionListener(this::onVideoFinished);
            } else {
                vvLoad.setVisibility(View.INVISIBLE);
            }

            // The play-auth request runs with or without an intro, so the shared player prepares
            // while the intro plays.
            requestPlayAuth(0L);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the intro removes the cover so the screen isn't stuck
            // behind it.
            mIvLoadingBg.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onDataReady() {
        // Starts loading once the base class reports that data is ready; onNewIntent goes through
        // the same path.
        loadVideoFromIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadVideoFromIntent(intent);
    }

    /**
     * Asks the server for a play auth for the video id in videoUrl and gives it, with that id, to
     * the shared player as its data source; a seekTime above 0 then seeks there. Any error closes
     * the loading dialog, shows the message parsed from the JSON body (or the raw text if parsing
     * fails) and finishes the activity.
     */
    private void requestPlayAuth(Long seekTime) {
        Logger.debug("onShowEyeCareDialog video id", "" + AppLifecycle.getInstance().toString());
        // Every new data source starts at normal speed, which the speed button then cycles from.
        playbackSpeed = 1;
        send(ApiClient.getInstance().getPlayAuth(videoBean.getVideoUrl()), new ApiCallback<PlayAuthBean>() {
            @Override
            public void onSuccess(PlayAuthBean playAuthBean) {
                if (playAuthBean != null) {
                    VidAuth vidAuth = new VidAuth();
                    vidAuth.setPlayAuth(playAuthBean.getPlay_auth());
                    vidAuth.setVid(videoBean.getVideoUrl());
                    AppLifecycle.getInstance().setDataSource(vidAuth);
                    if (seekTime > 0) {
                        AppLifecycle.getInstance().seekTo(seekTime);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (videoLoadingDialog != null) {
                    videoLoadingDialog.dismiss();
                }
                try {
                    ErrorResponse errorResponse = new GsonHelper().fromJson(msg, ErrorResponse.class);
                    ToastUtils.show(getThisActivity(), errorResponse.getMessage());
                } catch (Exception e) {
                    ToastUtils.show(getThisActivity(), msg);
                }
                finish();
            }
        });
    }

    /**
     * Called for each progress tick with cur in ms and progress as a percent, and ignored while
     * the user drags. Each tick cancels the pending game timer and reschedules it if the position
     * is still close to a point, so the delay is always computed from the latest position.
     */
    @Override
    public void refreshCurrentProgress(long cur, int progress) {
        //防止seeking时，timebar的progress又被更新回去
        if (!seeking) {
            cancelTimers();
            playProgress = cur;
            // While a seek gesture is previewing, currentTv keeps the time set by showSeekDialog.
            if (!seekDialogShown) {
                currentTv.setText(TimeFormatter.format(cur, "mm:ss"));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true);
            } else {
                progressBar.setProgress(progress);
            }
            // -1 unless the position is at a marker's percent or 1 to 500 ms past a marker's time.
            currentPointIndex = findPointIndex(cur, progress);
            if (currentPointIndex != -1) {
                // 游戏的所有关卡都已初始化后才能进入游戏
                LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(currentPointIndex);
                String[] gameIndexes = bean.getGame_url_list().get(0).getGame_index().split(",");
                // Example: a point with game_index "4,5" is entered only after the page has
                // reported both 4 and 5 with msgType 20; until then each tick near it shows the
                // toast and drops a pending marker tap.
                boolean allIndexReady = true;
                for (String gameIndex : gameIndexes) {
                    if (!passedGameIndexes.contains(gameIndex)) {
                        allIndexReady = false;
                        break;
                    }
                }
                if (allIndexReady == false) {
                    Logger.debug(tag, "游戏未初始化完成，不进入游戏");
                    gameJumpPending = false;
                    ToastUtils.show(getThisActivity(), "游戏未加载完成，请稍候");
                    return;
                }
                // A marker tap seeks here with gameJumpPending set, so the video pauses and the
                // game starts at once without the timer.
                if (gameJumpPending) {
                    Logger.debug(tag, "点击游标，直接进入游戏");
                    gameJumpPending = false;
                    playState = 1;
                    togglePlay();
                    pointIndex = currentPointIndex;
                    pointTime = pointTimes.get(pointIndex);
                    currentGameId = bean.getGame_url_list().get(0).getId();
                    currentSectionUuid = videoBean.getSectionUuid();
                    runOnUiThread(() -> startGame(bean));
                    return;
                }

                Log.d("===", "游戏节点：" + pointTimes.get(currentPointIndex) + " playTime:" + playProgress + " progress:" + progress);
                // Schedules only when no task is pending, the marker is within 800 ms of the
                // position and the position is over 1000 ms past pointTime. Example: marker 30000,
                // position 29500, pointTime 0 gives a 500 ms delay; when the game returns near
                // 30000, cur - pointTime stays under 1000, so the same point doesn't fire again.
                if (progressTask == null && Math.abs(pointTimes.get(currentPointIndex) - playProgress) <= 800 && cur - pointTime > 1000) {
                    Logger.debug("===", "有游戏节点，定时检测");
                    scheduleGameCheck(pointTimes.get(currentPointIndex) - playProgress);
                }
            }
        }
    }

    /**
     * 启动游戏检测定时器
     *
     * @param delay
     */
    private void scheduleGameCheck(long delay) {
        // 启动下一个timertask
        if (progressTask != null) {
            // Only one launch task is kept; a new schedule replaces the old one.
            progressTask.cancel();
        }
        // A negative delay, with the position already past the marker, is clamped so the task runs
        // at once.
        if (delay < 0) {
            delay = 0;
        }
        // Runs on the Timer thread: it reads currentPointIndex as it fires, records that point as
        // pointTime and pointIndex with its game id and section uuid, posts startGame to the UI
        // thread, then cancels this timer and puts a new one in its place.
        progressTask = new TimerTask() {
            @Override
            public void run() {
                pointTime = pointTimes.get(currentPointIndex);
                pointIndex = currentPointIndex;
                LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(currentPointIndex);
                currentGameId = bean.getGame_url_list().get(0).getId();
                currentSectionUuid = videoBean.getSectionUuid();
                runOnUiThread(() -> startGame(bean));
                cancelTimers();
            }
        };
        timer.schedule(progressTask, delay);
    }

    @Override
    public void refreshTotalTime(long duration) {
        this.totalDuration = duration;
        totalTv.setText(TimeFormatter.format(duration, "mm:ss"));
        // Markers need the duration to be placed, so they are added here; a duration of 0 skips
        // them and a later call can add them.
        if (duration != 0) {
            addVideoPoints((int) duration);
        }
    }

    @Override
    public void refreshBufferProgress(int percent) {

    }

    @Override
    public void showVolumeDialog(int volume, int maxVolume) {
        // Shows the volume panel on the player's scale; closeDialog hides it again.
        clVolume.setVisibility(View.VISIBLE);
        Logger.debug(tag, "getVisibility:" + clVolume.getVisibility() + " value:" + volume + " maxVolume:" + maxVolume);
        volumeProgress.setMax(maxVolume);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            volumeProgress.setProgress(volume, true);
        } else {
            volumeProgress.setProgress(volume);
        }

    }

    public void showBrightnessDialog(int brightness) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    /**
     * WebView client for the game page. Being a static nested class it can reach only the
     * activity's static fields, so a page failure is recorded in the static gameLoadFailed.
     */
    public static class InterceptWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Returning false lets the WebView load every navigation itself.
            return false;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, final String host, final String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger.debug("onReceivedHttpAuthRequest", host + "");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger.debug("onReceivedHttpError", errorResponse.getStatusCode() + "");
            // 只有游戏页面本身加载失败才算失败，页面里的图片等资源出错不影响游戏
            if (request.isForMainFrame()) {
                // startGame reads this flag and refuses to launch.
                gameLoadFailed = true;
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A response that CacheCleaner has for this URL is served instead of the network; null
            // falls back to normal loading.
            WebResourceResponse response = CacheCleaner.getCachedResponse(request.getUrl().toString());
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }
    }


    /**
     * Last percent the user dragged to; read in onStopTrackingTouch.
     */
    int seekProgress = 0;

    /**
     * Time in ms of the last point that launched a game; reset to 0 by a drag or a marker tap so
     * any point can fire.
     */
    long pointTime = 0;
    /**
     * Set from msgType 30 and sent as is_last_test with each level-end submission.
     */
    int lastTest = 0;   // 是否是最后一个测试

    @OnClick({R.id.ivExit, R.id.mBtnFullscreen, R.id.ivStatus, R.id.video_center, R.id.video_back, R.id.video_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivExit:
                showExitDialog();
                break;
            case R.id.ivStatus:
            case R.id.video_center:
                togglePlay();
                break;
            case R.id.mBtnFullscreen:
                fullscreen();
                break;
            case R.id.video_back:
                // Seeks 5000 ms back from the current position and restarts the auto-hide count.
                hideCounter = 1;
                Logger.debug("test", AppLifecycle.getInstance().getCurrentPosition() + "");
                AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() - 5000);
                break;
            case R.id.video_speed:
                // Cycles 1 to 1.5 to 2 and back to 1, since 2.5 exceeds 2; the label shows e.g.
                // 1.5X.
                playbackSpeed += 0.5;
                if (playbackSpeed > 2) {
                    playbackSpeed = 1;
                }
                videoSpeed.setText(playbackSpeed + "X");
                AppLifecycle.getInstance().setSpeed(playbackSpeed);
                break;
        }
    }

    public int dp2px(float dpValue) {
        // Scales by a fixed 1.5 rather than the device density: dp2px(0) is 0 and dp2px(10) is 15.
        return (int) (dpValue * 1.5F);
    }

    /**
     * Game id and section uuid of the point being played, sent with each level-end submission from
     * addGoldCoin.
     */
    private int currentGameId = 0;
    private String currentSectionUuid = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for requestCode resume the shared player.
        if (requestCode == this.requestCode) {
            AppLifecycle.getInstance().resume();
        }
    }

    /**
     * Does nothing until the intro has finished. Each call toggles the bars: bars that are GONE
     * are shown with the auto-hide count reset, any other state hides them. A second call within
     * 300 ms also toggles playback.
     */
    @Override
    public void showBottomProgressBar() {
        if (controlsEnabled == false) {
            return;
        }
        if (layoutBottom.getVisibility() == View.GONE) {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.VISIBLE);
            btnCenter.setVisibility(View.VISIBLE);
            hideCounter = 1;
        } else {
            hideBottomProgressBar();
        }
        // 双击切换播放状态
        if (System.currentTimeMillis() - lastTouchTime < 300L) {
            togglePlay();
        }
        lastTouchTime = System.currentTimeMillis();
    }


    private void startGameAt(String playIndex) {
        // Pauses the video, plays the transition sound and GIF, and tells the page which games to
        // run before the page is shown.
        playLoadingMusic(R.raw.game_loading_anim);
        // Setting 1 before togglePlay forces a pause.
        playState = 1;
        togglePlay();
        // Message 5 carries the comma-separated index list of this point.
        sendMessageString(5, playIndex);
        try {
            Log.d("===", "videoPointViewIndex:" + pointIndex);
            LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(pointIndex);
            int num = 0;
            try {
                // A star_count that doesn't parse as one integer leaves num at 0, which sends (7,
                // 1) like any count under 3.
                num = Integer.parseInt(bean.getGame_url_list().get(0).getStar_count());
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
            Log.d("===", "num:" + num);
            if (num < 3) {
                sendMessageInt(7, 1);
            } else {
                sendMessageInt(7, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //动画效果
        if (mIvLoading != null) {
            // Rewinding to frame 0 lets the one-shot GIF play again on every launch.
            gameInAnimation.seekTo(0);
            mIvLoading.setVisibility(View.VISIBLE);
            gameInAnimation.start();
        }
        //第二阶段 隐藏播放器
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            // The video surface is hidden 800 ms after the GIF starts.
            surfaceView.setVisibility(View.INVISIBLE);
        });
        // After the GIF's duration plus 300 ms the game page is shown and sendPlayIndex sends the
        // coin count and start messages; the context check skips this after onDestroy.
        Observable.timer(gameInAnimation.getDuration() + 300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (context != null) {
                mConstraintWebView.setVisibility(View.VISIBLE);
                mIvLoading.setVisibility(View.INVISIBLE);
                sendPlayIndex(playIndex);
            }
        });
    }

    /**
     * Copied from AppConfig.currentPointUuid in loadVideoFromIntent.
     */
    private String pointUuid;
    /**
     * First section of the first task in the section list response.
     */
    private String firstSectionUuid;

    /**
     * 播放loadingOut动画
     */
    private void playLoadingOutAnimation() {
        // Reverses startGameAt: the exit GIF plays; at 800 ms the game page is hidden and the
        // video surface shown; after 800 ms plus the GIF's duration the GIF is hidden, playback is
        // toggled if the activity is resumed, and the coin count is refreshed.
        mIvLoadingBg.setVisibility(View.INVISIBLE);
        gameOutAnimation.seekTo(0);
        mIvLoadingOut.setVisibility(View.VISIBLE);
        if (mIvLoadingOut != null) {
            gameOutAnimation.start();
        }
        //第一阶段，显示播放器
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (context != null && mConstraintWebView != null) {
                mConstraintWebView.setVisibility(View.INVISIBLE);
            }
            if (context != null && surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
                // fullscreen() flips the flag after applying a branch, so flipping it first
                // re-applies the last scale to the surface that was hidden and leaves the flag as
                // it was.
                fullscreen = !fullscreen;
                fullscreen();
            }
        });
        //第二阶段 过渡动画结束
        Observable.timer(800 + gameOutAnimation.getDuration(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (context != null) {
                mIvLoadingOut.setVisibility(View.INVISIBLE);
                if (isResumed) {
                    // playState is 0 after the pause in startGameAt, so togglePlay starts the
                    // video.
                    togglePlay();
                }
                refreshGoldCoin();
            }
        });
    }

    /**
     * 刷新金币数量
     */
    public void refreshGoldCoin() {
        // The update is posted with runOnUiThread because no observeOn is set on this request;
        // errors are ignored and the old count stays.
        ApiClient.getInstance().getGoldCount().subscribe(new ApiCallback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean goldBean) {
                AliVideoLogicActivity.this.runOnUiThread(() -> {
                    // 获取最新的金币数量
                    AppConfig.goldCoinNum = goldBean.getGold_count();
                    // loadGameWebView loads the page on the first success only; later refreshes
                    // just update the count.
                    loadGameWebView();
                });
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    private void loadGameWebView() {
        // Loads the game page at most once per activity, guarded by gameStarted, and only when the
        // section has games.
        if (!gameStarted && section != null && section.getTest_list_by_video() != null && section.getTest_list_by_video().size() > 0) {
            StringBuilder sb = new StringBuilder();
            List<String> gameIndexList = new ArrayList<>();
            // Collects every comma-separated index over all points and their URLs; e.g. points
            // "1,2" and "2,3" give 1, 2, 2, 3 before FileUtils2.removeDuplicates is applied to the
            // list.
            for (final LogicLevelBean.SectionListBean.TestListByVideoBean bean : section.getTest_list_by_video()) {
                for (final LogicLevelBean.SectionListBean.TestListByVideoBean.GameUrlListBean urlBean : bean.getGame_url_list()) {
                    String[] urls = urlBean.getGame_index().split(",");
                    for(String url:urls){
                        gameIndexList.add(url);
                    }
                }
            }
            FileUtils2.removeDuplicates(gameIndexList);
            // Joins with commas and no trailing comma, e.g. 1,2,3.
            for (int i = 0; i < gameIndexList.size(); i++) {
                String startPlayIndex = gameIndexList.get(i);
                if (i == gameIndexList.size() - 1) {
                    sb.append(startPlayIndex);
                } else {
                    sb.append(startPlayIndex);
                    sb.append(",");
                }
            }
            gameIndexes = sb.toString();
            final LogicLevelBean.SectionListBean.TestListByVideoBean testListByVideoBean = section.getTest_list_by_video().get(0);
            // The URL is built from the first point with autoPlay false; a null or empty result
            // loads nothing and leaves gameStarted false, so the next refreshGoldCoin tries again.
            String pageUrl = buildGameUrl(testListByVideoBean, false,gameIndexes);
            Log.i("===", "gameUrl111:" + pageUrl);
            if (!TextUtils.isEmpty(pageUrl)) {
                mWebView.loadUrl(pageUrl);
                mWebView.setWebViewClient(new InterceptWebViewClient());
                // Exposes this activity's @JavascriptInterface methods to the page under the name
                // android.
                mWebView.addJavascriptInterface(this, "android");
                gameStarted = true;
            }
        }
    }

    /**
     * Set once the game page URL has been loaded.
     */
    private boolean gameStarted;

    private void sendPlayIndex(String playIndex) {
        // Keeps the index list for the msgType 30 check, then sends the coin count as message 6
        // followed by messages 22 and 10.
        Log.d("===", "publicCoinNum:" + AppConfig.goldCoinNum + " index:" + playIndex);
        this.playIndex = playIndex;
        sendMessageInt(6, AppConfig.goldCoinNum);
        sendMessageInt(22, 0);
        sendMsgType(10);
    }

    /**
     * Called by the page on a WebView background thread rather than the UI thread, so view work
     * below is posted with runOnUiThread; msgType codes not listed are ignored.
     */
    @JavascriptInterface
    public void onMessage(int msgType, int data) {
        Logger.debug("===", "onMessage msgType:" + msgType + " data:" + data);
        if (msgType == 0) {
            // msgType 0: replies with (2, 1), the index list as message 1, (8, 1) and message 4.
            sendMessageInt(2, 1);
            sendMessageString(1, gameIndexes);
            sendMessageInt(8, 1);
            sendMsgType(4);
        } else if (msgType == 15) {
            // msgType 15 is sent back as is.
            sendMsgType(15);
        } else if (msgType == 27) {
            // msgType 27: sends 13, marks the current marker (view id pointIndex + 1000) as
            // complete and returns to the video.
            sendMsgType(13);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pointImage = findViewById(pointIndex + 1000);
                    pointImage.setImageResource(R.drawable.video_complete_point);
                    playLoadingOutAnimation();
                }
            });

        } else if (msgType == 9) {
            // data游戏获星数量
            sendMessageInt(9, data);

            try {
                // Stores data as star_count when it beats the stored count for gameIndex, then
                // submits the result with gameIndex and lastTest on the UI thread.
                LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(currentPointIndex);
                int num = getStarCountAt(bean);
                if (data > num) {
                    bean.getGame_url_list().get(0).setStar_count(data + "");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addGoldCoin(data, gameIndex, lastTest);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msgType == 20) {
            // Stored as text so it matches the split game_index strings checked in
            // refreshCurrentProgress.
            passedGameIndexes.add(data + "");

        } else if (msgType == 30) {
            this.gameIndex = data;
            // Example: playIndex "4,5,6" with data 6 gives lastTest 1; data 5 gives 0.
            if (!TextUtils.isEmpty(playIndex) && playIndex.endsWith(data + "")) {
                lastTest = 1;
            } else {
                lastTest = 0;
            }

        } else if (msgType == 25) {
            // 加载失败
            sendMsgType(13);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message;
                    // data 0, 1 and 2 choose specific toasts, any other value the general one, and
                    // the video then returns.
                    if (data == 0) {
                        message = "游戏数据为空";
                    } else if (data == 1) {
                        message = "游戏关卡数据为空";
                    } else if (data == 2) {
                        message = "游戏关卡索引值为空";
                    } else {
                        message = "游戏加载出错，无法进入游戏";
                    }
                    ToastUtils.show(getThisActivity(), message);
                    playLoadingOutAnimation();
                }
            });

        }
    }

    /**
     * Submits a level end for currentSectionUuid with num stars and the is_last_test flag; an
     * indexPlay of -1 leaves out the test id and game index. The response is only logged and
     * errors are ignored.
     */
    @JavascriptInterface
    public void addGoldCoin(final int num, int indexPlay, int lastTest) {
        Logger.debug("===", "增加" + num);
        LevelEndDTO levelEndDTO = new LevelEndDTO(currentSectionUuid, num);
        levelEndDTO.setIs_last_test(lastTest);
        if (indexPlay != -1) {
            levelEndDTO.setTest_id(currentGameId + "");
            levelEndDTO.setGame_index(indexPlay);
        }

        ApiClient.getInstance().submitLevelEnd(levelEndDTO)
                .subscribe(new ApiCallback<AddGoldCoinBean>() {
                    @Override
                    public void onSuccess(AddGoldCoinBean addGoldCoinBean) {
                        try {

                            Logger.debug("addGoldCoin", "新增星星成功:" + addGoldCoinBean.getGold_count());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
    }

    /**
     * Called by the page: returns to the video and marks the current marker complete, both on the
     * UI thread.
     */
    @JavascriptInterface
    public void exitGame() {
        Logger.debug("===", "exitGame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playLoadingOutAnimation();
                pointImage = findViewById(pointIndex + 1000);
                pointImage.setImageResource(R.drawable.video_complete_point);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void hideLoading() {
        Logger.debug("===", "hideLoading");
    }

    /**
     * Point matched by the latest progress tick, -1 if none; the game timer and star updates also
     * use it.
     */
    private int currentPointIndex = -1;
    private GsonHelper gson = new GsonHelper();

    @Override
    public void onPause() {
        super.onPause();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        // Icons show the play state while paused.
        btnCenter.setImageResource(R.drawable.icon_start);
        ivStatus.setImageResource(R.drawable.play_logic);
        AppLifecycle.getInstance().pause();
        if (vvLoad.isPlaying()) {
            resumePosition = vvLoad.getCurrentPosition();
            vvLoad.pause();
        }
    }

    private int resumePosition = 0;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("===", "onResume");
        // Restarts the auto-hide count and refreshes the coins, which also loads the game page the
        // first time.
        hideCounter = 1;
        refreshGoldCoin();
        // 开场视频播完后（onVideoFinished 打开了控制）就不再重播
        if (!vvLoad.isPlaying() && !controlsEnabled) {
            // Continues the intro from where onPause left it.
            vvLoad.seekTo(resumePosition);
            vvLoad.start();
        }
    }


    /**
     * Three-way switch on playState: 0 starts the shared player, 1 pauses it and cancels any
     * pending game timer, 2 (after playComplete) resumes it. Each case also allows or stops the
     * screen turning off, and btnCenter keeps its spinner while buffering.
     */
    private void togglePlay() {
        switch (playState) {
            case 0:
                playState = 1;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_pause);
                }
                ivStatus.setImageResource(R.drawable.pause);
                AppLifecycle.getInstance().start();
                Logger.debug("showEyeCareDialogFinish video id", AppLifecycle.getInstance().toString());
                updateScreenOff(false);
                break;
            case 1:
                AppLifecycle.getInstance().pause();
                playState = 0;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_start);
                }
                ivStatus.setImageResource(R.drawable.play_logic);
                cancelTimers();
                updateScreenOff(true);
                break;
            case 2:
                AppLifecycle.getInstance().resume();
                playState = 1;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_pause);
                }
                ivStatus.setImageResource(R.drawable.pause);
                updateScreenOff(false);
                break;
        }

    }

    private void updateScreenOff(boolean screenOff) {
        // Passes the flag to the base class and restarts its idle timer.
        setNeedScreenOff(screenOff);
        resetIdleTimer();
    }

    private void cancelTimers() {
        // Cancels and forgets the pending task and swaps in a new timer, because a cancelled
        // java.util.Timer refuses new tasks; it is also called from inside the running task in
        // scheduleGameCheck.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            timer = new Timer();
        }
    }

    /**
     * 设置游戏坐标点
     *
     * @param pointView
     * @param pointX
     */
    private void layoutPointView(ImageView pointView, int pointX) {
        // Places a 55 x 90 px marker at the bottom of llVideoPoint with its left margin at pointX
        // - 27, about half its width, so it is centered on pointX; e.g. pointX 200 gives a left
        // margin of 173, and the bottom margin is 7 dp.
        ViewGroup.MarginLayoutParams oldParams = new ViewGroup.MarginLayoutParams(pointView.getLayoutParams());
        int topMarginItem = dp2px(0);
        int rightMarginItem = dp2px(0);
        int bottomMarginItem = ClickUtils.dpToPx(7.0F);
        dp2px(pointX);
        oldParams.setMargins(pointX - 27, topMarginItem, rightMarginItem, bottomMarginItem);
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(oldParams);
        newParams.width = 55;
        newParams.height = 90;
        newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointView.setLayoutParams(newParams);
    }

    @Override
    public void onBackPressed() {
        // ActivityHelper.handleBackPressed can consume the press; otherwise default back handling
        // runs.
        if (ActivityHelper.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key opens the exit dialog and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stops and releases any player held by the AppLifecycle singleton before the base class
        // setup runs.
        AppLifecycle.getInstance().stop();
        AppLifecycle.releaseInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent (removeAllViews clears every child of that parent),
        // then stops it, turns off JavaScript, clears history and destroys it.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Nulling context makes the pending RxJava timer callbacks skip their view work.
        context = null;
        mIvLoading.setBackground(null);
        mIvLoadingOut.setBackground(null);
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (videoLoadingDialog != null) {
            videoLoadingDialog.dismiss();
            videoLoadingDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        // Releases the shared player, and below it the static transition sound player.
        AppLifecycle.getInstance().pause();
        AppLifecycle.getInstance().stop();
        AppLifecycle.releaseInstance();
        if (loadingPlayer != null) {
            loadingPlayer.release();
            loadingPlayer = null;
        }
        if (completeDialog != null) {
            completeDialog.dismiss();
        }
        super.onDestroy();
    }


    private void showExitDialog() {
        // Pauses playback and shows a confirmation dialog that is created once and reused; confirm
        // finishes the activity.
        if (buffering) {
            rotateAnimation.cancel();
        }
        playState = 1;
        togglePlay();
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(context, R.style.dialog);
            exitDialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                    // Playback restarts only when playWhenReady is set, so during the intro the
                    // video stays paused.
                    if (playWhenReady) {
                        playState = 0;
                        togglePlay();
                    }
                }
            });
            // Transparent window background, and taps outside don't dismiss it.
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            exitDialog.setCanceledOnTouchOutside(false);
        }
        exitDialog.show();
    }


    private void playLoadingMusic(int raw) {
        try {
            // Starts the static player created by prepareLoadingMusic; any exception, such as the
            // player not existing yet, is printed and the game launch goes on.
            loadingPlayer.start();
            loadingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeDialog() {
        // Ends a gesture: a seek preview is committed by seeking to the current position plus
        // seekOffset, then the volume panel is hidden.
        if (seekDialogShown) {
            AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() + seekOffset);
        }
        Logger.debug(tag, "" + clVolume.getVisibility());
        clVolume.setVisibility(View.GONE);
    }

    @Override
    public void showSeekDialog(long offset) {
        // Keeps the gesture's offset for closeDialog and shows the controls; the previewed time is
        // clamped at 0, e.g. at 3000 ms with offset -5000 it shows 00:00.
        seekDialogShown = true;
        seekOffset = offset;
        {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.VISIBLE);
            btnCenter.setVisibility(View.VISIBLE);
            hideCounter = 1;
        }

        long position = AppLifecycle.getInstance().getCurrentPosition() + seekOffset;
        if (position <= 0) {
            position = 0;
        }
        currentTv.setText(TimeFormatter.format(position, "mm:ss"));
    }

    @Override
    public void startAct(Intent mIntent) {

    }

    @Override
    public void startActForResult(Intent mIntent, int requestCode) {

    }

    @Override
    public void playPrepareComplete() {
        // Called when the shared player is prepared; if the intro has already finished
        // (playWhenReady) playback starts now, otherwise onVideoFinished starts it later because
        // prepared is now true.
        playState = 1;
        btnCenter.setImageResource(R.drawable.icon_pause);
        prepared = true;
        if (videoLoadingDialog != null && videoLoadingDialog.isShowing()) {
            videoLoadingDialog.dismiss();
        }
        if (playWhenReady) {
            playState = 0;
            togglePlay();
        }
        // aspectRatio is video width / height, e.g. 1280 x 720 gives about 1.78.
        aspectRatio = 1.0f * AppLifecycle.getInstance().getPlayer().getVideoWidth() / (AppLifecycle.getInstance().getPlayer().getVideoHeight() * 1.0f);
        // Setting the flag true makes fullscreen() apply the horizontal scale and leave the flag
        // false.
        fullscreen = true;
        fullscreen();
    }

    @Override
    public void seekComplete() {
        // Clears the preview flag so progress ticks update currentTv again.
        seekDialogShown = false;
    }

    @Override
    public void playError(ErrorInfo errorInfo) {
        // Only an expired play auth is handled, by requesting a new one with no seek; other errors
        // are ignored here.
        if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME) {
            requestPlayAuth(0L);
        }
    }

    @Override
    public void onEyeCareTriggered() {
        // Both eye-care callbacks toggle playback rather than setting a direction, so a trigger
        // and its dismiss pause and resume only when playback was running at the trigger.
        super.onEyeCareTriggered();
        AppLifecycle.getInstance().getCurrentPosition();
        togglePlay();
    }

    @Override
    public void onEyeCareDismissed() {
        super.onEyeCareDismissed();
        togglePlay();
    }

    /**
     * requestPlayAuth resets this to 1 for each new data source.
     */
    private float playbackSpeed;
    /**
     * Video width / height, set in playPrepareComplete; 0 until then.
     */
    private float aspectRatio = 0;
    /**
     * Selects the branch fullscreen() applies next; it flips after each call.
     */
    private boolean fullscreen = true;

    public void fullscreen() {
        // When true the surface is stretched horizontally by screenWidth * aspectRatio /
        // screenHeight about its top center, e.g. 2000 * 1.5 / 1000 = 3.0; otherwise it is scaled
        // vertically by screenHeight / screenWidth / aspectRatio about its bottom center, e.g.
        // 1000 / 2000 / 0.5 = 1.0. setFillAfter keeps the scale after the 100 ms animation.
        if (fullscreen) {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen);
            float size = 1.0f * AppConfig.getScreenWidth(getThisActivity()) * aspectRatio / (AppConfig.getScreenHeight(getThisActivity()) * 1.0f);
            ScaleAnimation scale = new ScaleAnimation(1f, size, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
            scale.setDuration(100);
            scale.setFillAfter(true);
            scale.setRepeatCount(0);
            surfaceView.startAnimation(scale);
        } else {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen_no);
            float size = 1.0f * AppConfig.getScreenHeight(getThisActivity()) * 1.0f / (AppConfig.getScreenWidth(getThisActivity()) * 1.0f) / aspectRatio;
            ScaleAnimation scale = new ScaleAnimation(1f, 1f, 1f, size, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            scale.setDuration(100);
            scale.setFillAfter(true);
            scale.setRepeatCount(0);
            surfaceView.startAnimation(scale);
        }
        fullscreen = !fullscreen;
    }

    /**
     * 向前端发送消息
     *
     * @param msgType
     */
    private void sendMsgType(int msgType) {
        Logger.debug("===", "msgType:" + msgType);
        // Calls window.android.sendMessage in the page with one argument by loading a javascript:
        // URL.
        String url = "javascript:window.android.sendMessage(" + msgType + ")";
        mWebView.loadUrl(url);
    }

    /**
     * 向前端发送消息
     *
     * @param msgType
     */
    private void sendMessageInt(int msgType, int data) {
        Logger.debug("===", "sendMessage2 msgType:" + msgType + ",data:" + data);
        // Numbers go in as is, e.g. (6, 120) becomes javascript:window.android.sendMessage(6,120).
        String url = "javascript:window.android.sendMessage(" + msgType + "," + data + ")";
        mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public void onMessage(int msgType, String data) {
        // The string variant from the page is only logged.
        Logger.debug("===", "onMessage2 msgType:" + msgType + " data:" + data);
    }

    /**
     * 向前端发送消息
     *
     * @param msgType
     * @param data
     */
    private void sendMessageString(int msgType, String data) {
        Logger.debug("===", "sendMessage1 msgType:" + msgType + ",data:" + data);
        // data is wrapped in double quotes so the page gets a string, e.g. (5, "1,2") becomes
        // javascript:window.android.sendMessage(5,"1,2").
        String jsUrl = "javascript:window.android.sendMessage(" + msgType + "," + "\"" + data + "\"" + ")";
        mWebView.loadUrl(jsUrl);
    }

    @Override
    public void checkEyeCare() {
        // Besides the base check this drives auto-hide: after a reset to 1 the counter runs 1, 2,
        // 3, and the fourth call, at 4, hides the bars.
        super.checkEyeCare();
        if (hideCounter % 4 == 0) {
            hideBottomProgressBar();
        }
        hideCounter++;
    }

    public void hideBottomProgressBar() {
        // Bars stay up while the user drags the seek bar, and btnCenter stays up while it shows
        // the buffering spinner.
        if (seeking) {
            return;
        }
        layoutBottom.setVisibility(View.GONE);
        layoutTop.setVisibility(View.GONE);
        if (!buffering) {
            btnCenter.setVisibility(View.GONE);
        }
    }

    private void addVideoPoints(int totalDuration) {
        if (pointsReady) {
            return;
        }
        // Once the bar has a width, llVideoPoint's side margins become half the gap between bar
        // and track plus half the thumb, so marker x values line up with the track; e.g. bar 600,
        // track 560, thumb 30 give 20 + 15 = 35 px.
        if (progressBar.getWidth() != 0) {
            int offset = (progressBar.getWidth() - progressBar.getProgressDrawable().getBounds().width()) / 2 + progressBar.getThumb().getBounds().width() / 2;
            ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) llVideoPoint.getLayoutParams();
            layoutParam.setMargins(offset, 0, offset, ClickUtils.dpToPx(12.0F));
            llVideoPoint.setLayoutParams(layoutParam);
        }
        // Both lists are rebuilt together so index i in each is the same marker.
        pointPercents.clear();
        pointTimes.clear();
        if (section != null && section.getTest_list_by_video() != null) {
            for (int i = 0; i < section.getTest_list_by_video().size(); i++) {
                LogicLevelBean.SectionListBean.TestListByVideoBean testListBean = section.getTest_list_by_video().get(i);
                if (testListBean.getGame_url_list() != null && testListBean.getGame_url_list().size() > 0) {
                    ImageView imageViewItem = new ImageView(getThisActivity());
                    // Ids start at 1000 so onMessage and exitGame can find a marker with
                    // findViewById(pointIndex + 1000).
                    imageViewItem.setId(i + 1000);
                    if (testListBean.getIs_complete() == 1) {
                        imageViewItem.setImageResource(R.drawable.video_complete_point);
                    } else {
                        imageViewItem.setImageResource(R.drawable.video_point);
                    }

                    int pointTime = testListBean.getTime_point();
                    pointTimes.add(pointTime);
                    // The lambda captures this point's local time, not the pointTime field.
                    imageViewItem.setOnClickListener(v -> onVideoPointClick(pointTime, v));
                    llVideoPoint.addView(imageViewItem);
                    // Integer percent of the duration, e.g. 30000 of 120000 gives 25; pointX is
                    // that percent of the container width, e.g. 25 percent of 800 is 200.
                    int pos = pointTime * 100 / totalDuration;
                    int pointX = llVideoPoint.getWidth() * pos / 100;

                    pointPercents.add(pos);
                    Log.d("===", "points:" + pos);
                    layoutPointView(imageViewItem, pointX);

                    // Set only after a marker is added, so a section with no games lets a later
                    // call try again.
                    pointsReady = true;
                }
            }
        }
    }

    private int findPointIndex(long keyTime, int position) {
        // count is how many markers share the current percent.
        int count = 0;
        for (Integer pointPercent : pointPercents) {
            if (position == pointPercent) {
                count++;
            }
        }
        // With no percent match it falls back to a marker 1 to 500 ms behind keyTime, otherwise
        // -1.
        if (count == 0) {
            for (int i = 0; i < pointTimes.size(); i++) {
                long deltaPositionTime = keyTime - pointTimes.get(i);
                if (deltaPositionTime > 0 && deltaPositionTime <= 500) {
                    return i;
                }
            }
            return -1;
        }
        if (count == 1) {
            // With one or more matches the result is also written straight into currentPointIndex.
            currentPointIndex = pointPercents.indexOf(position);
        } else {
            // 多个点在同一进度上时取时间最接近的点
            int min = Integer.MAX_VALUE;
            // Example: markers at 30000 and 30900, keyTime 30800: distances 800 and 100, so the
            // second marker wins.
            for (int j = 0; j < pointPercents.size(); j++) {
                if (position == pointPercents.get(j)) {
                    int abs = (int) Math.abs(keyTime - pointTimes.get(j));
                    if (abs < min) {
                        currentPointIndex = j;
                        min = abs;
                    }
                }
            }
        }
        return currentPointIndex;
    }

    /**
     * 获取当前的游戏星数量
     *
     * @param bean
     * @return
     */
    private int getStarCountAt(LogicLevelBean.SectionListBean.TestListByVideoBean bean) {
        // Finds gameIndex's position in the first URL's game_index list and returns the star count
        // at the same position; e.g. game_index "4,5,6", star_count "3,1,0" and gameIndex 5 give
        // 1. No match, a parse error or a short star list gives 0.
        int index = 0;
        try {
            String[] indexes = bean.getGame_url_list().get(0).getGame_index().split(",");
            for (int i = 0; i < indexes.length; i++) {
                String s = indexes[i];
                Log.d("===", "indexPlay:" + this.gameIndex);
                if (TextUtils.equals(s, this.gameIndex + "")) {
                    String[] starCount = bean.getGame_url_list().get(0).getStar_count().split(",");
                    return Integer.parseInt(starCount[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 点击游戏点，跳到该点并直接进入游戏
     */
    private void onVideoPointClick(int pointTime, View v) {
        // Resets pointTime so the time guard can't block, cancels any pending launch, marks the
        // jump as pending and seeks to the marker; the next tick at that marker enters the game at
        // once through refreshCurrentProgress.
        this.pointTime = 0;
        cancelTimers();
        gameJumpPending = true;
        AppLifecycle.getInstance().seekTo(pointTime);
    }

    /**
     * 获取知识点下的任务和小节列表
     */
    private void loadSectionList(String uuid) {
        // Rebuilds sectionList from the point's tasks: per task a header item (viewType 1, section
        // uuid "0"), a picture item (viewType 2) when both animation picture and video are set,
        // then one item per section; an item is locked when lock_status is 0.
        ApiClient.getInstance().getCourseTaskList(uuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<CourseTaskBean>>() {
                    @Override
                    public void onSuccess(List<CourseTaskBean> list) {
                        sectionList.clear();
                        // An empty response leaves sectionList empty and hasSection unchanged.
                        if (list.size() > 0) {
                            firstSectionUuid = list.get(0).getSection_list().get(0).getUuid();
                            for (int i = 0; i < list.size(); i++) {
                                CourseTaskBean task = list.get(i);
                                List<SectionListBean> sections = task.getSection_list();
                                SectionBean taskItem = new SectionBean();
                                taskItem.setViewType(1);
                                taskItem.setTitle(task.getTask_name());
                                taskItem.setLock(task.getLock_status() == 0);
                                taskItem.setTaskUuid(task.getTask_uuid());
                                taskItem.setPointUuid(uuid);
                                taskItem.setSectionUuid("0");
                                taskItem.setType("course");
                                sectionList.add(taskItem);
                                if (!TextUtils.isEmpty(task.getAnimation_picture())
                                        && !TextUtils.isEmpty(task.getAnimation_video())) {
                                    SectionBean pictureItem = new SectionBean();
                                    pictureItem.setViewType(2);
                                    pictureItem.setVideoUrl(task.getAnimation_video());
                                    pictureItem.setPictureUrl(task.getAnimation_picture());
                                    pictureItem.setTaskUuid(task.getTask_uuid());
                                    pictureItem.setPointUuid(uuid);
                                    pictureItem.setSectionUuid("picture" + task.getTask_uuid());
                                    pictureItem.setLock(task.getLock_status() == 0);
                                    pictureItem.setType("picture");
                                    pictureItem.setTitle(task.getTask_name());
                                    sectionList.add(pictureItem);
                                }
                                for (int j = 0; j < sections.size(); j++) {
                                    SectionListBean sectionItemBean = sections.get(j);
                                    SectionBean sectionItem = new SectionBean();
                                    sectionItem.setType(sectionItemBean.getType());
                                    sectionItem.setLock(sectionItemBean.getLock_status() == 0);
                                    sectionItem.setTitle(sectionItemBean.getSection_name());
                                    sectionItem.setTaskUuid(task.getTask_uuid());
                                    sectionItem.setPointUuid(uuid);
                                    sectionItem.setSectionUuid(sectionItemBean.getUuid());
                                    taskItem.setType("section");
                                    sectionList.add(sectionItem);
                                }
                            }
                            // ActivityCleaner.containsSection decides whether the current video's
                            // section is in the rebuilt list.
                            hasSection = ActivityCleaner.containsSection(sectionList, videoBean.getSectionUuid());
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
    }

    /**
     * 拼接本地游戏页面地址
     */
    private String buildGameUrl(LogicLevelBean.SectionListBean.TestListByVideoBean bean, boolean autoPlay, String indexes) {
        // Without game URLs the default local page is returned. Otherwise gameUrl's path loses its
        // extension and gets /index.html on the local server, followed by the index list, the coin
        // count and autoPlay=0 when autoPlay is false; e.g. path /pkg/demo.zip, indexes 1,2 and 50
        // coins end in /pkg/demo/index.html?index=1,2&goldCoinNum=50&autoPlay=0.
        String result = "http://127.0.0.1:8080/index.html";
        if (bean.getGame_url_list() != null && bean.getGame_url_list().size() > 0) {
            URL url;
            try {
                url = new URL(gameUrl);
                url.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed or null gameUrl returns null, which loadGameWebView treats as
                // nothing to load.
                return null;
            }
            String path = url.getPath();
            int lastIndexOf = path.lastIndexOf(".");
            result = "http://127.0.0.1:8080" + (lastIndexOf != -1 ? path.substring(0, lastIndexOf) : path)
                    + "/index.html";
            if (bean.getGame_url_list() != null && bean.getGame_url_list().size() > 0) {
                result = result + "?index=" + indexes + "&goldCoinNum=" + AppConfig.goldCoinNum;
            } else {
                result = result + "?index=1,2&goldCoinNum=" + AppConfig.goldCoinNum;
            }
            if (!autoPlay) {
                result = result + "&autoPlay=0";
            }
        }
        return result;
    }

    @Override
    public void playComplete() {
        // Marks playback as ended; playState 2 makes the next togglePlay resume.
        btnCenter.setVisibility(View.INVISIBLE);
        btnCenter.setImageResource(R.drawable.icon_restart);
        playState = 2;
        // Sections with a uuid submit a level end with 3 and, on success, show the completion
        // dialog with the coin count.
        if (!TextUtils.isEmpty(videoBean.getSectionUuid())) {
            LevelEndDTO levelEndDTO = new LevelEndDTO(videoBean.getSectionUuid(), 3);
            send(ApiClient.getInstance().submitLevelEnd(levelEndDTO), new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    completeDialog.show();
                    completeDialog.setCurrency(AppConfig.goldCoinNum);
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        }
        // The screen may turn off once playback has ended.
        updateScreenOff(true);
    }

}
