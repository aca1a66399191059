package com.zalvolin.code.art.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.ClickEndBean;
import com.zalvolin.code.art.dialog.ArtCompleteDialog;
import com.zalvolin.code.art.dialog.ButtonInteractDialog;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.PlayAuthBean;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.common.view.video.VmaVideoView;
import com.zalvolin.code.logic.bean.AddGoldCoinBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.ActivityCleaner;
import unnamed.ActivityHelper;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.CacheCleaner;
import unnamed.DimensionUtil;
import unnamed.ExitConfirmDialog;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.VideoLoadingDialog;
import unnamed.Logger;
import unnamed.RestTipDialog;
import unnamed.TimeFormatter;
import com.google.gson.reflect.TypeToken;
import unnamed.VideoPlayerListener;
import unnamed.ClickUtils;

import wendu.dsbridge.DWebView;

public class AliVideoArtActivity extends BaseRxActivity implements VideoPlayerListener {
    // 进入游戏时播放的音效
    public static MediaPlayer loadingPlayer;
    /**
     * Static so the static nested CachedWebViewClient can set it without a reference to the
     * activity. While true, game markers show a toast instead of opening the game.
     */
    public static boolean gameLoadError;
    public RestTipDialog timeLimitDialog;
    /**
     * Reset to 1.0 by each credential fetch and stepped by 0.5 per speed tap in onViewClicked.
     */
    public float playSpeed;
    /**
     * Counts checkEyeCare calls; controls hide when it is a multiple of 4. After a reset to 1,
     * ticks 1, 2 and 3 just increment it and the fourth tick hides the bars.
     */
    public int hideCounter;
    // 封面
    public ImageView coverImage;
    /**
     * Only the path part is used, by buildGameUrl, to locate the local game page.
     */
    public String gameUrl;
    public VideoPlayBean videoBean;
    /**
     * Duration in ms from refreshTotalTime; the seek bar turns its 0–100 progress into a time with
     * it.
     */
    public long totalDuration;
    // 跟滑动相对应
    public long seekOffset;
    // 是否正在加载
    public boolean buffering;
    public OrientationUtils orientationUtils;
    public ExitConfirmDialog exitConfirmDialog;
    public VideoLoadingDialog videoLoadingDialog;
    public ArtCompleteDialog completeDialog;
    public ButtonInteractDialog interactDialog;
    /**
     * Parsed from the "SectionListBean" extra; its test list supplies marker times, game indexes
     * and star counts.
     */
    public LogicLevelBean.SectionListBean section;
    /**
     * Whole section list, handed on to ActivityCleaner.openNextSection from the completion dialog.
     */
    public List<LogicLevelBean.SectionListBean> sectionList;
    public int position;
    /**
     * Video type; "videoaudio" skips the level-end submission in playComplete.
     */
    public String type;
    @BindView(R.id.bottom_bar_bg)
    public View bottomBarBg;
    @BindView(R.id.video_center)
    public ImageView btnCenter;
    @BindView(R.id.btnReflash)
    public ImageView btnReflash;
    // 关闭游戏的时候显示  idx = time_point 的 ImageView
    public ImageView currentPointView;
    // 音量模块
    @BindView(R.id.clVolume)
    public ConstraintLayout clVolume;
    @BindView(R.id.current)
    public TextView currentTv;
    /**
     * Linear rotation applied to btnCenter while the player buffers.
     */
    public Animation rotateAnim;
    /**
     * Set in initData and nulled in onDestroy; the delayed Handler runnables check it so they do
     * no view work after the activity is destroyed.
     */
    public Context appContext;
    @BindView(R.id.ivCenterBg)
    public ImageView ivBufferBg;
    @BindView(R.id.ivExit)
    public ImageView ivExit;
    @BindView(R.id.ivStatus)
    public ImageView ivStatus;
    /**
     * One-shot entry GIF shown while switching from the video to a game; created by
     * initLoadingAnim.
     */
    public GifDrawable loadingDrawable;
    /**
     * One-shot exit GIF shown while switching from a game back to the video.
     */
    public GifDrawable loadingOutDrawable;
    @BindView(R.id.layout_bottom)
    public ConstraintLayout layoutBottom;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    @BindView(R.id.llVideoPoint)
    public RelativeLayout llVideoPoint;
    @BindView(R.id.mBtnFullscreen)
    public ImageView mBtnFullscreen;
    @BindView(R.id.mConstraintWebView)
    public ConstraintLayout mConstraintWebView;
    // 进入游戏的动画播放
    @BindView(R.id.mIvLoading)
    public GifImageView mIvLoading;
    @BindView(R.id.mIvLoadingBg)
    public ImageView mIvLoadingBg;
    @BindView(R.id.mIvLoadingOut)
    public GifImageView mIvLoadingOut;
    @BindView(R.id.mWebView)
    public DWebView mWebView;
    @BindView(R.id.progress)
    public SeekBar progressBar;
    /**
     * At most one pending marker entry; refreshCurrentProgress only schedules a new one when this
     * is null.
     */
    public TimerTask pointTimerTask;
    /**
     * Game index string last sent to the page; message 30 compares the reported game against its
     * end to set gameMatched.
     */
    public String selectedIndex;
    @BindView(R.id.surface_view)
    public VmaVideoView surfaceView;
    @BindView(R.id.total)
    public TextView totalTv;
    @BindView(R.id.tvVideoTitle)
    public TextView tvVideoTitle;
    @BindView(R.id.video_back)
    public TextView videoBack;
    @BindView(R.id.video_speed)
    public TextView videoSpeed;
    @BindView(R.id.volumeProgress)
    public SeekBar volumeProgress;
    @BindView(R.id.vvLoad)
    public VideoView vvLoad;
    /**
     * Comma-joined game indexes of every test in the section, put into the page URL and sent with
     * message 1.
     */
    public String gameIndexes;
    /**
     * Time of the previous tap on the video, used for double-tap detection.
     */
    public Long lastTapTime = 0L;
    /**
     * 0 paused or not started, 1 playing, 2 finished. Setting it to 1 before togglePlayback
     * pauses, and setting it to 0 starts playback.
     */
    public int playState = 0;
    // 用户拖动进度条时的进度
    public int seekProgress = 0;
    // 用户在滑动进度条
    public boolean tracking = false;
    // 用户在手势快进快退
    public boolean seeking = false;
    // 视频准备完成
    public boolean prepared = false;
    // 加载视频是否播放完成
    public boolean completed = false;
    /**
     * A result with this code replays the video in onActivityResult.
     */
    public int requestCode = 10101;
    // 节点是否已添加
    public boolean pointsAdded = false;
    /**
     * Id of the first game entry of the test last entered; sent as test id by addGoldCoin.
     */
    public int testId = 0;
    // 小节UUID
    public String sectionUuid = "";
    /**
     * Set once the page has been loaded, so later loadGoldCoins calls only refresh the coin count.
     */
    public boolean webLoaded = false;
    // 当前的index
    public int pointIndex = 0;
    /**
     * Last position reported by the player, in ms.
     */
    public long playTime = 0L;
    // 节点
    public List<Integer> pointPercents = new ArrayList<>();
    /**
     * Marker times in ms, in the same order as pointPercents.
     */
    public List<Integer> pointTimes = new ArrayList<>();
    // 当前点击的index
    public int currentPointIndex = -1;
    /**
     * Replaced with a new Timer by resetTimers, because a cancelled java.util.Timer refuses new
     * tasks.
     */
    public Timer timer = new Timer();
    /**
     * Time of the last marker entered, or the position jumped back to. A marker is scheduled only
     * when the current time is more than 1000 ms past this, which stops the same marker firing
     * again right after returning to it.
     */
    public long pointTime = 0L;
    //游戏匹配状态:0 未匹配，1匹配
    public int gameMatched = 0;
    // 游戏本身的索引
    public int gameIndex = 0;
    /**
     * Set by a marker tap; the next progress report that lands on a marker opens it at once
     * instead of waiting on the timer.
     */
    public boolean pendingEnterGame = false;
    /**
     * Game indexes the page reported as loaded (message 20); a game marker opens only when each of
     * its indexes is in here.
     */
    public List<String> loadedGames = new ArrayList<>();
    /**
     * Intro clip position kept across pause or the exit dialog, so the clip resumes where it
     * stopped.
     */
    public int savedPosition = 0;
    // 添加控制栏状态标记
    public boolean controlsEnabled = false;
    // 记录暂停的时间戳
    public long lastPauseTime = -1L;
    /**
     * Chooses which scale fullscreen() applies next; it flips after every call.
     */
    public boolean fullscreen = true;
    public float videoAspect = 0.0F; //视频的宽高比例

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_logic_video);
        ButterKnife.bind(this);
        activityContext = getThisActivity();
    }

    @Override
    public void initData() {
        initServer();
        appContext = this;

        Intent intent = getIntent();
        // The intent carries the video, the section and the full section list as JSON strings.
        String videoPlayJson = intent.getStringExtra("VideoPlayBean");
        intent.getBooleanExtra("isAutoNext", true);
        gameUrl = intent.getStringExtra("game_url");
        position = intent.getIntExtra("position", 0);
        this.videoBean = new GsonHelper().fromJson(videoPlayJson, VideoPlayBean.class);
        type = this.videoBean.getType();
        tvVideoTitle.setText(videoBean.getTitle());
        String sectionJson = intent.getStringExtra("SectionListBean");
        section = new GsonHelper().fromJson(sectionJson, LogicLevelBean.SectionListBean.class);
        String sectionAllListJson = intent.getStringExtra("sectionAllList");
        // If this parse throws, the trace is printed and sectionList keeps its previous value,
        // which is null on a fresh activity.
        try {
            sectionList = new GsonHelper().fromJson(sectionAllListJson, new TypeToken<List<LogicLevelBean.SectionListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        surfaceView.getHolder().addCallback(AppLifecycle.getInstance().getSurfaceCallback());
        // Progress is handled as a percentage of totalDuration; the seek happens only when the
        // finger lifts, using the last user-set value.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging cancels any pending marker entry. Zeroing pointTime lets a marker near
                // the drop point trigger normally.
                tracking = true;
                pointTime = 0;
                resetTimers();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Multiplying before dividing keeps precision: 300000 ms at 40 gives 12000000 /
                // 100 = 120000 ms, whereas 40 / 100 done first would give 0.
                long seekToTimestamp = totalDuration * seekProgress / 100;

                AppLifecycle.getInstance().seekTo(seekToTimestamp);
            }
        });
        // This activity receives the player callbacks (prepare, progress, buffering, completion,
        // errors), and the surface view routes its gesture dialogs back here.
        AppLifecycle.getInstance().setPlayerListener(this);
        surfaceView.setDialogHandler(this);

        // 封面
        this.coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        btnReflash.setOnClickListener(view -> onReflashClick(view));


        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotateAnim.setInterpolator(new LinearInterpolator());

        // The click listener makes the top and bottom bars take taps on their background, so those
        // taps don't fall through to the video; the handler only logs.
        View.OnClickListener onClickListener = (view) -> {
            onOverlayClick(view);
        };
        layoutTop.setOnClickListener(onClickListener);
        bottomBarBg.setOnClickListener(onClickListener);
        // The video surface and centre button stay inactive until the intro clip completes. The
        // clip view and loading background take taps meanwhile.
        btnCenter.setClickable(false);
        surfaceView.setClickable(false);
        vvLoad.setClickable(true);
        mIvLoadingBg.setClickable(true);
        // 初始化弹窗
        initDialogs();
        // The GIF drawables must exist before enterGame or playLoadingOutAnim run, since both seek
        // and start them.
        initLoadingAnim();
        layoutBottom.setVisibility(View.INVISIBLE);
        // The static flag outlives activity instances, so each new screen clears it.
        gameLoadError = false;
    }

    private void onOverlayClick(View view) {
        Logger.debug(tag, "点击拦截");

    }

    /**
     * Sends code 13, the same code sent when a game closes or fails, and then plays the exit
     * animation back to the video.
     */
    private void onReflashClick(View view) {
        sendMessageToWeb(13);
        playLoadingOutAnim();
    }

    public final String buildGameUrl(LogicLevelBean.SectionListBean.TestListByVideoBean test, boolean forRefresh, String indexes) {
        String finalGameUrl = "http://127.0.0.1:8080/index.html" ;
        if (test.getGame_url_list() != null && test.getGame_url_list().size() > 0) {
            Log.d("===", "game_url2:" + gameUrl);
            URL url = null;
            try {
                url = new URL(gameUrl);
                url.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            String path = url.getPath();

            // Everything from the last dot of the whole path is cut off; a path with no dot is
            // used unchanged.
            int lastDotIndex = path.lastIndexOf(".");
            String pathWithoutExtension = lastDotIndex != -1 ? path.substring(0, lastDotIndex) : path;

            finalGameUrl = "http://127.0.0.1:8080" + pathWithoutExtension + "/index.html";
            if (test.getGame_url_list() != null && test.getGame_url_list().size() > 0) {
                finalGameUrl += "?index=" + indexes + "&goldCoinNum=" + AppConfig.goldCoinNum;
            } else {
                finalGameUrl += "?index=1,2" + "&goldCoinNum=" + AppConfig.goldCoinNum;
            }
            // loadGameWebView passes false, so the initial page load carries autoPlay=0.
            if (!forRefresh) {
                finalGameUrl += "&autoPlay=0";
            }

        }
        return finalGameUrl;
    }

    /**
     * The count is stored in AppConfig.goldCoinNum before loadGameWebView because the page URL
     * embeds it. On error nothing happens, and the next onResume or return from a game tries
     * again.
     */
    public final void loadGoldCoins() {
        send(ApiClient.getInstance().getGoldCount(), new ApiCallback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean goldBean) {
                runOnUiThread(() -> {
                    AppConfig.goldCoinNum = goldBean.getGold_count();
                    loadGameWebView();
                });
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * Worked case: pointPercents [10,10,50], pointTimes [30000,32000,150000], progress 10,
     * playTime 31500. The count is 2, the differences are 1500 and 500, so index 1 is returned.
     * With no percentage hit, playTime 150300 is 300 ms past 150000 and gives 2. The one-hit and
     * many-hit branches also store the result in currentPointIndex.
     */
    public final int findPointIndex(long playTime, int progress) {
        // 百分比没有命中时按时间差查找；命中一个直接取其位置；命中多个时取时间差最小的
        int count = 0;
        // Starting at the largest int means the first percentage hit is always taken and later
        // hits replace it only when closer in time.
        int min = Integer.MAX_VALUE;
        for (Integer data : pointPercents) {
            if (progress == data)
                count++;
        }
        if (count == 0) {
            for (int i = 0; i < pointTimes.size(); i++) {
                Integer data = pointTimes.get(i);
                // 使用 playTime>= data 会多次触发
                long dif = playTime - data;
                if (dif > 0 && dif <= 500) {
                    return i;
                }
            }

            return -1;
        } else if (count == 1) {
            currentPointIndex = pointPercents.indexOf(progress);
            Logger.debug("===", "indexOf:" + currentPointIndex);
        } else {
            for (int idx = 0; idx < pointPercents.size(); idx++) {
                Integer data = pointPercents.get(idx);
                if (progress == data) {
                    int abs = (int) (Math.abs(playTime - pointTimes.get(idx)));
                    if (abs < min) {
                        min = abs;
                        currentPointIndex = idx;
                    }
                }
            }
        }
        return currentPointIndex;
    }

    /**
     * onEyeCareTriggered toggled playback off, so this toggle turns it back on.
     */
    @Override
    public void onEyeCareDismissed() {
        super.onEyeCareDismissed();
        AppLifecycle.getInstance().getCurrentPosition();
        togglePlayback();
    }

    /**
     * game_index and star_count are parallel comma lists on the first game entry. With "2,5" and
     * "1,3" and gameIndex 5, the result is 3. No match, or any exception such as a short star list
     * or a non-number, gives 0.
     */
    public final int getBestStarCount(LogicLevelBean.SectionListBean.TestListByVideoBean test) {
        int num = 0;
        try {
            String gameIndexStr = test.getGame_url_list().get(0).getGame_index();
            String[] gameIndexs = gameIndexStr.split(",");
            for (int i = 0; i < gameIndexs.length; i++) {
                String index = gameIndexs[i];
                Log.d("===", "indexPlay:" + gameIndex);
                if (TextUtils.equals(index, "" + gameIndex)) {
                    String starCountStr = test.getGame_url_list().get(0).getStar_count();
                    String[] starCounts = starCountStr.split(",");
                    num = Integer.parseInt(starCounts[i]);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onDataReady() {
        loadVideoSource(getIntent());
    }

    /**
     * The loading dialog closes the screen on a load error. The interaction dialog either
     * continues from the marker or jumps back one marker.
     */
    public final void initDialogs() {
        // 初始化加载弹窗
        videoLoadingDialog = new VideoLoadingDialog(getThisActivity());
        videoLoadingDialog.setLoadErrorListener(new VideoLoadingDialog.LoadErrorListener() {

            @Override
            public void onLoadError() {
                runOnUiThread(() -> {
                            Toast.makeText(getThisActivity(), "视频加载失败了哦，请重新试试哟", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                );
            }

        });

        interactDialog = new ButtonInteractDialog(getThisActivity(), new ButtonInteractDialog.ButtonInteractListener() {
            @Override
            public void onNext(int selectId) {
                // Resumes playback (state 0 then toggle) and turns marker view 1000+pointIndex
                // into the completed image before reporting the choice.
                ivExit.setVisibility(View.VISIBLE);
                playState = 0;
                togglePlayback();
                interactDialog.dismiss();
                currentPointView = findViewById(1000 + pointIndex);
                currentPointView.setImageResource(R.drawable.video_complete_point);
                // 调用接口
                ClickEndBean bean = new ClickEndBean(selectId, sectionUuid);
                send(ApiClient.getInstance().clickEnd(bean), new ApiCallback<AddGoldCoinBean>() {
                    @Override
                    public void onSuccess(AddGoldCoinBean addGoldCoinBean) {
                        Logger.debug("addGoldCoin", "新增星星成功:" + addGoldCoinBean.getGold_count());
                        // The server's returned total replaces the cached coin count.
                        AppConfig.goldCoinNum = addGoldCoinBean.getGold_count();
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });

            }

            @Override
            public void onReset() {
                ivExit.setVisibility(View.VISIBLE);
                playState = 0;
                togglePlayback();
                // Rewinds to the previous marker so the segment before this question plays again.
                // With currentPointIndex 2 and pointTimes [20000,45000,80000], it seeks to 45000.
                // Setting pointTime to the same value keeps marker 1 from firing inside the 1 s
                // guard; index 0 goes back to the start.
                if (currentPointIndex == 0) {
                    pointTime = 0;
                    AppLifecycle.getInstance().seekTo(0);
                } else if (currentPointIndex != -1) {
                    pointTime = pointTimes.get(currentPointIndex - 1);
                    AppLifecycle.getInstance().seekTo(pointTimes.get(currentPointIndex - 1));

                }
                interactDialog.dismiss();
            }
        });

    }

    /**
     * Sections of type videotest or videoclick with keys videotest1–4 first play a bundled intro
     * file in vvLoad. Any other case hides vvLoad. The credential request for the main video
     * starts in both cases, so the two load side by side. An exception hides the loading
     * background.
     */
    public final void loadVideoSource(Intent intent) {
        try {
            String videoTestPath = null;
            if ("videotest".equals(section.getType()) || "videoclick".equals(section.getType())) {
                //视频测试：1-4
                switch (section.getVideo_key()) {
                    case "videotest1":
                        videoTestPath = FileUtils2.getFilePath(this, "videotest1.mp4");
                        break;
                    case "videotest2":
                        videoTestPath = FileUtils2.getFilePath(this, "videotest2.mp4");
                        break;
                    case "videotest3":
                        videoTestPath = FileUtils2.getFilePath(this, "videotest3.mp4");
                        break;
                    case "videotest4":
                        videoTestPath = FileUtils2.getFilePath(this, "videotest4.mp4");
                        break;
                }
            }
            if (videoTestPath != null) {
                vvLoad.setVideoPath(videoTestPath);
                vvLoad.seekTo(0);
                vvLoad.requestFocus();
                vvLoad.start();
                vvLoad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 先延时 400ms
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (appContext != null) {
                                    mIvLoadingBg.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 400);
                        if (appContext != null && "videotest".equals(section.getType())) {
                            // 时延： 1s
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (appContext != null) {
                                        playLoadingSound();
                                    }

                                }
                            }, 1000);
                        }
                    }
                });
                vvLoad.setOnCompletionListener((mp) -> onVideoLoadComplete(mp));
            } else {
                vvLoad.setVisibility(View.INVISIBLE);
            }

            fetchPlayAuth(0L);
        } catch (Exception e) {
            e.printStackTrace();
            mIvLoadingBg.setVisibility(View.GONE);

        }
    }

    /**
     * The intro has finished, so the main video's controls appear. If the main player is ready,
     * state 0 makes the toggle start it. If not, state 1 makes the toggle pause it and the loading
     * dialog waits for playPrepareComplete, which sees completed and starts it.
     */
    private void onVideoLoadComplete(MediaPlayer mp) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (appContext != null) {
                    vvLoad.setVisibility(View.INVISIBLE);
                }
            }
        }, 200);
        layoutBottom.setVisibility(View.VISIBLE);
        if (prepared) {
            playState = 0;
        } else {
            playState = 1;
        }
        togglePlayback();
        completed = true;
        if (!prepared) {
            videoLoadingDialog.show();
        }
        btnCenter.setClickable(true);
        surfaceView.setClickable(true);
        controlsEnabled = true;
    }

    /**
     * Joins the game indexes of all tests, e.g. "1,2" and "2,5" become "1,2,5" once repeats are
     * removed. The URL is built from the first test. On an empty index string or a null URL it
     * returns with webLoaded still false, so a later call tries again.
     */
    public final void loadGameWebView() {
        // 已加载过则不再加载
        if (webLoaded) {
            return;
        }
        if (section == null || section.getTest_list_by_video() == null) {
            return;
        }
        // 生成全部游戏节点
        StringBuilder gameIds = new StringBuilder();
        List<String> gameIdList = new ArrayList<>();
        for (LogicLevelBean.SectionListBean.TestListByVideoBean bean : section.getTest_list_by_video()) {
            if (bean != null && bean.getGame_url_list() != null && bean.getGame_url_list().size() > 0) {
                for (LogicLevelBean.SectionListBean.TestListByVideoBean.GameUrlListBean indexBean : bean.getGame_url_list()) {
                    String[] indexes = indexBean.getGame_index().split(",");
                    for (String idx : indexes) {
                        gameIdList.add(idx);
                    }
                }
            }
        }
        // 去重
        FileUtils2.removeDuplicates(gameIdList);
        for (int idx = 0; idx < gameIdList.size(); idx++) {
            String index = gameIdList.get(idx);
            if (idx == gameIdList.size() - 1) {
                gameIds.append(index);
            } else {
                gameIds.append(index);
                gameIds.append(",");
            }
        }
        gameIndexes = gameIds.toString();

        if (section != null && section.getTest_list_by_video() != null && section.getTest_list_by_video().size() > 0) {
            if (TextUtils.isEmpty(gameIndexes)) {
                return;
            }
            String gameUrl = buildGameUrl(section.getTest_list_by_video().get(0), false, gameIndexes);
            Log.i("===", "gameUrl111:" + gameUrl);
            if (TextUtils.isEmpty(gameUrl)) {
                return;
            }

            mWebView.loadUrl(gameUrl);
            // Requests go through CachedWebViewClient. The activity is exposed to the page as
            // window.android, which makes the @JavascriptInterface methods callable from script.
            mWebView.setWebViewClient(new CachedWebViewClient());
            mWebView.addJavascriptInterface(this, "android");
            webLoaded = true;
        }
    }

    /**
     * The main video is ready. If the intro already finished, state 0 plus the toggle starts it;
     * otherwise onVideoLoadComplete starts it later. The aspect ratio is width/height, e.g.
     * 1920x1080 gives 1.778. Setting fullscreen to true first makes the call below apply the fill
     * scale and leave the flag false.
     */
    @Override
    public void playPrepareComplete() {
        playState = 1;
        btnCenter.setImageResource(R.drawable.icon_pause);
        prepared = true;
        if (videoLoadingDialog != null && videoLoadingDialog.isShowing()) {
            videoLoadingDialog.dismiss();
        }
        if (completed) {
            playState = 0;
            togglePlayback();
        }
        videoAspect = AppLifecycle.getInstance().getPlayer().getVideoWidth() * 1f / (AppLifecycle.getInstance().getPlayer().getVideoHeight() * 1f);
        fullscreen = true;
        fullscreen();

    }

    @Override
    public void onEyeCareTriggered() {
        super.onEyeCareTriggered();
        togglePlayback();
    }

    /**
     * Send order: the coin count (6), game start (22, 0), then code 10. selectedIndex is stored
     * for the message 30 check.
     */
    public final void sendSelectedIndex(String selectIds) {
        Log.d("===", "publicCoinNum:" + AppConfig.goldCoinNum + " index:" + selectIds);
        this.selectedIndex = selectIds;

        sendMessageWithData(6, AppConfig.goldCoinNum);
        // 游戏开始
        sendMessageWithData(22, 0);
        sendMessageToWeb(10);
    }

    /**
     * Starts the static player created by playLoadingSound. If that never ran, the player is null
     * and the exception is caught and printed.
     */
    public final void playGameSound(int soundResId) {
        try {
            loadingPlayer.start();
            loadingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The web view is detached from its parent container before destroy, and its JavaScript is
     * switched off. The timer, the pending marker task and the static sound player are cancelled
     * or released here.
     */
    public final void releaseResources() {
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
        mIvLoading.setBackground(null);
        mIvLoadingOut.setBackground(null);
        if (exitConfirmDialog != null) {
            exitConfirmDialog.dismiss();
            exitConfirmDialog = null;
        }
        if (videoLoadingDialog != null) {
            videoLoadingDialog.dismiss();
            videoLoadingDialog = null;
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pointTimerTask != null) {
            pointTimerTask.cancel();
            pointTimerTask = null;
        }
        if (loadingPlayer != null) {
            loadingPlayer.release();
            loadingPlayer = null;
        }
        if (completeDialog != null) {
            completeDialog.dismiss();
            completeDialog = null;
        }
    }

    /**
     * Called from page script, so it runs on the WebView's JavaScript thread; view work is posted
     * with runOnUiThread. Codes: 0 page ready, 15 echo, 27 game closed, 9 score, 20 game loaded,
     * 30 current game, 25 load failure.
     */
    @JavascriptInterface
    public void onMessage(int method, int num) {
        Logger.debug("===", "onMessage msgType:" + method + " data:" + num);
        if (method == 0) { //加载完成
            // Page ready: replies 2 with 1, sends the index list as code 1, sends 8 with 1, then
            // 4.
            sendMessageWithData(2, 1);
            sendMessageWithString(1, gameIndexes);
            sendMessageWithData(8, 1);
            sendMessageToWeb(4);

        } else if (method == 15) {
            sendMessageToWeb(15);
        } else if (method == 27) { //关闭游戏
            sendMessageToWeb(13);
            runOnUiThread(new Runnable() {
                public void run() {
                    currentPointView = findViewById(1000 + pointIndex);
                    currentPointView.setImageResource(R.drawable.video_complete_point);
                    playLoadingOutAnim();
                }
            });

        } else if (method == 9) {
            // Score report: echoes it, keeps it as the test's best if higher, and posts the coins.
            // A bad currentPointIndex throws and is caught.
            sendMessageWithData(9, num);
            try {
                LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(currentPointIndex);
                //更新最优
                if (num > getBestStarCount(bean)) {
                    bean.getGame_url_list().get(0).setStar_count("" + num);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        addGoldCoin(num, gameIndex, gameMatched);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method == 20) { // 加载某个游戏成功
            loadedGames.add("" + num);
        } else if (method == 30) {// 获取当前是哪个游戏
            gameIndex = num;
            // Example: selectedIndex "3,4" and num 4 give a match (1); num 3 gives 0.
            if (!TextUtils.isEmpty(selectedIndex) && selectedIndex.endsWith("" + num)) {
                gameMatched = 1;
            } else {
                gameMatched = 0;
            }
        } else if (method == 25) { // 游戏加载失败
            sendMessageToWeb(13);
            runOnUiThread(new Runnable() {
                public void run() {
                    String errorText = "";
                    // Failure codes 0–2 have their own message; any other code gets a general one.
                    switch (num) {
                        case 0:
                            errorText = "游戏数据为空";
                            break;
                        case 1:
                            errorText = "游戏关卡数据为空";
                            break;
                        case 2:
                            errorText = "游戏关卡索引值为空";
                            break;
                        default:
                            errorText = "游戏加载出错，无法进入游戏";
                    }
                    Toast.makeText(getThisActivity(), errorText, Toast.LENGTH_SHORT).show();
                    playLoadingOutAnim();
                }
            });
        }
    }

    @JavascriptInterface
    public void onMessage(int method, String num) {
        Logger.debug("===", "onMessage2 msgType:" + method + " data:" + num);
    }

    /**
     * Calls window.android.sendMessage in the page, e.g. code 13 becomes
     * javascript:window.android.sendMessage(13).
     */
    public final void sendMessageToWeb(int method) {
        Logger.debug("===", "msgType:" + method);
        mWebView.loadUrl("javascript:window.android.sendMessage(" + method + ")");
    }

    public final void sendMessageWithData(int method, int num) {
        Logger.debug("===", "sendMessage2 msgType:" + method + ",data:" + num);
        mWebView.loadUrl("javascript:window.android.sendMessage(" + method + "," + num + ")");
    }

    public final void sendMessageWithString(int method, String selectIds) {
        Logger.debug("===", "sendMessage1 msgType:" + method + ",data:" + selectIds);
        // The text is placed verbatim inside double quotes, e.g. 1 and "1,2" give
        // sendMessage(1,"1,2").
        mWebView.loadUrl("javascript:window.android.sendMessage(" + method + ",\"" + selectIds + "\")");
    }

    /**
     * The dialog is created once and reused; the isShowing check stops a second show. Confirming
     * closes the screen.
     */
    public final void showTimeLimitDialog() {
        if (timeLimitDialog == null) {
            timeLimitDialog = new RestTipDialog(getThisActivity());
            timeLimitDialog.setListener(new RestTipDialog.RestTipListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

            });
        }
        if (!timeLimitDialog.isShowing()) {
            timeLimitDialog.show();
        }
    }

    /**
     * Callers pass true when playback stops (pause, finish) and false when it starts.
     */
    public final void updateScreenOff(boolean isOff) {
        setNeedScreenOff(isOff);
        resetIdleTimer();
    }

    /**
     * Next opens the following section, reset replays this video behind the loading dialog, and
     * close goes home. The coin count is set after show.
     */
    public final void showCompleteDialog() {
        completeDialog = new ArtCompleteDialog(this, new ArtCompleteDialog.ArtCompleteListener() {

            @Override
            public void onNext() {
                ActivityCleaner.openNextSection(getThisActivity(), position, sectionList, videoBean.getTask_uuid(), false);
            }

            @Override
            public void onReset() {
                if (videoLoadingDialog != null && !videoLoadingDialog.isShowing()) {
                    videoLoadingDialog.show();
                }
                AppLifecycle.getInstance().replay();
                completeDialog.dismiss();
            }

            @Override
            public void onClose() {
                ActivityCleaner.openHome(getThisActivity(), null);
            }
        });
        completeDialog.show();
        completeDialog.setCurrencyCount( AppConfig.goldCoinNum);
    }

    /**
     * Fetches a credential for videoBean's vid and hands it to the player. pos above 0 seeks there
     * afterwards. Any error shows the server message, or the raw text when that does not parse,
     * and then closes the activity.
     */
    public final void fetchPlayAuth(Long pos) {
        Logger.debug("onShowEyeCareDialog video id", AppLifecycle.getInstance().toString());
        // Every new credential resets the speed to 1.0, so the next speed tap gives 1.5.
        playSpeed = 1.0f;
        send(ApiClient.getInstance().getPlayAuth(videoBean.getVideoUrl()), new ApiCallback<PlayAuthBean>() {
            @Override
            public void onSuccess(PlayAuthBean playAuthBean) {
                // A null body sets no source and shows no error.
                if (playAuthBean != null) {
                    VidAuth vidAuth = new VidAuth();
                    vidAuth.setPlayAuth(playAuthBean.getPlay_auth());
                    vidAuth.setVid(videoBean.getVideoUrl());
                    AppLifecycle.getInstance().setDataSource(vidAuth);
                    // 跳转到之前的播放节点
                    if (pos > 0) {
                        AppLifecycle.getInstance().seekTo(pos);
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
                    Toast.makeText(getThisActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getThisActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });

    }

    // 固定按 1.5 倍换算
    public int dp2px(float dpValue) {
        return (int) (dpValue * 1.5f);
    }

    // 设置View在屏幕中的位置
    public final void layoutPointView(ImageView imageView, int pointPosSum) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(imageView.getLayoutParams());
        int top = dp2px(0f);
        int right = dp2px(0f);
        int height = ClickUtils.dpToPx( 7f);
        dp2px(pointPosSum);

        layoutParams.setMargins(pointPosSum - 27, top, right, height);

        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(layoutParams);
        newParams.width = 55;
        newParams.height = 90;
        newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(newParams);
    }

    /**
     * Divides by density and rounds: 45 px at density 2.0 gives 22.5 + 0.5, so 23.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Stops and releases the shared player left by any earlier screen before the base class runs
     * setup, which obtains and configures the player again.
     */
    @Override
    public void onCreate(Bundle bundle) {
        AppLifecycle.getInstance().stop();
        AppLifecycle.releaseInstance();
        super.onCreate(bundle);
    }

    /**
     * Resets the hide countdown and loads coins, which loads the page the first time. The intro
     * clip continues from savedPosition. A recorded pause older than 1,800,000 ms (30 × 60 × 1000)
     * brings up the rest dialog; -1 means no pause was recorded.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("===", "onResume");
        hideCounter = 1;
        loadGoldCoins();
        if (!vvLoad.isPlaying()) {
            vvLoad.seekTo(savedPosition);
            vvLoad.start();
        }
        // 检查是否超过30分钟
        if (lastPauseTime != -1) {
            long elapsedTime = System.currentTimeMillis() - lastPauseTime;
            if (elapsedTime > 1800000L) {
                // 展示时间限制弹窗
                showTimeLimitDialog();
            }
        }

    }

    /**
     * Pauses the player directly, not through togglePlayback, so the icons and state are set by
     * hand. The intro clip position is kept for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        playState = 0;
        if (rotateAnim != null) rotateAnim.cancel();
        btnCenter.setImageResource(R.drawable.icon_start);
        ivStatus.setImageResource(R.drawable.play);
        AppLifecycle.getInstance().pause();
        if (vvLoad.isPlaying()) {
            savedPosition = vvLoad.getCurrentPosition();
            vvLoad.pause();
        }
    }

    /**
     * Clearing appContext makes the delayed runnables skip their view updates.
     */
    @Override
    public void onDestroy() {
        Log.d("===", "onDestroy");
        releaseResources();
        appContext = null;
        if (completeDialog != null) {
            completeDialog.dismiss();
            completeDialog = null;
        }
        super.onDestroy();
    }

    /**
     * The back key opens the exit dialog and is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs the intro and credential steps of loadVideoSource again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadVideoSource(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A gesture seek takes effect when its dialog closes: at 60000 ms with offset -10000 it seeks
     * to 50000. seeking stays true until seekComplete, which keeps refreshCurrentProgress from
     * overwriting the time label.
     */
    @Override
    public void closeDialog() {
        // 如果是手势快进快退，关闭弹窗时跳转
        if (seeking) {
            AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() + seekOffset);
        }
        Logger.debug(tag, "" + clVolume.getVisibility());
        clVolume.setVisibility(View.GONE);
    }

    /**
     * The max is set before the progress because a SeekBar clamps progress to its current max. The
     * animated variant needs API 24.
     */
    @Override
    public void showVolumeDialog(int volume, int maxVolume) {
        clVolume.setVisibility(View.VISIBLE);
        Logger.debug(tag, "" + clVolume.getVisibility());
        // 最大音量
        volumeProgress.setMax(maxVolume);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //第二个参数表示动画（true使用动画，false不使用动画）
            volumeProgress.setProgress(volume, true);
        } else {
            volumeProgress.setProgress(volume);
        }
    }

    public void showBrightnessDialog(int percent) {

    }

    /**
     * Previews the target time: at 3000 ms with offset -5000 the sum is -2000, clamped to 0, so
     * "00:00". Controls are shown and the hide countdown restarts.
     */
    @Override
    public void showSeekDialog(long offsetMs) {
        seeking = true;
        seekOffset = offsetMs;
        layoutBottom.setVisibility(View.VISIBLE);
        layoutTop.setVisibility(View.VISIBLE);
        btnCenter.setVisibility(View.VISIBLE);
        hideCounter = 1;

        long seekToTimestamp = AppLifecycle.getInstance().getCurrentPosition() + seekOffset;
        if (seekToTimestamp <= 0) {
            seekToTimestamp = 0;
        }
        currentTv.setText(TimeFormatter.format(seekToTimestamp, "mm:ss"));
    }

    /**
     * Pauses the video (state 1 then toggle) and the intro clip. The dialog is created once and
     * reused. Cancel resumes the video only when the intro has finished, and resumes the clip at
     * its saved position.
     */
    public final void showExitDialog() {
        if (buffering) {
            rotateAnim.cancel();
        }
        playState = 1;
        togglePlayback();
        if (vvLoad.isPlaying()) {
            savedPosition = vvLoad.getCurrentPosition();
            vvLoad.pause();
        }

        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ExitConfirmDialog(appContext, R.style.dialog);
            exitConfirmDialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {

                @Override
                public void onConfirm() {
                    AppLifecycle.getInstance().stop();
                    AppLifecycle.releaseInstance();
                    finish();
                }

                @Override
                public void onCancel() {
                    if (completed) {
                        playState = 0;
                        togglePlayback();
                    }
                    if (!vvLoad.isPlaying()) {
                        vvLoad.seekTo(savedPosition);
                        vvLoad.start();
                    }
                }
            });
            exitConfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            exitConfirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            exitConfirmDialog.setCanceledOnTouchOutside(false);
        }
        exitConfirmDialog.show();
    }

    /**
     * Only an expired-credential error is handled, by fetching a new credential with position 0,
     * which skips the seek.
     */
    @Override
    public void playError(ErrorInfo info) {
        // 收到错误回调如果是鉴权过期去刷新播放凭证
        if (info.getCode() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME) {
            fetchPlayAuth(0L);
        }
    }

    @Override
    public void bufferingProgress(int percent) {

    }

    @Override
    public void refreshBufferProgress(int percent) {

    }

    @Override
    public void loadDataInBackground() {

    }

    /**
     * Creates the static sound player without starting it; enterGame starts it through
     * playGameSound. 700 ms later the GIF drawables are recreated.
     */
    public final void playLoadingSound() {
        if (appContext != null) {
            // 播放音乐
            loadingPlayer = MediaPlayer.create(appContext, R.raw.game_loading_anim);
            mIvLoadingOut.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (appContext != null && mIvLoadingOut != null) {
                            initLoadingAnim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 700);
        }
    }

    /**
     * Static, so it holds no activity reference. It serves any request for which CacheCleaner
     * returns a cached response and lets the rest load normally. Errors are logged, and returning
     * false keeps link navigation inside this WebView.
     */
    public static class CachedWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.i("===", "CachedWebViewClient onReceivedError description:" + error.toString());
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger.debug("onReceivedHttpAuthRequest", "" + host);

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger.debug("onReceivedHttpError", "" + errorResponse.getStatusCode());
            // An HTTP error of the game page itself sets a static flag (one of a picture or script
            // it loads does not). After that, game points only show a toast. The flag is cleared
            // again in initData.
            if (request.isForMainFrame()) {
                gameLoadError = true;
            }

        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse webResourceResponse = CacheCleaner.getCachedResponse(request.getUrl().toString());
            if (webResourceResponse != null) {
                return webResourceResponse;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }
    }

    /**
     * ActivityHelper.handleBackPressed returning true stops the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (ActivityHelper.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * State 2 makes the next toggle replay. Unless the type is videoaudio or there is no section
     * uuid, it submits level end with value 3. On success it shows the completion dialog, unless
     * the interaction dialog is open.
     */
    @Override
    public void playComplete() {
        btnCenter.setVisibility(View.INVISIBLE);
        btnCenter.setImageResource(R.drawable.icon_restart);
        // 已经播放完成
        playState = 2;

        if (!TextUtils.isEmpty(videoBean.getSectionUuid()) && !type.equals("videoaudio")) {
            LevelEndDTO levelEndDTO = new LevelEndDTO(videoBean.getSectionUuid(), 3);
            send(ApiClient.getInstance().submitLevelEnd(levelEndDTO), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (interactDialog == null || (interactDialog != null && !interactDialog.isShowing())) {
                        showCompleteDialog();
                    }
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        }
        // 开启屏幕保护
        updateScreenOff(true);

    }

    /**
     * Ends the gesture seek, so the time label follows the player again.
     */
    @Override
    public void seekComplete() {
        seeking = false;
    }

    @OnClick({R.id.ivExit, R.id.ivStatus, R.id.video_center, R.id.mBtnFullscreen, R.id.video_back, R.id.video_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnFullscreen:
                fullscreen();
                break;
            case R.id.ivExit:
                showExitDialog();
                break;
            case R.id.video_back:
                hideCounter = 1;
                Logger.debug("test", "" + AppLifecycle.getInstance().getCurrentPosition());
                // Goes back 5 s from the current position, e.g. 12000 to 7000; there is no clamp
                // here.
                AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() - 5000L);
                break;
            case R.id.video_speed:
                // 倍速在 1.0 ~ 2.0 之间循环
                playSpeed+=0.5f;
                if (playSpeed>2.0f){
                    playSpeed=1.0f;
                }
                videoSpeed.setText(playSpeed + "X");
                AppLifecycle.getInstance().setSpeed(playSpeed);

                break;
            case R.id.video_center:
            case R.id.ivStatus:
                togglePlayback();
                break;
        }
    }

    /**
     * Scales the surface from 1 each time, and setFillAfter keeps the end state. With a screen
     * 2400 wide and 1080 high and aspect 1.778, the first branch gives scaleX 1080*1.778/2400 =
     * 0.8, pivot centre-top. The second gives scaleY (2400/1080)/1.778 = 1.25, pivot
     * centre-bottom.
     */
    public void fullscreen() {
        if (fullscreen) {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen);
            float scaleY = 1.0f;
            float scaleX = (AppConfig.getScreenHeight(getThisActivity()) * videoAspect) / (AppConfig.getScreenWidth(getThisActivity()) * 1.0f);
            ScaleAnimation animation = new ScaleAnimation(1, scaleX, 1, scaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);

            animation.setDuration(100);
            animation.setFillAfter(true); // 动画结束后保持最终状态
            animation.setRepeatCount(0); // 不重复

            surfaceView.startAnimation(animation);

        } else {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen_no);
            float scaleX = 1.0f;
            float scaleY = (AppConfig.getScreenWidth(getThisActivity()) * 1.0f / (AppConfig.getScreenHeight(getThisActivity()) * 1.0f)) / videoAspect;
            ScaleAnimation animation = new ScaleAnimation(1, scaleX, 1, scaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);

            animation.setDuration(100);
            animation.setFillAfter(true); // 动画结束后保持最终状态
            animation.setRepeatCount(0); // 不重复

            surfaceView.startAnimation(animation);

        }
        fullscreen = !fullscreen;
    }

    /**
     * Runs on the base class's periodic check; the controls hide on every fourth tick after a
     * reset.
     */
    @Override
    public void checkEyeCare() {
        super.checkEyeCare();
        if (hideCounter % 4 == 0) {
            hideBottomProgressBar();
        }
        hideCounter++;

    }

    /**
     * Each progress report updates the label and bar, then looks for a marker at this position and
     * either opens it at once, after a tap, or schedules its entry.
     */
    @Override
    public void refreshCurrentProgress(long currentTime, int progress) {
        // While the user drags the bar, reports are ignored so the thumb doesn't jump under the
        // finger.
        if (tracking) {
            return;
        }
        // Any pending marker task is cancelled; the block below may schedule it again with the
        // delay left from this report.
        resetTimers();
        this.playTime = currentTime;
        if (!seeking) {
            currentTv.setText(TimeFormatter.format(currentTime, "mm:ss"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
        if ((currentPointIndex = findPointIndex(currentTime, progress)) != -1) {
            LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(currentPointIndex);
            // A game marker waits until every index is loaded. With "2,5" and only "2" loaded, it
            // shows a toast, clears a pending tap and returns.
            if (bean.getPoint_type() == AppConfig.POINT_TYPE_GAME) {
                for (String index : bean.getGame_url_list().get(0).getGame_index().split(",")) {
                    if (!loadedGames.contains(index)) {
                        Logger.debug(tag, "游戏未初始化完成，不进入游戏");
                        pendingEnterGame = false;
                        Toast.makeText(getThisActivity(), "游戏未加载完成，请稍候", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // After a marker tap: pause (state 1 then toggle), record this marker as entered, then
            // open it on the UI thread.
            if (pendingEnterGame) {
                Logger.debug(tag, "点击游标，直接进入游戏");
                pendingEnterGame = false;
                playState = 1;
                togglePlayback();
                pointIndex = currentPointIndex;
                pointTime = pointTimes.get(pointIndex);
                testId = bean.getGame_url_list().get(0).getId();
                sectionUuid = videoBean.getSectionUuid();
                runOnUiThread(() -> {
                    if (gameLoadError && bean.getPoint_type() == AppConfig.POINT_TYPE_GAME) {
                        Toast.makeText(getThisActivity(), "游戏加载失败了喔", Toast.LENGTH_SHORT).show();
                    } else {
                        enterGame(bean.getGame_url_list().get(0).getGame_index(), bean.getPoint_type(), bean.getId());
                    }
                });
                return;
            }
            Log.d("===", "游戏节点：" + String.valueOf(pointTimes.get(currentPointIndex)) + " playTime:" + this.playTime
                    + " progress:" + progress);
            // Schedules entry when the marker is within 800 ms and more than 1000 ms past the last
            // entered marker. Marker 30000 at playTime 29400 gives a 600 ms delay.
            if (pointTimerTask == null && Math.abs(pointTimes.get(currentPointIndex) - this.playTime) <= 800L
                    && currentTime - pointTime > 1000L) {
                Logger.debug("===", "有游戏节点，定时检测");
                startPointTimer(pointTimes.get(currentPointIndex) - this.playTime);
            }
        }
    }

    @Override
    public void refreshTotalTime(long duration) {
        totalDuration = duration;
        totalTv.setText(TimeFormatter.format(duration, "mm:ss"));
        // Markers are built once the player reports a non-zero duration.
        if (duration != 0) addPointMarkers((int) duration);
    }

    /**
     * pointsAdded turns true with the first marker added, so later duration reports leave the
     * markers alone. Without any game test it stays false and each call clears and rescans the
     * lists.
     */
    public final void addPointMarkers(int totalDuration) {

        if (pointsAdded) return;  // 防重

        if (progressBar.getWidth() != 0) {
            // Lines the marker row up with the bar's track. A bar width of 1000 with a 960 px
            // progress drawable and a 40 px thumb gives 20 + 20 = 40 px on each side. This is
            // skipped before the bar has a width.
            int padding = (progressBar.getWidth() - progressBar.getProgressDrawable().getBounds().width()) / 2 + progressBar.getThumb()
                .getBounds()
                .width() / 2;
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llVideoPoint.getLayoutParams();
            lp.setMargins(padding, 0, padding, ClickUtils.dpToPx(12f));
            llVideoPoint.setLayoutParams(lp);
        }

        pointPercents.clear();
        pointTimes.clear();
        if (section == null || section.getTest_list_by_video() == null) return;
        for (int i = 0; i < section.getTest_list_by_video().size(); i++) {
            LogicLevelBean.SectionListBean.TestListByVideoBean item = section.getTest_list_by_video().get(i);
            if (item.getGame_url_list() != null && item.getGame_url_list().size() > 0) {
                ImageView pointView = new ImageView(getThisActivity());

                // The id 1000+i lets findViewById(1000 + pointIndex) recolour the marker once
                // done.
                pointView.setId(i + 1000);
                if (item.getIs_complete() == 1) {
                    pointView.setImageResource(R.drawable.video_complete_point);
                } else {
                    pointView.setImageResource(R.drawable.video_point);
                }
                int timePoint = item.getTime_point(); //  time_point / total = X/width;
                pointTimes.add(timePoint);
                pointView.setOnClickListener(view -> {
                    onPointClick(timePoint, view);
                });
                llVideoPoint.addView(pointView);

                // Integer percent and pixel position: 45000 of 300000 ms gives 15, and a row 800
                // wide gives 120 px. Both round down.
                int pointPosPercent = timePoint * 100 / totalDuration;
                int pointPosSum = llVideoPoint.getWidth() * pointPosPercent / 100;

                pointPercents.add(pointPosPercent);
                Log.d("===", "points:" + pointPosPercent);


                layoutPointView(pointView, pointPosSum);
                pointsAdded = true;

            }
        }
    }

    // 点击节点后跳转到对应时间，到达后直接进入游戏
    private void onPointClick(int point, View view) {
        // Zeroing pointTime and cancelling timers keeps the 1 s guard and any old task from
        // blocking the jump; pendingEnterGame is consumed by refreshCurrentProgress.
        pointTime = 0;
        resetTimers();

        pendingEnterGame = true;

        AppLifecycle.getInstance().seekTo(point);
    }

    /**
     * Cancels the pending task and replaces the Timer, since a cancelled Timer rejects schedule
     * calls. A null timer (after releaseResources) stays null.
     */
    public final void resetTimers() {
        if (pointTimerTask != null) {
            pointTimerTask.cancel();
            pointTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            timer = new Timer();
        }
    }

    public final void startPointTimer(long visibleTime) {
        if (pointTimerTask != null) {
            pointTimerTask.cancel();
            pointTimerTask = null;
        }

        // A marker already passed gives a negative delay, which becomes 0 to fire at once.
        if (visibleTime < 0) {
            visibleTime = 0;
        }
        pointTimerTask = new TimerTask() {
            @Override
            public void run() {
                pointTime = pointTimes.get(currentPointIndex);

                pointIndex = currentPointIndex;
                final LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(currentPointIndex);

                testId = bean.getGame_url_list().get(0).getId();
                sectionUuid = videoBean.getSectionUuid();
                runOnUiThread(() -> enterPointGame(bean));
                resetTimers();
            }

            // A game marker after a main-page load error only shows a toast.
            private void enterPointGame(LogicLevelBean.SectionListBean.TestListByVideoBean finalBean) {
                if (gameLoadError && AppConfig.POINT_TYPE_GAME == finalBean.getPoint_type()) {
                    Toast.makeText(getThisActivity(), "游戏加载失败了喔", Toast.LENGTH_SHORT).show();
                } else {
                    enterGame(finalBean.getGame_url_list().get(0).getGame_index(), finalBean.getPoint_type(), finalBean.getId());
                }
            }
        };
        timer.schedule(pointTimerTask, visibleTime);

    }

    // 加载动画
    public final void initLoadingAnim() {
        // Each one-shot GIF plays once per start() because its loop count is 1.
        mIvLoading.setImageResource(R.drawable.game_in);
        mIvLoadingOut.setImageResource(R.drawable.game_out);
        loadingDrawable = (GifDrawable) mIvLoading.getDrawable();
        loadingOutDrawable = (GifDrawable) mIvLoadingOut.getDrawable();
        loadingDrawable.setLoopCount(1);
        loadingOutDrawable.setLoopCount(1);
    }

    /**
     * Interaction markers pause, show the question for testId and hide the exit button. Game
     * markers play the sound, pause, and send the game index (5). They send 7 with 1 when the
     * stored star count is below 3, else 0. Then the entry GIF plays, the surface hides after 800
     * ms, and the page is shown.
     */
    public final void enterGame(String gameId, int pointType, int testId) {
        // 按钮互动类型：展示弹窗,弹出对应的题目
        if (AppConfig.POINT_TYPE_INTERACT == pointType) {
            playState = 1;
            togglePlayback();
            interactDialog.setSelection(testId);
            interactDialog.show();
            ivExit.setVisibility(View.INVISIBLE);
            return;
        }

        playGameSound(R.raw.game_loading_anim);
        playState = 1;
        togglePlayback();
        sendMessageWithString(5, gameId);

        try {
            Log.d("===", "videoPointViewIndex:" + pointIndex);
            LogicLevelBean.SectionListBean.TestListByVideoBean bean = section.getTest_list_by_video().get(pointIndex);
            int num = 0;
            try {
                // star_count "2" sends 1 and "3" sends 0. A comma list such as "1,3" doesn't
                // parse, so num stays 0 and 1 is sent.
                num = Integer.parseInt(bean.getGame_url_list().get(0).getStar_count());
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }

            Log.d("===", "num:" + num);
            if (num < 3) {
                sendMessageWithData(7, 1);
            } else {
                sendMessageWithData(7, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mIvLoading != null) {
            loadingDrawable.seekTo(0);
            mIvLoading.setVisibility(View.VISIBLE);
            loadingDrawable.start();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (appContext != null) {
                    surfaceView.setVisibility(View.INVISIBLE);
                }
            }
        }, 800);
        // loadingDrawable is set by initLoadingAnim, which runs at setup and again 700 ms after
        // the loading sound starts in the intro clip path.
        int delay = loadingDrawable.getDuration() + 300;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (appContext != null) {
                    mConstraintWebView.setVisibility(View.VISIBLE);
                    mIvLoading.setVisibility(View.INVISIBLE);
                    sendSelectedIndex(gameId);
                }
            }
        }, delay);

    }

    /**
     * Called from page script; the view changes run on the UI thread, then the marker is shown as
     * completed.
     */
    @JavascriptInterface
    public void exitGame() {
        Logger.debug("===", "exitGame");
        runOnUiThread(new Runnable() {
            public void run() {
                playLoadingOutAnim();
                currentPointView = findViewById(1000 + pointIndex);
                currentPointView.setImageResource(R.drawable.video_complete_point);
            }
        });
    }

    /**
     * Reverses enterGame: the exit GIF plays, after 800 ms the page hides and the video surface
     * returns, and after the GIF length plus 800 ms (e.g. 1200 gives 2000) the GIF hides. Playback
     * resumes only if the activity is resumed, since enterGame left state 0. The coin count is
     * reloaded.
     */
    public final void playLoadingOutAnim() {
        mIvLoadingBg.setVisibility(View.INVISIBLE);

        loadingOutDrawable.seekTo(0);
        mIvLoadingOut.setVisibility(View.VISIBLE);

        if (mIvLoadingOut != null) {
            loadingOutDrawable.start();
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (appContext != null && mConstraintWebView != null) {
                    mConstraintWebView.setVisibility(View.INVISIBLE);
                }
                if (appContext != null && surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                }

            }
        }, 800);
        int delay = loadingOutDrawable.getDuration() + 800;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (appContext != null) {
                    mIvLoadingOut.setVisibility(View.INVISIBLE);
                    if (isResumed) {
                        togglePlayback();
                    }
                    loadGoldCoins();
                }

            }
        }, delay);
    }

    /**
     * The bars stay up while the user drags the seek bar.
     */
    public void hideBottomProgressBar() {
        if (tracking) {
            return;
        }
        layoutBottom.setVisibility(View.GONE);
        layoutTop.setVisibility(View.GONE);
        btnCenter.setVisibility(View.GONE);

    }

    /**
     * A tap shows hidden controls or hides shown ones. Two taps under 300 ms apart, e.g. at 1000
     * and 1250 ms, also toggle playback. lastTapTime moves on every tap, so three quick taps
     * toggle twice.
     */
    @Override
    public void showBottomProgressBar() {
        if (!controlsEnabled) {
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
        // 300ms 内连续点击视为双击，切换播放状态
        if (System.currentTimeMillis() - lastTapTime < 300L) {
            togglePlayback();
        }
        lastTapTime = System.currentTimeMillis();
    }

    @Override
    @JavascriptInterface
    public void hideLoading() {
        Logger.debug("===", "hideLoading");
    }

    /**
     * Reachable from page script and from message 9. Index -1 leaves out the test id and game
     * index, and matchType is sent as is_last_test. The cached coin total is not touched here; the
     * reload after leaving the game updates it.
     */
    @JavascriptInterface
    public void addGoldCoin(int num, int index, int matchType) {
        Logger.debug("===", "增加" + num);
        LevelEndDTO levelEndDTO = new LevelEndDTO(sectionUuid, num);
        levelEndDTO.setIs_last_test(matchType);
        if (index != -1 ){
            levelEndDTO.setTest_id("" + testId);
            levelEndDTO.setGame_index(index);
        }
        send(ApiClient.getInstance().addGoldCoin(levelEndDTO), new ApiCallback<AddGoldCoinBean>() {
            @Override
            public void onSuccess(AddGoldCoinBean addGoldCoinBean) {
                Logger.debug("addGoldCoin", "新增星星成功:" + addGoldCoinBean.getGold_count());
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            AppLifecycle.getInstance().replay();
        }
    }

    /**
     * Spins the centre button and makes it unclickable. The buffering flag keeps togglePlayback
     * from replacing this icon.
     */
    @Override
    public void bufferingStart() {
        btnCenter.setImageResource(R.drawable.icon_restart);
        btnCenter.startAnimation(rotateAnim);
        btnCenter.setClickable(false);
        rotateAnim.start();
        buffering = true;
    }

    /**
     * Restores the play or pause icon from playState.
     */
    @Override
    public void bufferingEnd() {
        btnCenter.setClickable(true);
        rotateAnim.cancel();
        buffering = false;
        if (playState == 0) {
            btnCenter.setImageResource(R.drawable.icon_start);
        } else {
            btnCenter.setImageResource(R.drawable.icon_pause);
        }
    }

    /**
     * 根据当前状态切换播放：0 开始播放，1 暂停，2 重新播放
     */
    public final void togglePlayback() {
        // Each branch updates the centre icon only when not buffering, and sets the screen-off
        // flag. Pausing also cancels any pending marker entry, so it can't fire while paused.
        if (playState == 0) {

            playState = 1;
            if (!buffering) {
                btnCenter.setImageResource(R.drawable.icon_pause);
            }
            ivStatus.setImageResource(R.drawable.pause);
            AppLifecycle.getInstance().start();
            Logger.debug("showEyeCareDialogFinish video id", AppLifecycle.getInstance().toString());
            updateScreenOff(false);
        } else if (playState == 1) {
            AppLifecycle.getInstance().pause();
            playState = 0;
            if (!buffering) {
                btnCenter.setImageResource(R.drawable.icon_start);

            }
            ivStatus.setImageResource(R.drawable.play_logic);
            resetTimers();
            updateScreenOff(true);
        } else if (playState == 2) {
            AppLifecycle.getInstance().replay();
            playState = 1;
            if (!buffering) {
                btnCenter.setImageResource(R.drawable.icon_pause);
            }
            ivStatus.setImageResource(R.drawable.pause);
            updateScreenOff(false);

        }
    }
}
