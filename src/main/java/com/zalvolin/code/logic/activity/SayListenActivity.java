/*
 * Runs one logic-thinking step: the learner hears a script audio, sees a design image, records a
 * spoken answer of at most 20 seconds and submits it for stars and coins. onDataReady parses the
 * VideoPlayBean and SectionListBean JSON extras, plays a local intro video when one is found, and
 * calls setupPlayback when that video ends or when there is none. Taps move through
 * startRecording, the one-second timer, stopRecording and uploadRecordFile, which chains into
 * uploadRecording and then the reward and completion dialogs. The flags recording, soundPlaying
 * and userSoundPlaying are shared by click handling, the player listener and the timer, and keep
 * audio from starting while a recording runs.
 */
package com.zalvolin.code.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.CompleteDialog;
import com.zalvolin.code.logic.dialog.RecordCompleteDialog;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import unnamed.ActivityCleaner;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.PlaybackListener;
import unnamed.AppConfig;
import unnamed.AudioPlayer;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.UploadUtils;

/**
 * 逻辑思维-说听选择
 */
public class SayListenActivity extends BaseRxActivity implements PlaybackListener {

    @BindView(R.id.ivDesign)
    public ImageView ivDesign;
    @BindView(R.id.ivSound)
    public ImageView ivSound;
    @BindView(R.id.tvSoundTime)
    public TextView tvSoundTime;
    @BindView(R.id.ivMicrophone)
    public ImageView ivMicrophone;
    @BindView(R.id.ivPause)
    public ImageView ivPause;
    @BindView(R.id.ivReset)
    public ImageView ivReset;
    @BindView(R.id.ivComplete)
    public ImageView ivComplete;
    @BindView(R.id.tvGoldNum)
    public TextView tvGoldNum;
    @BindView(R.id.vvLoad)
    public VideoView vvLoad;
    @BindView(R.id.mIvSLLoadingBg)
    public ImageView mIvSLLoadingBg;
    @BindView(R.id.ivUserAudio)
    public ImageView ivUserAudio; // 用户录制文件点播按钮
    @BindView(R.id.tvTime)
    public TextView tvTime;

    /**
     * Created in onDataReady; every playAudio call replaces its listener, so the activity's own
     * PlaybackListener methods only receive events until the first playAudio.
     */
    public AudioPlayer audioPlayer;// 播放器
    /**
     * Parsed from the "VideoPlayBean" extra; supplies both audio URLs and the section and task ids
     * used for navigation and submission.
     */
    public VideoPlayBean videoBean;
    /**
     * Parsed from the "SectionListBean" extra; only its think_audio image is used, loaded into
     * ivDesign.
     */
    public LogicLevelBean.SectionListBean sectionBean;
    /**
     * Non-null only between startRecording and stopRecording or onDestroy, so a second
     * stopRecording returns at once.
     */
    public MediaRecorder recorder;// 录制声音
    /**
     * Temporary file created in AppConfig.recordDir for each recording; its name is what
     * uploadRecordFile sends.
     */
    public File recordFile;
    /**
     * Takes three values over time: the URL from videoBean, the local path of a fresh recording,
     * then the uploaded URL built on AppConfig.baseUrl.
     */
    public String userAudioUrl;
    public String audioUrl;// 文稿音频
    /**
     * recording blocks playback in playAudio's prepared callback and ends the timer loop; the two
     * playing flags decide whether a tap on ivSound or tvSoundTime pauses or starts audio.
     */
    public boolean recording = false,// 是否正在录制
            soundPlaying = false,// 标记是否正在播放录制的文稿音频文件
            userSoundPlaying = false;// 标记是否正在播放用户录制的音频文件
    /**
     * Whole seconds counted by startRecordTimer, from 0 up to 20; shown after stopping and used
     * for the star score.
     */
    public int recordSeconds = 0;
    public int goldCount;// 总金币数量
    public int videoPosition = 0; // 视频暂停时的播放位置

    /**
     * Both dialogs are built once in initDialog and reused; recordCompleteDialog's onCompleted
     * opens completeDialog.
     */
    public CompleteDialog completeDialog;
    public RecordCompleteDialog recordCompleteDialog;

    // 音频播放动画
    public AnimationDrawable soundAnimation;
    /**
     * Taken from the drawables of ivSound and ivUserAudio in initData; started when the matching
     * audio starts and stopped by stopSoundAnimation or stopUserAnimation.
     */
    public AnimationDrawable userSoundAnimation;
    /**
     * Set in initData and cleared first thing in onDestroy; delayed runnables check it so they
     * skip view work once the activity is destroyed.
     */
    public Context context;

