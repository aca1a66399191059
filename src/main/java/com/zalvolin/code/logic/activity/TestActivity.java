package com.zalvolin.code.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.CompleteDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import unnamed.ApiCallback;
import unnamed.ActivityCleaner;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.GameDialog;

public class TestActivity extends BaseRxActivity {
    /**
     * Set to this in initData and cleared first in onDestroy, so that delayed callbacks such as
     * hideLoadingBg can tell the screen is gone.
     */
    public Context context;
    public String gameUrl;
    public LogicLevelBean.SectionListBean sectionBean;
    public LogicLevelBean.SectionListBean.ThinkTestListBean thinkTestBean;
    public GameDialog gameDialog;
    public VideoPlayBean playBean;
    public VideoView videoView;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    public int videoPosition = 0;
    /**
     * True once the video ends, or from the start when no video file is found; read by
     * openGameDialog and onResume.
     */
    public boolean videoFinished = false;
    public ImageView loadingBgView;

    // 专用于完成流程的弹窗
    public CompleteDialog completeDialog;

    @Override
    public void showToastMsg(String showContent) {

    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void startAct(Intent intent) {

    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {

    }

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
        setContentView(R.layout.activity_new_test);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        initServer();
        context = this;
        String host = AppConfig.host;
        Intent intent = getIntent();
        gameUrl = intent.getStringExtra("game_url");
        String content = intent.getStringExtra("SectionListBean");
        // Both beans arrive as JSON strings; sectionBean must parse to a non-null value because
        // its video key is read below and in onDataReady.
        sectionBean = new GsonHelper().fromJson(content, LogicLevelBean.SectionListBean.class);
        String playBeanContent = intent.getStringExtra("VideoPlayBean");
        playBean = new GsonHelper().fromJson(playBeanContent, VideoPlayBean.class);

        ImageView loadView = findViewById(R.id.ivScratchLoading);
        videoView = findViewById(R.id.vvLoad);
        loadingBgView = findViewById(R.id.mIvThinkLoadingBg);

        initCompleteDialog();

        // The background depends on the video key; any other key keeps the layout's own
        // background.
        if ("ztest1".equals(sectionBean.getVideo_key())) {
            loadingBgView.setBackground(getDrawable(R.drawable.thinktest_ztest1_bg));
        } else if ("ztest2".equals(sectionBean.getVideo_key())) {
            loadingBgView.setBackground(getDrawable(R.drawable.thinktest_ztest2_bg));
        } else if ("ztest3".equals(sectionBean.getVideo_key())) {
            loadingBgView.setBackground(getDrawable(R.drawable.thinktest_ztest3_bg));
        }
        // Starts the gold request early so that AppConfig.goldCoinNum, which goes into the game
        // URL later, is fresh if the request has finished by then.
        loadGold();
        videoView.setClickable(true);
    }

    @Override
    public void onDataReady() {
        try {
            // Observable.timer emits on RxJava's computation thread, which is why prepareGameUrl
            // hands openGameDialog to runOnUiThread.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribe(this::startGameLoad);
            String videoPath;
            if ("ztest1".equals(sectionBean.getVideo_key())) {
                videoPath = FileUtils2.getFilePath(this, "ztest1.mp4");
            } else if ("ztest2".equals(sectionBean.getVideo_key())) {
                videoPath = FileUtils2.getFilePath(this, "ztest2.mp4");
            } else if ("ztest3".equals(sectionBean.getVideo_key())) {
                videoPath = FileUtils2.getFilePath(this, "ztest3.mp4");
            } else {
                // Any key other than the three tests falls back to the generic intro video.
                videoPath = FileUtils2.getFilePath(this, "thinktest.mp4");
            }
            // A null path means the file was not found, so playback is skipped.
            if (videoPath != null) {
                videoView.setVideoPath(videoPath);
                videoView.seekTo(0);
                videoView.requestFocus();
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Keeps the cover image for 400 ms after preparation, then hides it on the
                        // main thread, because the timer emits off the UI thread and views may
                        // only change on the main thread.
                        Observable.timer(400, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(TestActivity.this::hideLoadingBg);
                    }
                });
                videoView.setOnCompletionListener(this::onVideoEnded);
            } else {
                // 如果没有视频，游戏窗口一打开就开始游戏（见 openGameDialog）
                videoFinished = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计时结束后准备游戏地址
     *
     * @param delay RxJava 计时回调的参数，未使用
     */
    private void startGameLoad(Long delay) throws Exception {
        prepareGameUrl();
    }

    /**
     * 隐藏加载动画的背景
     */
    private void hideLoadingBg(Long delay) throws Exception {
        if (context != null) {
            loadingBgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the count in the shared AppConfig.goldCoinNum. On error, the previous value is kept.
     */
    public final void loadGold() {
        ApiClient
                .getInstance().getGoldCount().subscribe(new ApiCallback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean result) {
                        AppConfig.goldCoinNum = result.getGold_count();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                    }
                });
    }

    /**
     * Marks the video as done and starts the game in the dialog created by openGameDialog.
     */
    private void onVideoEnded(MediaPlayer mediaPlayer) {
        videoFinished = true;
        gameDialog.startGame();
    }

    /**
     * 初始化完成弹窗，并处理其三种操作
     */
    public final void initCompleteDialog() {
        // Next opens the following section using the current point uuid and the play bean's
        // section and task ids, while close returns home.
        completeDialog = new CompleteDialog(this, new CompleteDialog.CompleteActionListener() {
            @Override
            public void onNext() {
                ActivityCleaner.openSection(AppConfig.currentPointUuid, getThisActivity(), playBean.getSectionUuid(), playBean.getTask_uuid(), false);
            }

            @Override
            public void onReset() {
                // 重置游戏内容，并关闭弹窗
                gameDialog.reset();
                completeDialog.dismiss();
            }

            @Override
            public void onClose() {
                ActivityCleaner.openHome(getThisActivity(), null);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            ActivityCleaner.openHome(this, null);
        }
    }

    public final void prepareGameUrl() {
        // A single-element array so the lambdas can read it. It keeps the root entry URL if a
        // later step throws, for example when gameUrl cannot be parsed and url stays null.
        String[] urls = {"http://127.0.0.1:8080/index.html"};
        try {
            URL url = null;
            try {
                url = new URL(gameUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // 去掉游戏包路径的扩展名，作为本地服务器上的入口目录
            String path = url.getPath();
            int index = path.lastIndexOf(".");
            if (index != -1) {
                path = path.substring(0, index);
            }
            urls[0] = "http://127.0.0.1:8080" + path + "/index.html";
            runOnUiThread(() -> openGameDialog(urls));
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> openGameDialog(urls));
        }
    }

    private void openGameDialog(String[] urls) {
        // Only the first think-test entry is used, so the list must not be empty.
        thinkTestBean = sectionBean.getThink_test_list().get(0);
        String webUrl = urls[0];
        // Appends the game index and the stored gold count, for example
        // ...index.html?index=2&goldCoinNum=15.
        webUrl = webUrl + "?index=" + thinkTestBean.getGame_index() + "&goldCoinNum=" + AppConfig.goldCoinNum;
        String taskUuid = playBean.getSectionUuid();
        int id = thinkTestBean.getId();
        gameDialog = new GameDialog(getThisActivity(), webUrl, taskUuid, id, thinkTestBean.getGame_index());

        gameDialog.setSectionBean(sectionBean);
        gameDialog.setListener(new GameDialog.GameListener() {
            @Override
            public void onConfirm() {
                // 刷新金币并上报关卡结束
                loadGold();

                postLevelEnd();
            }

            @Override
            public void onCancel() {
                ActivityCleaner.openHome(getThisActivity(), null);
            }
        });
        gameDialog.show();

        gameDialog.loadGame(webUrl, playBean.getSectionUuid(), id);
        // If the video already ended, or there was none, the game starts now; otherwise
        // onVideoEnded starts it.
        if (videoFinished) {
            gameDialog.startGame();
        }
    }

    public final void postLevelEnd() {

        LevelEndDTO bean = new LevelEndDTO(playBean.getSectionUuid(), 3);

        // On success, shows the completion dialog with the gold count currently stored in
        // AppConfig; errors are ignored.
        send(ApiClient.getInstance().submitLevelEnd(bean).subscribeOn(Schedulers.io()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                completeDialog.show();
                completeDialog.setCurrency(AppConfig.goldCoinNum);
            }

            @Override
            public void onError(String errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before super so that a pending hideLoadingBg call skips touching views.
        context = null;

        super.onDestroy();
        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
            completeDialog = null;
        }
        if (gameDialog != null && gameDialog.isShowing()) {
            gameDialog.dismiss();
            gameDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position only while playing, so a finished video keeps its last saved
        // position.
        if (videoView.isPlaying()) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts from the saved position unless the video has finished, so a finished intro is
        // not replayed.
        if (!videoView.isPlaying() && !videoFinished) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }
        // Lets a game that is already open continue after the screen returns.
        if (gameDialog != null && gameDialog.isShowing()) {
            gameDialog.resume();
        }
    }
}
