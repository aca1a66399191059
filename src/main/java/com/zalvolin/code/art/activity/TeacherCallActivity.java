/*
 * Simulates an incoming video call from a teacher. onDataReady plays a ringtone and, half a second
 * later, requests a play auth for the chosen section's video and hands it to the shared player
 * from AppLifecycle. The call is answered by a tap on ivCall, or by a timer started in onResume
 * while ringing. Answering stops the ringtone, reveals the teacher video and the front-camera
 * student preview, then starts playback or shows a loading dialog. The ringing and mediaReady
 * flags decide who starts playback, and the camera is opened in onResume and released on pause,
 * surface loss or destroy.
 */
package com.zalvolin.code.art.activity;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.PlayAuthBean;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiCallback;
import unnamed.VideoPlayerListener;
import unnamed.AppLifecycle;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.VideoLoadingDialog;
import unnamed.AppConfig;
import unnamed.ImageLoader;
import unnamed.GsonHelper;
import com.google.gson.reflect.TypeToken;
import unnamed.CameraHelper;
import unnamed.ClickUtils;
import unnamed.ApiClient;

/**
 * Receives player callbacks through VideoPlayerListener and student-surface callbacks through
 * SurfaceHolder.Callback; most player callbacks are left empty.
 */
public class TeacherCallActivity extends BaseRxActivity implements VideoPlayerListener, SurfaceHolder.Callback {

