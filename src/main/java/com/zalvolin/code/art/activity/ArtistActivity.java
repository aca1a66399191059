/*
 * Runs one art-project level. It plays a local intro video and then a narration clip, then lets
 * the learner take and edit a photo through two chained activity results, optionally record a
 * voice note of up to 180 seconds, and upload the results before reporting the level as finished.
 * startRecording, stopRecording and the edit result each switch the same group of controls, so
 * each stage shows only its own buttons. One AudioPlayer plays both the narration and the
 * recording, and playState tracks only the recording's playback. Uploads share uploadCount so the
 * submission waits for both files; submitArtProject and sendLevelEnd then chain on success into
 * the completion dialog.
 */
package com.zalvolin.code.art.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.AddUserArtProjectDTO;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.CompleteDialog;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.AudioPlayer;
import unnamed.ClickUtils;
import unnamed.CropDialog;
import unnamed.FileUtils2;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import unnamed.PlaybackListener;
import unnamed.ToastUtils;
import com.google.gson.reflect.TypeToken;
import unnamed.UploadUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Also serves as the first PlaybackListener of audioPlayer, until playAudio installs its own
 * listener.
 */
public class ArtistActivity extends BaseRxActivity implements PlaybackListener {



    /**
     * Counts successful uploads since the last reset in initData or after the photo edit. The
     * paired photo-and-recording path submits when it reaches 2.
     */
    public int uploadCount = 0;
    @BindView(R.id.studentProgress)
    public SeekBar studentProgress;
    @BindView(R.id.ivPause)
    public ImageView ivPause;
    @BindView(R.id.ivArtistRadio)
    public ImageView ivArtistRadio;
    @BindView(R.id.ivRadioBg)
    public ImageView ivRadioBg;
    @BindView(R.id.ivReset)
    public ImageView ivReset;
    @BindView(R.id.ivComplete)
    public ImageView ivComplete;

