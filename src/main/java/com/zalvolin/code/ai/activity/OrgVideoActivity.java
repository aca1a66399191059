/*
 * Plays one course video, chosen by the intent's course list and position, through the shared
 * player held by AppLifecycle, and draws its controls. The player calls back into this activity as
 * VideoPlayerListener for preparation, buffering, progress, total time and completion, and the
 * seek, volume, tap and close callbacks drive the overlays. playState, buffering, dragging and
 * seeking are shared between these callbacks and the click handlers and decide which icons and
 * texts each update may change. On completion the course id is reported to the server, and the
 * gold result is shown in OrgCompleteDialog, whose callback closes the screen.
 */
package com.zalvolin.code.ai.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.bean.ErrorInfo;
import com.zalvolin.code.ai.dialog.OrgCompleteDialog;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CommonDTO;
import com.zalvolin.code.common.bean.OrgCourseBean;
import com.zalvolin.code.common.bean.OrgCourseEndBean;
import com.zalvolin.code.common.bean.RxMsgBean;
import com.zalvolin.code.common.view.video.VmaVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.ExitConfirmDialog;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.RxBus;
import unnamed.TimeFormatter;
import unnamed.VideoPlayerListener;

import wendu.dsbridge.DWebView;

public class OrgVideoActivity extends BaseRxActivity implements VideoPlayerListener
{