    @BindView(R.id.svStudent)
    SurfaceView svStudent;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivRingOff)
    ImageView ivRingOff;
    @BindView(R.id.svTeacher)
    SurfaceView svTeacher;
    @BindView(R.id.ivTeacherCall)
    ImageView ivTeacherCall;
    @BindView(R.id.ivTeacheBg)
    ImageView ivTeacheBg;

    private MediaPlayer mediaPlayer;
    private Context context;
    /**
     * True from onDataReady until answerCall; while true, a prepared player is not started and
     * onResume restarts the ring and timeout instead of playback.
     */
    private boolean ringing;
    /**
     * Timeout timer and its task; both are cancelled and nulled in answerCall and onPause, so a
     * resume always schedules a fresh full delay.
     */
    private Timer timer;
    private TimerTask timerTask;
    private VideoLoadingDialog failDialog;//等待视频加载的弹窗
    /**
     * Parsed from the "sectionAllList" extra; section is the entry at the "position" extra
     * (default 0) and supplies the video id.
     */
    private List<LogicLevelBean.SectionListBean> sectionList;
    private int position;
    private LogicLevelBean.SectionListBean section;


    private Camera camera;
    private SurfaceHolder studentHolder;
    /**
     * Starts at 1 and is replaced in onResume by findFrontCameraId before the camera is opened.
     */
    private int cameraId = 1;
    private CameraHelper cameraHelper;
    private int screenWidth;


    /**
     * Set once the player reports it is prepared; answerCall uses it to choose between starting
     * playback and showing the loading dialog.
     */
    private boolean mediaReady = false;
    private float videoAspect = 0;


    @Override
    public void showBottomProgressBar() {

    }

    @Override
    public void seekComplete() {
    }

    public void showBrightnessDialog(int percent) {

    }

    @Override
    public void showVolumeDialog(int volumePercent, int volume) {

    }

    @Override
    public void showSeekDialog(long position) {
    }

    @Override
    public void playComplete() {
        // The call ends, and the activity closes, when the teacher video finishes.
        finish();
    }

    @Override
    public void playPrepareComplete() {
        mediaReady = true;
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
        // Playback starts at once only if the call was already answered; otherwise answerCall
        // starts it later, since mediaReady is now true.
        if (!ringing) {
            AppLifecycle.getInstance().start();
        }

        // Width over height, so a 1280x720 video gives about 1.778.
        videoAspect = AppLifecycle.getInstance().getPlayer().getVideoWidth() * 1.0f / (AppLifecycle.getInstance().getPlayer().getVideoHeight() * 1.0f);

        //按视频宽高比横向缩放老师画面
        float scaleX = AppConfig.getScreenHeight(getThisActivity()) * videoAspect / (AppConfig.getScreenWidth(getThisActivity()) * 1.0f);

        // Stretches the teacher surface horizontally only, about its centre; with screen height
        // 1080, width 2340 and aspect 1.778, scaleX is 1920 / 2340 ≈ 0.82. setFillAfter keeps that
        // scale after the 100 ms animation.
        Animation animation = new ScaleAnimation(1f, scaleX, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        svTeacher.startAnimation(animation);
    }

    @Override
    public void playError(ErrorInfo errorInfo) {

    }

    @Override
    public void refreshBufferProgress(int progress) {

    }

    @Override
    public void refreshCurrentProgress(long position, int percent) {

    }

    @Override
    public void refreshTotalTime(long duration) {
    }

    @Override
    public void bufferingStart() {

    }

    @Override
    public void bufferingProgress(int progress) {

    }

    @Override
    public void bufferingEnd() {

    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void closeDialog() {
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_teacher_call);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        context = this;
        studentHolder = svStudent.getHolder();
        // Sets the legacy push-buffers surface type on the camera preview surface.
        studentHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // surfaceCreated, surfaceChanged and surfaceDestroyed below start, restart and release the
        // camera preview.
        studentHolder.addCallback(this);
        // Both video surfaces stay hidden until answerCall makes them visible.
        svStudent.setVisibility(View.INVISIBLE);
        svTeacher.setVisibility(View.INVISIBLE);
        // The teacher surface's lifecycle is handed to the shared player's own callback, so the
        // player renders into it.
        svTeacher.getHolder().addCallback(AppLifecycle.getInstance().getSurfaceCallback());
        position = getIntent().getIntExtra("position", 0);
        String sectionListJson = getIntent().getStringExtra("sectionAllList");
        VideoPlayBean videoPlayBean = new GsonHelper().fromJson(getIntent().getStringExtra("VideoPlayBean"), VideoPlayBean.class);
        try {
            sectionList = new GsonHelper().fromJson(sectionListJson, new TypeToken<List<LogicLevelBean.SectionListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        section = sectionList.get(position);

        // Registers this activity so prepare, completion and other player events arrive here;
        // onDestroy clears it again.
        AppLifecycle.getInstance().setPlayerListener(this);

        cameraHelper = CameraHelper.getInstance();
        // Passed to CameraHelper to choose the preview size in configureCamera.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDataReady() {
        ImageLoader.with(getThisActivity())
                .load(R.drawable.teacher_call_phone)
                .into(ivTeacherCall);

        playRingtone(R.raw.teacher_call);
        // Set after the ringtone starts, so onResume knows to keep ringing and arm the timeout.
        ringing = true;
        initFailDialog();

        // Auth is requested half a second after ringing begins, from position 0L, so onSuccess
        // does no seek.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPlayAuth(0L);
            }
        }, 500);


    }


    @OnClick({R.id.ivCall, R.id.ivRingOff})
    public void onClick(View view) {
        //防暴点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivCall:
                answerCall();
                break;
            case R.id.ivRingOff:

                // Hanging up just closes the activity; onDestroy stops the player, releases the
                // camera and frees the ringtone.
                finish();
                break;
        }
    }


    /**
     * Runs on a tap of ivCall or from the timeout; cancelling the timer first stops a later
     * timeout from answering a second time.
     */
    private void answerCall() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        ringing = false;
        // The ringing controls are swapped for the hang-up button 600 ms after answering.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivTeacherCall.setVisibility(View.GONE);
                ivTeacheBg.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
                ivRingOff.setVisibility(View.VISIBLE);
            }
        }, 600);

        // Only a playing ringtone is stopped and released here; a paused one is freed in
        // onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        svTeacher.setVisibility(View.VISIBLE);

        svStudent.setVisibility(View.VISIBLE);
        // Puts the student preview above the teacher surface so both are seen.
        svStudent.setZOrderOnTop(true);
        svStudent.setZOrderMediaOverlay(true);

        // If the player is not yet prepared, the loading dialog is shown and playPrepareComplete
        // later dismisses it and starts playback.
        if (mediaReady) {
            AppLifecycle.getInstance().start();
        } else {
            initFailDialog();
            failDialog.show();
        }
    }

    private Camera openCamera(int id) {
        try {
            // Returns null if the camera is busy or missing; the preview is then left out.
            return Camera.open(id);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns the index of the first front-facing camera, or 1 when none is found, the same as the
     * field's starting value.
     */
    private int findFrontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        Logger.debug(tag, "[摄像头个数：] " + numberOfCameras);
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            Logger.debug(tag, "[摄像头编号：] " + i);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Logger.debug(tag, "[前置摄像头编号：]" + " " + i);
                return i;
            }
        }
        return 1;
    }

    /**
     * Creates the dialog once and reuses it; its load-error listener shows a toast and closes the
     * activity.
     */
    private void initFailDialog() {
        if (failDialog == null) {
            failDialog = new VideoLoadingDialog(getThisActivity());
            failDialog.setLoadErrorListener(new VideoLoadingDialog.LoadErrorListener() {
                @Override
                public void onLoadError() {
                    // context is cleared in onDestroy, so a late load error after destruction does
                    // nothing.
                    if (context == null) {
                        return;
                    }
                    ToastUtils.show(getThisActivity(), "来电接通失败了哦，请重新试试哟");
                    finish();
                }
            });
        }
    }

    /**
     * TimerTask runs on the timer's own thread, so the answer is posted to the UI thread; after
     * 6000 ms the call is answered automatically.
     */
    private void startTimeoutTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> onCallTimedOut());
            }

            private void onCallTimedOut() {
                answerCall();
            }
        };
        timer.schedule(timerTask, 6000);
    }

    /**
     * The first play of the raw resource is not looped; when it completes it is started again and
     * set to loop from then on. Failures are only printed.
     */
    private void playRingtone(int resid) {
        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer = MediaPlayer.create(this, resid);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses ringtone and player, frees the camera for other apps and cancels the timeout;
     * onResume undoes each of these.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        AppLifecycle.getInstance().pause();
        releaseCamera();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While ringing, the ringtone resumes and a new timeout starts; once answered, playback
        // resumes instead.
        if (ringing) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            startTimeoutTimer();
        } else {
            AppLifecycle.getInstance().start();
        }
        // The camera is reopened here because onPause, surfaceDestroyed and onDestroy release it.
        if (camera == null) {
            cameraId = findFrontCameraId();
            camera = openCamera(cameraId);
            // If the surface already exists, the preview starts here; otherwise surfaceCreated
            // starts it.
            if (studentHolder != null) {
                startCameraPreview(camera, studentHolder);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first so the dialog's error listener stops acting during teardown.
        context = null;
        releaseCamera();
        super.onDestroy();
        // The listener is detached before the player is stopped and its shared instance released,
        // so no callback reaches this destroyed activity.
        AppLifecycle.getInstance().setPlayerListener(null);
        AppLifecycle.getInstance().stop();
        AppLifecycle.releaseInstance();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();

        }
        failDialog = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key-up closes the call directly, as hanging up does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // camera may still be null here if onResume has not opened it; startCameraPreview then
        // does nothing.
        startCameraPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // camera is null if opening failed, and there is then no preview to restart.
        if (camera == null) {
            return;
        }
        // The preview is stopped before it is reconfigured for the new surface size, then an
        // autofocus runs; on success the preview is restarted and autofocus cancelled.
        camera.stopPreview();
        startCameraPreview(camera, holder);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {//success表示对焦成功
                    try {
                        TeacherCallActivity.this.camera.startPreview();
                        TeacherCallActivity.this.camera.cancelAutoFocus();
                        camera.cancelAutoFocus();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Clears the preview callback before stopping and releasing; nulling the field lets onResume
     * open the camera again.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Applies zoom 80, the preview size CameraHelper picks for screenWidth, JPEG pictures and
     * continuous-picture focus.
     */
    private void configureCamera(Camera camera) {

        Camera.Parameters parameters = camera.getParameters();

        //设置缩放
        parameters.setZoom(80);
        List supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        Camera.Size bestSize = cameraHelper.getBestPreviewSize(supportedPreviewSizes, screenWidth);

        //获得了最适合的预览尺寸后，设置 相机的 预览尺寸
        parameters.setPreviewSize(bestSize.width, bestSize.height);

        //设置 相机拍照的 图片格式和对焦模式
        parameters.setPictureFormat(ImageFormat.JPEG);//图片输出的格式
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//连续自动对焦


        try {
            // Devices without continuous-picture focus, for one, may reject these; failures are
            // ignored and the defaults stay.
            this.camera.setParameters(parameters);

        } catch (Exception e) {
            //设置参数失败时忽略
        }
    }

    /**
     * Fetches a play auth for the section's video id; on success it becomes the shared player's
     * data source, and the player later reports readiness through playPrepareComplete.
     */
    private void requestPlayAuth(Long currentPos) {
        String videoId = section.getVideo_url();
        send(ApiClient.getInstance().getPlayAuth(videoId), new ApiCallback<PlayAuthBean>() {
            @Override
            public void onError(String code, String msg) {
                // On any failure the loading dialog is closed, a message shown and the call ended.
                if (failDialog != null && failDialog.isShowing()) {
                    failDialog.dismiss();
                }
                try {
                    // msg is tried as an ErrorResponse JSON body; if parsing throws, the raw text
                    // is shown instead.
                    ErrorResponse errorResponse = new GsonHelper().fromJson(msg, ErrorResponse.class);
                    ToastUtils.show(getThisActivity(), errorResponse.getMessage());
                } catch (Exception e) {
                    ToastUtils.show(getThisActivity(), msg);
                }

                finish();


            }

            @Override
            public void onSuccess(PlayAuthBean playAuthBean) {
                if (playAuthBean != null) {
                    VidAuth vidAuth = new VidAuth();
                    vidAuth.setPlayAuth(playAuthBean.getPlay_auth());
                    vidAuth.setVid(videoId);
                    AppLifecycle.getInstance().setDataSource(vidAuth);
                    // Seeks only for a positive start position; the 0L from onDataReady plays from
                    // the beginning.
                    if (currentPos > 0L) {
                        AppLifecycle.getInstance().seekTo(currentPos);
                    }
                }
            }
        });
    }


    /**
     * Configures the camera, binds it to the surface, applies display orientation, then starts the
     * preview. A null camera, one that failed to open, is left alone.
     */
    private void startCameraPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            this.configureCamera(camera);
            camera.setPreviewDisplay(holder);
            cameraHelper.setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