    @BindView(R.id.ivMicrophone)
    public ImageView ivMicrophone;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.tvSkipRecord)
    public TextView tvSkipRecord;
    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.clTakePhoto)
    public ConstraintLayout clTakePhoto;
    @BindView(R.id.clUserOpus)
    public ConstraintLayout clUserOpus;
    @BindView(R.id.ivUserPhoto)
    public ImageView ivUserPhoto;

    @BindView(R.id.vvLoad)
    public VideoView vvLoad;
    @BindView(R.id.mIvBg)
    public ImageView mIvBg;
    @BindView(R.id.mIvSLLoadingBg)
    public ImageView mIvSLLoadingBg;

    /**
     * Seconds counted by the recording timer, also sent as the recording length in
     * submitArtProject.
     */
    public int elapsedSeconds = 0;
    public boolean isRecording = false;
    /**
     * Playback state of the recording: -1 idle or finished, 0 playing, 1 paused. Narration started
     * with flag "0" never sets it to 0 or 1.
     */
    public int playState = -1;

    public MediaRecorder recorder;
    /**
     * Holds the local recording path after startRecording, and is replaced by the uploaded URL
     * once the audio upload succeeds.
     */
    public String audioPath;
    public File recordFile;
    public AudioPlayer audioPlayer;
    /**
     * The whole section list from the intent. position indexes it, and both are handed on to
     * openNextSection.
     */
    public List<LogicLevelBean.SectionListBean> sectionList;
    public VideoPlayBean videoPlayBean;
    public CompleteDialog completeDialog;
    public int position;
    /**
     * Duration reported for the last flag "1" playback, used to fill the seek bar when playback
     * completes.
     */
    public int maxProgress;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_artist);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        AppLifecycle.getInstance().stop();
        AppLifecycle.releaseInstance();

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        String sectionAllList = intent.getStringExtra("sectionAllList");
        // Both beans arrive in the intent as JSON strings and are rebuilt with Gson.
        videoPlayBean = new Gson().fromJson(intent.getStringExtra("VideoPlayBean"), VideoPlayBean.class);

        try {
            sectionList = new Gson().fromJson(sectionAllList, new TypeToken<List<LogicLevelBean.SectionListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogicLevelBean.SectionListBean sectionListBean = sectionList.get(position);
        uploadCount = 0;

        studentProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag is applied to the player only while the recording is actually playing.
                // During narration or a pause the seek bar moves but the player does not.
                if (playState == 0 && audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // Clickable views consume taps, so the views underneath them do not receive those taps.
        vvLoad.setClickable(true);
        mIvSLLoadingBg.setClickable(true);
    }

    @Override
    public void onDataReady() {
        // Deferred with post, so the Glide load runs in a later message on the view's queue.
        ivPause.post(this::loadPauseIcon);
        // Created before any playAudio call, because playAudio and the click handlers call it
        // without null checks.
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);
        try {
            String filePath = FileUtils2.getFilePath(this, "artproject.mp4");
            // Without the local video file nothing is shown. The narration starts only when the
            // video completes, so no narration plays either.
            if (filePath != null) {
                vvLoad.setVisibility(View.VISIBLE);
                //加载指定的视频文件
                vvLoad.setVideoPath(filePath);
                // Starts from the beginning; onResume later restarts from savedPosition instead.
                vvLoad.seekTo(0);
                //让VideoView获取焦点
                vvLoad.requestFocus();
                //开始播放视频
                vvLoad.start();
                vvLoad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The loading cover is removed 400 ms after the video is prepared.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvSLLoadingBg.setVisibility(View.INVISIBLE);
                            }
                        }, 400);
                    }
                });
                // Video completion starts the next stage, the narration clip.
                vvLoad.setOnCompletionListener(this::onVideoCompleted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPauseIcon() {
        try {
            if (ivPause != null) {
                Glide.with(getThisActivity()).load(R.drawable.sort_icon_lvyinzong).into(ivPause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slides mIvBg in over the finished video, then after 400 ms hides both and plays artist.wav
     * with flag "0". That flag plays it as narration, which does not set the seek bar maximum or
     * mark the recording as playing.
     */
    private void onVideoCompleted(MediaPlayer mp) {
        mIvBg.setVisibility(View.VISIBLE);
        mIvBg.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.top_in));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vvLoad.setVisibility(View.GONE);
                mIvBg.setVisibility(View.GONE);
                String path = FileUtils2.getFilePath(getThisActivity(), "artist.wav");
                if (path != null) {
                    playAudio(path, "0");
                }
            }
        }, 400);
    }

    /**
     * Returns recording playback to idle: the seek bar max is zeroed and the start icon is shown.
     * The player is paused and released only if it is playing at that moment.
     */
    public final void resetPlayer() {
        playState = -1;
        studentProgress.setMax(0);
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioPlayer.release();
            }
        }

        Glide.with(getThisActivity()).load(R.drawable.gallery_student_start).into(ivArtistRadio);
    }

    /**
     * The first try doubles as a permission check. If creating the recorder or selecting the mic
     * fails, a toast about the recording permission appears and nothing else changes.
     */
    public final void startRecording() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "请先打开录音权限");
            return;
        }
        // Any narration or recording playback is paused so it does not keep playing while
        // recording.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }

        // Recording mode: of these controls, only the timer and the stop button (ivPause) stay
        // visible.
        ivMicrophone.setVisibility(View.INVISIBLE);
        tvTips.setVisibility(View.INVISIBLE);
        tvSkipRecord.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        ivPause.setVisibility(View.VISIBLE);
        ivComplete.setVisibility(View.INVISIBLE);
        ivReset.setVisibility(View.INVISIBLE);
        studentProgress.setVisibility(View.INVISIBLE);
        ivArtistRadio.setVisibility(View.INVISIBLE);
        ivRadioBg.setVisibility(View.INVISIBLE);
        File dir = new File(AppConfig.recordDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // Each take gets a fresh, uniquely named file. Its content is AAC in ADTS framing, as
            // set above, whatever the suffix.
            recordFile = File.createTempFile("record-", ".mp3", dir);
            audioPath = recordFile.getAbsolutePath();
            // MediaRecorder requires this order: source, output format, output file and encoder,
            // then prepare before start.
            recorder.setOutputFile(audioPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
            // isRecording turns true only after start succeeds, so the timer runs only for a
            // started recorder.
            isRecording = true;
            startRecordingTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts recording time on the main thread. The first tick runs at once, so the display reads
     * 00:01 straight away and elapsedSeconds equals the number of ticks so far. After 75 ticks, 75
     * / 60 = 1 and 75 - 60 = 15, giving 01:15. The first tick after the count reaches 180, or
     * after recording has stopped, calls stopRecording, which caps a take at about three minutes.
     */
    public final void startRecordingTimer() {
        tvTime.setText("00:00");
        elapsedSeconds = 0;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (elapsedSeconds < 180 && isRecording) {
                    // 每秒执行一次
                    elapsedSeconds++;
                    int minutes = elapsedSeconds / 60;
                    int seconds = elapsedSeconds - minutes * 60;
                    tvTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    // 继续调度任务
                    handler.postDelayed(this, 1000);
                } else {
                    stopRecording();
                }
            }
        });
    }

    /**
     * Does nothing once recorder is null, so later calls from the timer, the stop button or
     * onPause have no further effect. stop is called only while recording, since
     * MediaRecorder.stop throws on a recorder that never started.
     */
    public final void stopRecording() {
        if (recorder != null) {
            if (isRecording) {
                recorder.stop();
            }
            isRecording = false;
            recorder.release();
            recorder = null;
            // Review mode: complete, reset, seek bar and playback buttons are visible, and the
            // recording controls are hidden.
            ivMicrophone.setVisibility(View.INVISIBLE);
            tvTips.setVisibility(View.INVISIBLE);
            tvSkipRecord.setVisibility(View.INVISIBLE);
            tvTime.setVisibility(View.INVISIBLE);
            ivPause.setVisibility(View.INVISIBLE);
            ivComplete.setVisibility(View.VISIBLE);
            ivReset.setVisibility(View.VISIBLE);
            studentProgress.setVisibility(View.VISIBLE);
            ivArtistRadio.setVisibility(View.VISIBLE);
            ivRadioBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full URL of the uploaded photo, filled by uploadFile and read when submitting.
     */
    public String imageUrl;

    /**
     * Uploads one file and, on success, stores its URL prefixed with baseUrl. isImage picks
     * whether the URL goes to imageUrl or audioPath. isAudio marks the photo-plus-recording pair,
     * which submits only when uploadCount reaches 2, whichever file finishes first. Without
     * isAudio, the photo alone is submitted with an empty audio URL. A failure only shows a toast
     * and leaves uploadCount unchanged.
     */
    public final void uploadFile(String fileName, String filePath, boolean isAudio, boolean isImage) {
        showLoadingCheckReturn();
        UploadUtils.upload(fileName, filePath, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                hideLoading();
                uploadCount++;

                // For an audio upload, filePath is the local recording path, so this deletes the
                // local recording file. For an image upload, it deletes the cropped photo.
                FileUtils2.deleteFile(new File(filePath));
                if (url != null) {
                    if (isImage == true) {
                        imageUrl = AppConfig.baseUrl + url;
                    } else {
                        audioPath = AppConfig.baseUrl + url;
                    }
                }
                if (isAudio == true) {
                    //音频图片才会走这个。
                    if (uploadCount == 2) {
                        submitArtProject(imageUrl, "1", audioPath);
                    }
                } else {
                    //跳过录音，看这个
                    submitArtProject(imageUrl, "1", "");
                }


            }

            @Override
            public void onFail() {
                hideLoading();
                showToastMsg("上传失败，请重试");
            }
        });
    }

    /**
     * Submits the result with the section uuid and the resource type parsed from the string ("1"
     * from the shown callers). elapsedSeconds is sent as the audio length. On success the level
     * end is sent from the UI thread; among errors, only code "999" shows a toast about the
     * missing connection.
     */
    public final void submitArtProject(String resource_url, String resource_type, String audio_url) {
        AddUserArtProjectDTO addUserArtProjectDTO = new AddUserArtProjectDTO();
        addUserArtProjectDTO.setSection_uuid(videoPlayBean.getSectionUuid());
        addUserArtProjectDTO.setResource_url(resource_url);
        addUserArtProjectDTO.setResource_type(Integer.parseInt(resource_type));
        addUserArtProjectDTO.setAudio_url(audio_url);
        addUserArtProjectDTO.setAudio_time(elapsedSeconds + "");

        int resourceType = Integer.parseInt(resource_type);
        if (resourceType == 1) {
        }
        // Work is subscribed on the io scheduler with no observeOn here, so the callback may
        // arrive off the UI thread; runOnUiThread moves the follow-up back onto it.
        ApiClient.getInstance().addUserArtProject(addUserArtProjectDTO).subscribeOn(Schedulers.io()).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> {
                    sendLevelEnd();
                });
            }

            @Override
            public void onError(String code, String errorMsg) {
                if ("999".equals(code)) {
                    ToastUtils.show(getThisActivity(), "当前无网络连接");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 161) {
                cropFileName = System.currentTimeMillis() + ".jpg";
                // cropPhotoFile is repointed before the editor runs, so the later preview and
                // upload use the path passed as fileCropPath.
                cropPhotoFile = new File(imageDirPath + cropFileName);
                //页面跳转
                Intent editIntent = new Intent(getThisActivity(), EditImgActivity.class);
                editIntent.putExtra("fileCropPath", imageDirPath + cropFileName);
                editIntent.putExtra("fileImg", imageDirPath + photoFileName);
                startActivityForResult(editIntent, 162);
            } else if (requestCode == 162) {
                // Prompt mode: microphone, tips and skip are visible; review and recording
                // controls are hidden.
                ivMicrophone.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvSkipRecord.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.INVISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                ivComplete.setVisibility(View.INVISIBLE);
                ivReset.setVisibility(View.INVISIBLE);
                studentProgress.setVisibility(View.INVISIBLE);
                ivArtistRadio.setVisibility(View.INVISIBLE);
                ivRadioBg.setVisibility(View.INVISIBLE);
                // Playback from an earlier attempt is reset and the upload counter starts over for
                // the new pair.
                resetPlayer();
                uploadCount = 0;
                clTakePhoto.setVisibility(View.GONE);
                clUserOpus.setVisibility(View.VISIBLE);
                Glide.with(getThisActivity()).load(cropPhotoFile)
                        .placeholder(R.drawable.gallery_tup)
                        .error(R.drawable.gallery_tup)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivUserPhoto);
            }
        } else if (resultCode == EditImgActivity.RESULT_OPEN_CAMERA) { //重拍
            launchCamera();
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @OnClick({R.id.ivBack, R.id.ivArtistRadio, R.id.ivReset, R.id.ivComplete, R.id.ivMicrophone,
              R.id.tvSkipRecord, R.id.ivPause, R.id.tvComplete, R.id.tvUnComplete, R.id.ivUserPhoto})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ivArtistRadio) {
            // playState decides the radio button's action: playing pauses, paused resumes, idle
            // starts audioPath from the beginning with flag "1".
            if (playState == 0) {
                //暂停
                playState = 1;
                audioPlayer.pause();
                Glide.with(getThisActivity()).load(R.drawable.gallery_student_start).into(ivArtistRadio);
            } else if (playState == 1) {
                //继续
                playState = 0;
                audioPlayer.resume();
                Glide.with(getThisActivity()).load(R.drawable.gallery_student_pause).into(ivArtistRadio);
            } else {
                //播放录音
                playAudio(audioPath, "1");
            }
        } else if (view.getId() == R.id.ivReset) {
            // A reset clears playback state and starts a new take in a new file.
            resetPlayer();
            startRecording();
        } else if (view.getId() == R.id.ivMicrophone) {
            startRecording();
        } else if (view.getId() == R.id.ivPause) {
            stopRecording();
        } else if (view.getId() == R.id.ivComplete) {
            resetPlayer();
            // Both uploads start together with isAudio true, and the second to succeed triggers
            // the submission. resetPlayer first stops any playback of the recording being
            // uploaded.
            uploadFile(recordFile.getName(), audioPath, true, false);
            uploadFile(cropPhotoFile.getName(), cropPhotoFile.getAbsolutePath(), true, true);
        } else if (view.getId() == R.id.tvSkipRecord) {
            // Skipping the recording uploads only the photo; isAudio false makes the callback
            // submit at once with no audio URL.
            uploadFile(cropPhotoFile.getName(), cropPhotoFile.getPath(), false, true);
        } else if (view.getId() == R.id.ivUserPhoto) {//编辑已有照片
            new CropDialog(this, cropPhotoFile).show();
        } else if (view.getId() == R.id.tvComplete) {//存在照片，重拍
            launchCamera();
        } else if (view.getId() == R.id.tvUnComplete) {
            finish();
        } else if (view.getId() == R.id.ivBack) {
            ActivityCleaner.openHome(getThisActivity(), null);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (completeDialog != null) {
            completeDialog.dismiss();
        }
    }

    @Override
    public void onDurationChanged(int duration) {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    /**
     * Used only while the activity itself is the player's listener; it starts playback as soon as
     * the source reports prepared.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == AudioPlayer.STATE_PREPARED) {
            audioPlayer.resume();
        }
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes home rather than to the previous screen, the same as ivBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCleaner.openHome(getThisActivity(), null);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The recorder is released on pause, which ends the recording as the stop button does. The
        // timer then sees isRecording as false and calls stopRecording, which does nothing because
        // recorder is null.
        stopRecording();
        // The video position is kept so onResume can continue from it.
        if (vvLoad.isPlaying()) {
            savedPosition = vvLoad.getCurrentPosition();
            vvLoad.pause();
        }
        // Recording playback is paused and marked as paused, so the radio button offers resume.
        // With playState -1, which includes narration playback, resetPlayer pauses and releases a
        // player that is still playing.
        if (playState == 0) {
            if (audioPlayer != null) {
                playState = 1;
                audioPlayer.pause();
                Glide.with(getThisActivity()).load(R.drawable.gallery_student_start).into(ivArtistRadio);
            }
        } else if (playState == -1) {
            resetPlayer();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the intro video whenever it is not playing, from savedPosition, which stays 0
        // until onPause saves one.
        if (vvLoad.isPlaying() == false) {
            vvLoad.seekTo(savedPosition);
            vvLoad.start();
        }
        // Refreshed on every resume, so the completion dialog reads a recent coin count.
        loadGoldCount();
    }

    /**
     * Stores the fetched gold count in AppConfig.goldCoinNum on the UI thread. Failures are
     * ignored and the old value stays.
     */
    public final void loadGoldCount() {
        send(ApiClient.getInstance().getGoldCount(), new ApiCallback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data) {
                runOnUiThread(() -> {
                    AppConfig.goldCoinNum = data.getGold_count();
                });
            }

            @Override
            public void onError(String code, String errorMsg) {
            }
        });
    }

    /**
     * Reports the section as ended using its uuid. On success it hides the loading view and shows
     * the completion dialog on the UI thread.
     */
    public final void sendLevelEnd() {
        LevelEndDTO levelEndDTO = new LevelEndDTO(videoPlayBean.getSectionUuid(), 3);
        ApiClient.getInstance().submitLevelEnd(levelEndDTO).subscribeOn(Schedulers.io()).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(() -> {
                    hideLoading();
                    showCompleteDialog();
                });
            }

            @Override
            public void onError(String code, String errorMsg) {
                hideLoading();
                if ("999".equals(code)) {
                    ToastUtils.show(getThisActivity(), "当前无网络连接");
                }
            }
        });
    }

    /**
     * Next opens the following section using position, sectionList and the task uuid. Reset goes
     * back to the camera and dismisses the dialog. Close goes home. The coin count comes from
     * AppConfig.goldCoinNum and is set after show, together with the button texts.
     */
    public final void showCompleteDialog() {
        completeDialog = new CompleteDialog(this, new CompleteDialog.CompleteActionListener() {
            @Override
            public void onNext() {
                ActivityCleaner.openNextSection(getThisActivity(), position, sectionList, videoPlayBean.getTask_uuid(), false);
            }

            @Override
            public void onReset() {
                launchCamera();
                completeDialog.dismiss();
            }

            @Override
            public void onClose() {
                ActivityCleaner.openHome(getThisActivity(), null);
            }
        });
        completeDialog.show();
        completeDialog.setCurrency(AppConfig.goldCoinNum);
        completeDialog.setNextText("查看学习报告");
        completeDialog.setResetText("重新上传");
    }

    /**
     * Plays a path through the shared AudioPlayer with its own listener. Flag "1" is the learner's
     * recording: it sets the seek bar's maximum and progress, and sets playState to 0 once
     * prepared. Flag "0" is the narration and leaves the seek bar and the radio icon alone until
     * completion. A prepared source starts only when no recording is in progress.
     */
    public final void playAudio(String audioPath, String flag) {
        studentProgress.setProgress(0);

        // A playing source is stopped before the data source is swapped.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioPlayer.setDataSource(audioPath);
        audioPlayer.setListener(new PlaybackListener() {
            @Override
            public void onDurationChanged(int duration) {
                if ("1".equals(flag)) {
                    studentProgress.setMax(duration);
                    maxProgress = duration;
                }
            }

            @Override
            public void onPositionChanged(int position) {
                if ("0".equals(flag)) {

                } else if ("1".equals(flag)) {
                    studentProgress.setProgress(position);
                }
            }

            @Override
            public void onStateChanged(int state) {
                if (state == AudioPlayer.STATE_PREPARED) {
                    if (isRecording == false) {
                        audioPlayer.resume();
                        if ("0".equals(flag)) {

                        } else if ("1".equals(flag)) {
                            playState = 0;
                            Glide.with(getThisActivity()).load(R.drawable.gallery_student_pause).into(ivArtistRadio);
                        }
                    }
                }

            }

            @Override
            public void onPlaybackCompleted() {
                // Completion under either flag resets playState to -1 and shows the start icon.
                // The seek bar is then filled to maxProgress from the last recording playback.
                playState = -1;
                //播放完变成按钮播放状态
                Glide.with(getThisActivity()).load(R.drawable.gallery_student_start).into(ivArtistRadio);
                //进度条到最后
                studentProgress.setProgress(maxProgress);
            }
        });
    }

    /**
     * Video position in milliseconds, saved by onPause for onResume.
     */
    public int savedPosition = 0;

    /**
     * The edited photo. It defaults to crop_photo.jpg and is repointed to a timestamped file on
     * each camera result.
     */
    public File cropPhotoFile;
    public File imageDir;
    public String photoFileName;
    public String cropFileName;
    public String imageDirPath;

    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        // Runs at construction. All photo paths sit in VMA/img under external storage, and
        // imageDirPath ends in a slash so file names can be appended directly.
        imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/VMA/img/");
        new File(Environment.getExternalStorageDirectory().getPath() + "/VMA/img/photo.jpg");
        cropPhotoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/VMA/img" +
                                 "/crop_photo.jpg");
        imageDirPath = Environment.getExternalStorageDirectory().getPath() + "/VMA/img/";
    }

    /**
     * Starts the photo steps. It makes sure the image folders exist and picks a timestamped name
     * so each shot gets its own file. It then opens CameraActivity with request code 161, whose
     * result onActivityResult handles.
     */
    public final void launchCamera() {
        FileUtils2.createDirectory(AppConfig.ROOT_PATH + "/VMA/img/");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        photoFileName = System.currentTimeMillis() + ".jpg";

        Intent takePhotoIntent = new Intent(this, CameraActivity.class);
        takePhotoIntent.putExtra("imagePath", imageDirPath + photoFileName);
        startActivityForResult(takePhotoIntent, 161);
    }
}