    @BindView(R.id.bottom_bar_bg)
    View bottomBarBg;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_bottom)
    ConstraintLayout layoutBottom;
    @BindView(R.id.video_back)
    TextView videoBack;

    @BindView(R.id.mBtnFullscreen)
    ImageView mBtnFullscreen;
    @BindView(R.id.video_center)
    ImageView btnCenter;
    @BindView(R.id.current)
    TextView currentTv;
    @BindView(R.id.total)
    TextView totalTv;
    @BindView(R.id.video_speed)
    TextView videoSpeed;
    @BindView(R.id.progress)
    SeekBar progressBar;
    @BindView(R.id.surface_view)
    VmaVideoView surfaceView;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.ivExit)
    ImageView ivExit;

    @BindView(R.id.tvVideoTitle)
    TextView tvVideoTitle;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    @BindView(R.id.llVideoPoint)
    RelativeLayout llVideoPoint;
    @BindView(R.id.volumeProgress)
    SeekBar volumeProgress;
    @BindView(R.id.clVolume)
    ConstraintLayout clVolume;
    @BindView(R.id.ivCenterBg)
    ImageView ivBufferBg;
    @BindView(R.id.mIvLoading)
    GifImageView mIvLoading;
    @BindView(R.id.vvLoad)
    VideoView vvLoad;
    @BindView(R.id.mConstraintWebView)
    ConstraintLayout mConstraintWebView;
    @BindView(R.id.mIvLoadingOut)
    GifImageView mIvLoadingOut;
    @BindView(R.id.mIvLoadingBg)
    ImageView mIvLoadingBg;

    @BindView(R.id.mWebView)
    DWebView mWebView;
    @BindView(R.id.btnReflash)
    ImageView btnReflash;


    /**
     * The 60-second timer from startHideTimer; disposed in onDestroy so it cannot run after the
     * activity is gone.
     */
    private Disposable timerDisposable;
    private ExitConfirmDialog exitDialog;
    private OrgCompleteDialog completeDialog;
    /**
     * courses.get(courseIndex), set once in initData; its id is what playComplete reports.
     */
    private OrgCourseBean currentCourse;
    private int courseIndex;

    /**
     * Filled by playComplete: goldCount holds the total before the award and addGold the award
     * itself.
     */
    private int goldCount;
    private int addGold;
    /**
     * Time of the previous tap in milliseconds, used by showBottomProgressBar to spot a second tap
     * within 300 ms.
     */
    private Long lastTapTime = 0L;
    /**
     * 0 means paused and 1 means playing. 2 is a resume state that togglePlayPause handles, but no
     * code sets it.
     */
    private int playState = 0;//0: 暂停 1： 播放中
    /**
     * True between bufferingStart and bufferingEnd; while set, togglePlayPause leaves btnCenter's
     * spinning icon alone.
     */
    private boolean buffering;
    /**
     * Last progress the user dragged to, read as a percentage of duration when the drag ends.
     */
    private int seekPercent = 0;
    /**
     * True while the user drags the seek bar; progress updates and auto-hide skip their work
     * meanwhile.
     */
    private boolean dragging = false;
    /**
     * Set by showSeekDialog and cleared by seekComplete; while set, progress updates leave the
     * current-time text showing the gesture's target.
     */
    private boolean seeking = false;
    /**
     * Counts checkEyeCare calls since the controls were last shown; taps, seek gestures and resume
     * set it to 1.
     */
    private int tickCount;
    private Animation loadingAnimation;
    /**
     * Total length from refreshTotalTime, in the same units as player positions; 0 until that
     * callback, so a drag before it seeks to 0.
     */
    private long duration;
    /**
     * Offset of the current seek gesture, added to the player position when closeDialog applies
     * it.
     */
    private long seekOffset;
    private long savedTime = -1;
    /**
     * Starts at 0, so the first speed tap gives 0.5X.
     */
    private float playbackSpeed;
    /**
     * Which scale fullscreen() applies next; it flips after each call.
     */
    private boolean isFullscreen = true;
    private ImageView coverView;
    /**
     * Video width divided by height, set in playPrepareComplete.
     */
    private float aspectRatio = 0f;
    private List<OrgCourseBean> courses = new ArrayList<>();

    /**
     * Declared with throws Exception so it fits the timer's subscribe lambda; the activityContext
     * check guards the view access.
     */
    private void hideLoadingIcon(Long aLong) throws Exception {
        if (activityContext!=null){
            ivLoading.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_logic_video);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Hides the status bar for the player screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mIvLoadingBg.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);

        ImageLoader.with(this)
                .asGif()
                .load(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(ivLoading);

        // The list must be non-null and position, defaulting to 0, a valid index into it, or get
        // throws.
        courses = (List<OrgCourseBean>) getIntent().getSerializableExtra("OrgCourse");
        courseIndex = getIntent().getIntExtra("position",0);
        currentCourse = courses.get(courseIndex);

        tvVideoTitle.setText(currentCourse.getCourse_name());

        // Registers the view's surface callback, this activity as the player listener and as the
        // view's dialog handler, so the later callbacks land here.
        surfaceView.getHolder().addCallback(AppLifecycle.getInstance().getSurfaceCallback());
        AppLifecycle.getInstance().setPlayerListener(this);
        surfaceView.setDialogHandler(this);
        // Rotation run on btnCenter while buffering; linear interpolation keeps the spin at
        // constant speed.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ivLoading.setClickable(true);
        // An empty URL sets no data source.
        if (!TextUtils.isEmpty(currentCourse.getVideo_url())) {
            AppLifecycle.getInstance().setDataSource(currentCourse.getVideo_url());
        }

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are recorded; progress set by refreshCurrentProgress is ignored
                // here.
                if (fromUser) {
                    seekPercent = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Multiplying before dividing, in long arithmetic, keeps precision: a duration of
                // 200000 at 25 seeks to 50000. dragging is cleared only after the seek call.
                AppLifecycle.getInstance().seekTo(duration * seekPercent / 100);
                dragging = false;
            }
        });
    }

    /**
     * Toggles playback when eye care triggers, and onEyeCareDismissed toggles again, so a playing
     * video pauses for the prompt and resumes after it.
     */
    @Override
    public void onEyeCareTriggered() {
        super.onEyeCareTriggered();

        AppLifecycle.getInstance().getCurrentPosition();
        togglePlayPause();
    }


    /**
     * Starts the 60-second timer that hides the loading icon.
     */
    @Override
    public void onDataReady() {
        startHideTimer();
    }


    /**
     * Hides the controls on calls where tickCount is a multiple of 4: after a reset to 1, the
     * calls at 1, 2 and 3 pass and the fourth hides them. At its initial 0 the very first call
     * hides them.
     */
    @Override
    public void checkEyeCare() {
        super.checkEyeCare();
        if (tickCount % 4 == 0) {
            hideBottomProgressBar();
        }
        tickCount++;

    }

    @Override
    public void onEyeCareDismissed() {
        super.onEyeCareDismissed();
        togglePlayPause();
    }

    /**
     * Restores the center button from playState: paused shows start, anything else shows pause.
     */
    @Override
    public void bufferingEnd() {
        btnCenter.setClickable(true);
        loadingAnimation.cancel();
        buffering = false;
        if (playState == 0) {
            btnCenter.setImageResource(R.drawable.icon_start);
        } else {
            btnCenter.setImageResource(R.drawable.icon_pause);
        }
    }

    @Override
    public void bufferingProgress(int percent) {

    }

    /**
     * Shows a spinning restart icon and disables the center button so it cannot toggle playback
     * while buffering.
     */
    @Override
    public void bufferingStart() {
        btnCenter.setImageResource(R.drawable.icon_restart);
        btnCenter.startAnimation(loadingAnimation);
        btnCenter.setClickable(false);
        loadingAnimation.start();
        buffering = true;
    }

    @Override
    public void loadDataInBackground() {

    }

    private void startHideTimer() {

        // Observed on the main thread because hideLoadingIcon changes a view.
        timerDisposable = Observable.timer(60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> hideLoadingIcon(aLong));
    }


    /**
     * Called when a gesture overlay closes. If it was a seek, the offset is applied now from the
     * player's current position; the volume panel is hidden in either case.
     */
    @Override
    public void closeDialog() {
        if (seeking) {
            AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() + seekOffset);
        }
        Logger.debug(tag, clVolume.getVisibility() + "");
        clVolume.setVisibility(View.GONE);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Reports the finished course; the response gives the new total and the award, so 120 and 20
     * show as 100 plus 20 in the dialog. UPDATE_MINE is posted on RxBus after the dialog opens; on
     * error nothing is shown.
     */
    @Override
    public void playComplete() {
        CommonDTO dto = new CommonDTO(String.valueOf(currentCourse.getId()));
        send(ApiClient.getInstance().completeCourse(dto), new ApiCallback<OrgCourseEndBean>() {
            @Override
            public void onSuccess(OrgCourseEndBean data) {
                goldCount = data.getGold_count();
                addGold = data.getAdd_gold();
                goldCount -= addGold;

                showCompleteDialog();

                RxBus.getInstance().post(new RxMsgBean(RxMsgBean.UPDATE_MINE));
            }

            @Override
            public void onError(String code, String msg) {
            }
        });


    }

    /**
     * Switches the video view between two scales with a 100 ms ScaleAnimation that setFillAfter
     * keeps after it ends. With isFullscreen true the height stays and the width becomes
     * screenWidth times aspectRatio over screenHeight, pivoting on the top center; otherwise the
     * width stays and the height becomes screenHeight over screenWidth over aspectRatio, pivoting
     * on the bottom center. Each call flips isFullscreen.
     */
    public void fullscreen() {

        if (isFullscreen) {
            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen);
            float scaleXVal = (AppConfig.getScreenWidth(getThisActivity()) * aspectRatio) / (1f * AppConfig.getScreenHeight(getThisActivity()));
            float scaleYVal = 1.0f;
            ScaleAnimation animation = new ScaleAnimation(1.0f, scaleXVal, 1.0f, scaleYVal, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(100);
            animation.setFillAfter(true);
            animation.setRepeatCount(0);
            surfaceView.startAnimation(animation);
        } else {

            mBtnFullscreen.setBackgroundResource(R.drawable.icon_full_screen_no);

            float scaleXVal = 1.0f;
            float scaleYVal = (1f * (AppConfig.getScreenHeight(getThisActivity()))) / (1f * AppConfig.getScreenWidth(getThisActivity())) / aspectRatio;
            ScaleAnimation animation = new ScaleAnimation(1.0f, scaleXVal, 1.0f, scaleYVal, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(100);
            animation.setFillAfter(true);
            animation.setRepeatCount(0);
            surfaceView.startAnimation(animation);
        }
        isFullscreen = !isFullscreen;
    }

    /**
     * Passes the flag to setNeedScreenOff and restarts the idle timer; togglePlayPause passes true
     * when pausing and false when playing.
     */
    private void updateScreenOff(boolean needScreenOff) {
        setNeedScreenOff(needScreenOff);
        resetIdleTimer();
    }

    /**
     * Does nothing while dragging, so the seek bar stays under the user's finger.
     */
    public void hideBottomProgressBar() {
        if (dragging) {
            return;
        }
        layoutBottom.setVisibility(View.GONE);
        layoutTop.setVisibility(View.GONE);
        btnCenter.setVisibility(View.GONE);
    }

    @Override
    public void playError(ErrorInfo errorInfo) {

    }

    /**
     * Setting playState to 0 before the toggle starts playback. aspectRatio uses float division of
     * the video size, so 1280 by 720 gives about 1.78, and isFullscreen is forced true so
     * fullscreen() applies the width scale. If the activity is not resumed, playState 1 and
     * another toggle pause it right away.
     */
    @Override
    public void playPrepareComplete() {
        ivLoading.setVisibility(View.GONE);
        vvLoad.setVisibility(View.GONE);
        playState = 0;
        togglePlayPause();
        aspectRatio = 1f * (AppLifecycle.getInstance().getPlayer().getVideoWidth()) / (1f * (AppLifecycle.getInstance().getPlayer().getVideoHeight()));
        isFullscreen = true;
        fullscreen();
        if (!isResumed) {
            playState = 1;
            togglePlayPause();
        }
    }

    @Override
    public void refreshBufferProgress(int percent) {

    }

    /**
     * While dragging nothing is updated, so the thumb stays with the finger; during a seek gesture
     * only the bar moves. bufferPos is the value the bar shows, and the animated setProgress
     * overload needs API 24.
     */
    @Override
    public void refreshCurrentProgress(long currentPos, int bufferPos) {
        if (!dragging) {
            if (!seeking) {
                currentTv.setText(TimeFormatter.format(currentPos, "mm:ss"));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(bufferPos, true);
            } else {
                progressBar.setProgress(bufferPos);
            }
        }
    }

    /**
     * Keeps the duration for the seek-bar math in onStopTrackingTouch.
     */
    @Override
    public void refreshTotalTime(long duration) {
        this.duration = duration;
        totalTv.setText(TimeFormatter.format(duration, "mm:ss"));
    }

    @Override
    public void seekComplete() {
        seeking = false;
    }

    /**
     * Each tap shows the controls if they are hidden, restarting the hide count, or hides them if
     * they are shown. A second tap less than 300 ms after the previous one also toggles playback:
     * taps 200 ms apart show and then hide the controls, and pause or resume.
     */
    @Override
    public void showBottomProgressBar() {
        Logger.debug("屏幕点击", "1212");
        if (layoutBottom.getVisibility() == View.GONE) {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.VISIBLE);
            btnCenter.setVisibility(View.VISIBLE);

            tickCount = 1;
        } else {
            hideBottomProgressBar();
        }
        if ((System.currentTimeMillis() - lastTapTime) < 300) {
            togglePlayPause();
        }
        lastTapTime = System.currentTimeMillis();
    }

    /**
     * Shows the controls and previews the target time; the actual seek waits for closeDialog. The
     * preview is clamped at 0, so position 3000 with offset -5000 shows 00:00.
     */
    @Override
    public void showSeekDialog(long offset) {
        seeking = true;
        seekOffset = offset;
        layoutBottom.setVisibility(View.VISIBLE);
        layoutTop.setVisibility(View.VISIBLE);
        btnCenter.setVisibility(View.VISIBLE);
        tickCount = 1;
        long newPosition = AppLifecycle.getInstance().getCurrentPosition() + seekOffset;
        if (newPosition <= 0) {
            newPosition = 0;
        }
        currentTv.setText(TimeFormatter.format(newPosition, "mm:ss"));
    }

    @Override
    public void showVolumeDialog(int volumePercent, int maxVolume) {
        clVolume.setVisibility(View.VISIBLE);
        Logger.debug(tag, clVolume.getVisibility() + "");
        // The max is set before the progress because SeekBar clamps progress to its current max.
        volumeProgress.setMax(maxVolume);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            volumeProgress.setProgress(volumePercent, true);
        } else {
            volumeProgress.setProgress(volumePercent);
        }

    }

    public void showBrightnessDialog(int brightnessPercent) {

    }

    /**
     * Stops the spinner, forces a pause by setting playState to 1 before toggling, and shows the
     * confirmation dialog, built once and reused. Confirm releases the shared player and closes
     * the screen; cancel resumes by toggling from 0. Touches outside do not close it.
     */
    private void showExitDialog() {

        if (buffering) {
            loadingAnimation.cancel();
        }
        playState = 1;
        togglePlayPause();
        if (null == exitDialog) {
            exitDialog = new ExitConfirmDialog(this, R.style.dialog);
            exitDialog.setListener(new ExitConfirmDialog.ExitConfirmListener()
            {
                @Override
                public void onConfirm() {
                    AppLifecycle.getInstance().release();
                    AppLifecycle.releaseInstance();
                    finish();
                }

                @Override
                public void onCancel() {
                    playState = 0;
                    togglePlayPause();
                }
            });
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            exitDialog.setCanceledOnTouchOutside(false);
        }
        exitDialog.show();
    }

    private void showCompleteDialog() {
        // A new dialog for each completion, kept in the field so onDestroy can dismiss it.
        completeDialog = new OrgCompleteDialog(this, goldCount, addGold, () -> {
            exitAfterComplete();
        });
        completeDialog.show();
    }

    /**
     * Callback from the completion dialog: finishes the screen and then dismisses the dialog.
     */
    private void exitAfterComplete() {
        finish();
        // courseIndex is incremented after finish, and nothing reads it afterward.
        completeDialog.dismiss();
        courseIndex++;

    }

    /**
     * Acts on playState and then moves it: 0 starts the player and becomes 1, 1 pauses and becomes
     * 0. Callers that need a fixed result set playState first, as playPrepareComplete and
     * showExitDialog do. ivStatus always follows the new state, btnCenter only when not buffering.
     */
    private void togglePlayPause() {
        switch (playState) {
            case 2:
                AppLifecycle.getInstance().resume();
                playState = 1;
                if (!buffering) {
                    btnCenter.setImageResource(R.drawable.icon_pause);
                }
                ivStatus.setImageResource(R.drawable.pause);

                updateScreenOff(false);
                break;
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

                updateScreenOff(true);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Releases the shared player and its instance before super.onCreate, so state left in
        // AppLifecycle by an earlier screen is cleared before this one configures it.
        AppLifecycle.getInstance().release();
        AppLifecycle.releaseInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.d("===","onDestroy");
        // Dismissing avoids leaking the dialog's window when the activity goes away.
        if(completeDialog!=null) {
            completeDialog.dismiss();
            completeDialog = null;
        }

        // Disposing stops a pending timer from calling hideLoadingIcon after destroy.
        if(timerDisposable!=null&&!timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and goes through the exit confirmation instead of finishing
            // directly.
            case KeyEvent.KEYCODE_BACK:

                showExitDialog();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

       @Override
    public void onPause() {
        super.onPause();
        // Marks the video paused and sets the paused icons directly, matching the pause call
        // below, so the next toggle starts it again.
        playState = 0;

        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        btnCenter.setImageResource(R.drawable.icon_start);

        ivStatus.setImageResource(R.drawable.play_logic);

        AppLifecycle.getInstance().pause();
        // Applies the scale shown again: fullscreen() flips the flag, so it is flipped back first
        // and the layout stays as it was.
        isFullscreen = !isFullscreen;
        fullscreen();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the auto-hide count after returning.
        tickCount = 1;
        if (savedTime != -1) {
            System.currentTimeMillis();
        }
    }

    @OnClick({R.id.video_back, R.id.mBtnFullscreen, R.id.video_center, R.id.video_speed, R.id.ivExit, R.id.ivStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_back:
                // Restarts the hide count and rewinds by 5000 from the current position.
                tickCount = 1;
                Logger.debug("test", AppLifecycle.getInstance().getCurrentPosition() + "");
                AppLifecycle.getInstance().seekTo(AppLifecycle.getInstance().getCurrentPosition() - 5000);
                break;
            case R.id.video_center:
            case R.id.ivStatus:
                togglePlayPause();
                break;

            case R.id.video_speed:
                // Steps the speed by 0.5 and wraps above 2: from the initial 0 it goes 0.5, 1,
                // 1.5, 2, then back to 1.
                playbackSpeed += 0.5;
                if (playbackSpeed > 2f) {
                    playbackSpeed = 1;
                }
                videoSpeed.setText(playbackSpeed + "X");
                AppLifecycle.getInstance().setSpeed(playbackSpeed);
                break;
            case R.id.ivExit:
                showExitDialog();
                break;
            case R.id.mBtnFullscreen:
                fullscreen();
                break;
            default:
                break;
        }

    }

}