    /**
     * Called through ivPause.post so it runs after the view is attached; any loader exception is
     * printed, not thrown.
     */
    private void loadPauseIcon() {
        try {
            if (ivPause != null) {
                ImageLoader.with(getThisActivity()).load(R.drawable.sort_icon_lvyinzong).into(ivPause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_say_listen);
        ButterKnife.bind(this);
    }

    /**
     * Needs the views bound first, since it reads the drawables of ivSound and ivUserAudio; the
     * casts require both to hold AnimationDrawable images.
     */
    @Override
    public void initData() {
        context = this;
        soundAnimation = (AnimationDrawable) ivSound.getDrawable();
        userSoundAnimation = (AnimationDrawable) ivUserAudio.getDrawable();
        initDialog();
        vvLoad.setClickable(true);
    }

    @Override
    public void onDataReady() {
        ivPause.post(() -> loadPauseIcon());
        // Until playAudio installs its own listener, this activity's onStateChanged starts the
        // player once it is prepared.
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);
        try {
            // Any exception from parsing or video setup is caught below and only printed, leaving
            // the screen without playback.
            String videoPlayBeanValue = getIntent().getStringExtra("VideoPlayBean");
            String sectionBeanValue = getIntent().getStringExtra("SectionListBean");
            videoBean = new GsonHelper().fromJson(videoPlayBeanValue, VideoPlayBean.class);
            sectionBean = new GsonHelper().fromJson(sectionBeanValue, LogicLevelBean.SectionListBean.class);


            String filePath = FileUtils2.getFilePath(this, "videoaudio.mp4");
            // With a local intro video, audio setup waits for the video to finish; without one,
            // setupPlayback runs at once.
            if (filePath != null) {
                vvLoad.setVisibility(View.VISIBLE);
                vvLoad.setVideoPath(filePath);
                vvLoad.seekTo(0);
                vvLoad.requestFocus();
                // 播放视频
                vvLoad.start();


                // 视频准备好后延迟隐藏加载背景
                vvLoad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Hides the loading background 400 ms after the video is prepared, unless
                        // onDestroy has cleared context by then.
                        final Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                // 界面销毁后不再操作视图
                                if (context != null) {
                                    mIvSLLoadingBg.setVisibility(View.INVISIBLE);
                                }
                            }
                        };
                        handler.postDelayed(r, 400);

                    }
                });

                // Video视频播放完毕的回调
                vvLoad.setOnCompletionListener(mp -> onVideoCompleted(mp));
            } else {
                setupPlayback();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty: this screen loads its data in onDataReady.
     */
    @Override
    public void loadDataInBackground() {
    }

    /**
     * Base-class navigation and toast hooks do nothing here; the screen uses ActivityCleaner and
     * ToastUtils directly.
     */
    @Override
    public void startAct(Intent intent) {

    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {

    }

    @Override
    public void showToastMsg(String info) {
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Same hand-off as the no-video path: the intro has ended, so audio and image setup starts.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        setupPlayback();
    }

    /**
     * 获取总金币数量
     */
    public final void getGoldCount() {
        // Called on each onResume; on success goldCount, the label and AppConfig.goldCoinNum are
        // all updated, while errors are ignored so the previous values remain.
        ApiClient.getInstance().getGoldCount()
                .subscribe(new ApiCallback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean bean) {
                        runOnUiThread(() -> {
                            // Written on the UI thread because the text view and the shared
                            // AppConfig.goldCoinNum are read by the completion dialog there.
                            goldCount = bean.getGold_count();
                            tvGoldNum.setText("" + goldCount);
                            AppConfig.goldCoinNum = goldCount;// 缓存数据
                        });
                    }

                    @Override
                    public void onError(String error_code, String error_msg) {
                    }
                });
    }

    public final void showUserAudioLength(String audioFile) {
        // Measures length with a throwaway MediaPlayer whose prepare() is synchronous, so the
        // calling thread waits until the source is read.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioFile);
            player.prepare();
            // 获取mp3时长
            int duration = player.getDuration();
            // A zero duration leaves the label unchanged; integer division truncates, so 12500 ms
            // shows as 12".
            if (duration != 0) {
                duration = duration / 1000;// 秒
                tvSoundTime.setText(duration + "\"");
            }
            player.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成弹窗
     */
    public final void initDialog() {
        // The dialogs hold listeners that navigate using videoBean, so they rely on videoBean
        // having been parsed before any button is pressed.
        completeDialog = new CompleteDialog(SayListenActivity.this, new CompleteDialog.CompleteActionListener() {

            @Override
            public void onNext() {
                // Next opens the following step and Reset opens the same flow again; they differ
                // only in the last flag passed to openSection.
                ActivityCleaner.openSection(AppConfig.currentPointUuid, getThisActivity(), videoBean.getSectionUuid(), videoBean.getTask_uuid(), false);
            }

            @Override
            public void onReset() {
                ActivityCleaner.openSection(AppConfig.currentPointUuid, getThisActivity(), videoBean.getSectionUuid(), videoBean.getTask_uuid(), true);
            }

            @Override
            public void onClose() {
                ActivityCleaner.openHome(getThisActivity(),null);
            }
        });
        // Coin updates go straight to the label; on finish it hands over to completeDialog.
        recordCompleteDialog = new RecordCompleteDialog(this, new RecordCompleteDialog.RewardCallback() {
            @Override
            public void onCurrencyAdded(int newTotal) {
                tvGoldNum.setText("" + newTotal);
            }

            @Override
            public void onCompleted() {
                // The coin total shown here comes from the cached AppConfig.goldCoinNum, not from
                // the value passed to onCurrencyAdded.
                completeDialog.show();
                completeDialog.setCurrency(AppConfig.goldCoinNum);
            }
        });
    }

    /**
     * 准备播放文稿和习题选择音频  展示设计图
     */
    public final void setupPlayback() {
        // Hides the video view 400 ms later, unless the activity has been destroyed by then.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {

                // 界面销毁后不再操作视图
                if (context != null) {
                    vvLoad.setVisibility(View.GONE);
                }

            }
        };
        handler.postDelayed(r, 400);

        // The script audio plays automatically with which "0"; the user audio row is shown only
        // when videoBean already has a user recording, whose length is measured first.
        audioUrl = videoBean.getAudioUrl();
        userAudioUrl = videoBean.getUserAudioUrl();
        if (audioUrl != null) {
            playAudio(audioUrl, "0", true);
        }
        if (userAudioUrl != null) {
            showUserAudioLength(userAudioUrl);
            setUserAudioVisible(true);// 显示
        } else {
            setUserAudioVisible(false);// 隐藏
        }
        // The design image is loaded only when the section has think_audio data.
        if (sectionBean.getThink_audio() != null) {
            ImageLoader.with(getThisActivity()).load(sectionBean.getThink_audio().getImg_url()).placeholder(R.drawable.test).into(ivDesign);
        }
    }

    /**
     * 设置用户录制音频文件的UI显隐
     *
     * @param userAudioVisible true：显示  false：隐藏
     */
    public final void setUserAudioVisible(boolean userAudioVisible) {
        if (userAudioVisible) {
            tvSoundTime.setVisibility(View.VISIBLE);
            ivUserAudio.setVisibility(View.VISIBLE);
        } else {
            tvSoundTime.setVisibility(View.GONE);
            ivUserAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main looper: each tick, one second after the last, adds one and posts itself
     * again. With no pause, the tick at 20 s sets 20 and the tick at 21 s calls stopRecording;
     * after a manual pause the next tick calls stopRecording, which returns because recorder is
     * already null.
     */
    public final void startRecordTimer() {
        tvTime.setText("00''");
        recordSeconds = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recordSeconds < 20 && recording) {
                    recordSeconds++;
                    // Zero-pads to two digits, so 7 shows as 07''.
                    tvTime.setText(String.format("%02d", recordSeconds) + "''");
                    handler.postDelayed(this, 1000);
                } else {
                    stopRecording();
                }
            }
        }, 1000);
    }

    @OnClick({R.id.ivBack, R.id.ivComplete, R.id.ivMicrophone, R.id.ivPause, R.id.ivReset, R.id.ivSound, R.id.tvSoundTime})
    public void onClick(View view) {
        // ivBack is handled before the switch and leaves for the home screen.
        if (view.getId() == R.id.ivBack) {
            ActivityCleaner.openHome(getThisActivity(),null);
            return;
        }
        switch (view.getId()) {
            // Microphone and reset share one path: both animations stop and a fresh recording
            // starts, replacing the previous path in userAudioUrl.
            case R.id.ivMicrophone:// 麦克风图标   开始录制
            case R.id.ivReset:// 再次说一遍
                stopSoundAnimation();
                stopUserAnimation();
                // 初始化录音
                startRecording();
                break;
            case R.id.ivSound:// 播放文稿音频
                // While recording, a tap on the script audio only shows a toast.
                if (recording) {
                    ToastUtils.show(getThisActivity(), "\u6b63\u5728\u5f55\u97f3\u54e6");
                    return;
                }
                // soundPlaying chooses between pausing and replaying from the start through
                // playAudio.
                if (soundPlaying) {
                    stopSoundAnimation();
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                } else {
                    stopUserAnimation();
                    playAudio(audioUrl, "0", true);
                }
                break;
            case R.id.ivPause:// 暂停录制
                stopSoundAnimation();
                stopUserAnimation();
                stopRecording();
                break;
            // Pauses audio, restores the microphone and user audio row, hides complete and reset,
            // then uploads recordFile; the rest happens asynchronously in uploadRecordFile.
            case R.id.ivComplete:// 完成
                // 停止音频播放
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                stopSoundAnimation();
                stopUserAnimation();
                setUserAudioVisible(true);// 显示 用户录音UI
                ivMicrophone.setVisibility(View.VISIBLE);
                ivComplete.setVisibility(View.GONE);
                ivReset.setVisibility(View.GONE);
                // 上传录制文件
                uploadRecordFile(recordFile.getName(), userAudioUrl);
                break;
            case R.id.tvSoundTime:// 播放用户录制的音频
                // Same toggle as ivSound but for the user's recording; "1" makes playAudio run
                // userSoundAnimation.
                if (userSoundPlaying) {
                    stopUserAnimation();
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                } else {
                    stopSoundAnimation();
                    playAudio(userAudioUrl, "1", true);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        context = null;
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (completeDialog != null) {
            completeDialog.dismiss();
        }
        if (recordCompleteDialog != null) {
            recordCompleteDialog.dismiss();
        }
        // Animations are stopped and dropped only when still running.
        if (soundAnimation != null && soundAnimation.isRunning()) {
            soundAnimation.stop();
            soundAnimation = null;
        }
        if (userSoundAnimation != null && userSoundAnimation.isRunning()) {
            userSoundAnimation.stop();
            userSoundAnimation = null;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ActivityCleaner.openHome(this,null);
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        stopSoundAnimation();
        stopUserAnimation();

        // 界面不可见时记录视频播放位置并暂停
        if (vvLoad.isPlaying()) {
            videoPosition = vvLoad.getCurrentPosition();
            vvLoad.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getGoldCount();

        if (!vvLoad.isPlaying()) {
            vvLoad.seekTo(videoPosition);
            vvLoad.start();
        }
    }

    @Override
    public void onStateChanged(int playState) {
        if (playState == AudioPlayer.STATE_PREPARED) {
            audioPlayer.start();
        }
    }

    @Override
    public void onDurationChanged(int duration) {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onPlaybackCompleted() {
    }

    /**
     * 停止录制
     */
    public final void stopRecording() {
        // Returns when no recorder exists, so the timer's last tick after a manual pause does
        // nothing.
        if (recorder == null) {
            return;
        }
        // stop() is called only while recording is true, which startRecording sets only after
        // start() has succeeded.
        if (recording) {
            recorder.stop();
        }
        recording = false;
        ivReset.setVisibility(View.VISIBLE);
        ivComplete.setVisibility(View.VISIBLE);
        ivPause.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        setUserAudioVisible(true);// 允许用户UI在录制完成之后展示
        // Shows the counted length, for example 5''.
        tvSoundTime.setText(recordSeconds + "''");
        // The recorder is released after each take; startRecording builds a new one every time.
        recorder.release();
        recorder = null;
    }

    public final void startRecording() {
        // If setting the source or format throws, a toast is shown and the method returns before
        // any UI changes.
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "\u8bf7\u5148\u6253\u5f00\u5f55\u97f3\u6743\u9650");
            return;
        }
        // Pauses current audio; playAudio's prepared callback also refuses to start while
        // recording.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        ivMicrophone.setVisibility(View.INVISIBLE);
        ivComplete.setVisibility(View.GONE);
        ivReset.setVisibility(View.GONE);
        tvSoundTime.setVisibility(View.GONE);
        tvSoundTime.setText("");
        ivPause.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        setUserAudioVisible(false);// 录制过程中隐藏用户录制音频文件的操作UI

        // 创建保存录音的音频文件夹
        File recordFileDir = new File(AppConfig.recordDir);
        if (!recordFileDir.exists()) {
            recordFileDir.mkdirs();
        }

        // 创建录音的文件
        try {
            // createTempFile gives a unique name starting with record- in recordDir; its path
            // becomes userAudioUrl so replay and upload use the new take.
            recordFile = File.createTempFile("record-", ".mp3", recordFileDir);
            userAudioUrl = recordFile.getAbsolutePath();
            // Output file, encoder, prepare and start follow the order MediaRecorder requires
            // after source and format; if any step throws, recording stays false and the timer
            // never starts.
            recorder.setOutputFile(userAudioUrl);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;

            startRecordTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops current audio and replaces the listener on each call, so the callbacks use this call's
     * which. Playback starts only in the prepared callback and is skipped while recording; "0"
     * runs soundAnimation, "1" userSoundAnimation, and on completion both animations and both
     * playing flags are cleared.
     */
    public final void playAudio(String audioUrl, final String which, boolean isL) {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioPlayer.setDataSource(audioUrl);
        audioPlayer.setListener(new PlaybackListener() {

            @Override
            public void onStateChanged(int playState) {
                if (playState == AudioPlayer.STATE_PREPARED) {
                    if (recording) {
                        return;// 处于录制的过程中不播放音频
                    }
                    audioPlayer.start();
                    if ("0".equals(which)) {
                        soundPlaying = true;
                        soundAnimation.start();
                    } else if ("1".equals(which)) {
                        userSoundPlaying = true;
                        userSoundAnimation.start();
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
            public void onPlaybackCompleted() {
                stopSoundAnimation();
                stopUserAnimation();
            }
        });
    }

    /**
     * 上传录音
     */
    public final void uploadRecording(String audioUrl) {
        // 星星分数：不足1秒1星，1~2秒2星，超过2秒3星
        int starCount;
        // Worked values: 0 s gives 1 star, 1 or 2 s give 2, and 5 s gives 3.
        if (recordSeconds < 1) {
            starCount = 1;
        } else if (recordSeconds > 2) {
            starCount = 3;
        } else {
            starCount = 2;
        }
        Logger.debug(tag + "\u5f55\u97f3\u65f6\u95f4\uff1a", recordSeconds + "");
        // Sends the section uuid, star count and uploaded URL on an io thread; success switches to
        // the UI thread and shows the reward dialog with the current goldCount and stars.
        LevelEndDTO dto = new LevelEndDTO(videoBean.getSectionUuid(), starCount, audioUrl);
        ApiClient.getInstance().submitLevelEnd(dto)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object bean) {
                        runOnUiThread(() -> {
                            hideLoading();
                            recordCompleteDialog.setCurrencyAmount(goldCount);
                            recordCompleteDialog.setStarCount(starCount);
                            recordCompleteDialog.show();
                        });
                    }

                    @Override
                    public void onError(String error_code, String error_msg) {
                        hideLoading();
                        // Besides hiding the loading view, only error code "999" shows a toast.
                        if ("999".equals(error_code)) {
                            ToastUtils.show(getThisActivity(), "\u5f53\u524d\u65e0\u7f51\u7edc\u8fde\u63a5");
                        }
                    }
                });
    }

    /**
     * 停止文稿音频动画
     */
    public final void stopSoundAnimation() {
        // soundPlaying is cleared whether or not the animation was running, so the next tap on
        // ivSound starts playback.
        if (soundAnimation.isRunning()) {
            soundAnimation.stop();
            soundAnimation.setVisible(true, true);
        }
        soundPlaying = false;
    }

    /**
     * 停止用户录音动画
     */
    public final void stopUserAnimation() {
        // userSoundPlaying is cleared whether or not the animation was running, so the next tap on
        // tvSoundTime starts the user audio.
        if (userSoundAnimation.isRunning()) {
            userSoundAnimation.stop();
            userSoundAnimation.setVisible(true, true);
        }
        userSoundPlaying = false;
    }

    /**
     * 上传录制文件
     */
    public final void uploadRecordFile(String fileName, final String filePath) {
        // Shows loading, then uploads; on success the local file is deleted and, when a path comes
        // back, the full URL is stored and submitted. A null path or a failed upload only hides
        // the loading view.
        showLoadingCheckReturn();
        // 上传文件
        UploadUtils.upload(fileName, filePath, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String data) {
                // 删除缓存文件
                FileUtils2.deleteFile(new File(filePath));
                if (data != null) {
                    userAudioUrl = AppConfig.baseUrl + data;
                    uploadRecording(AppConfig.baseUrl + data);
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFail() {
                hideLoading();
            }
        });
    }

}
