/*
 * Extends a GSY standard player with its own layout, a loading animation in its own thumbnail, a
 * five-second back button and a speed toggle. The changeUiTo* overrides decide which controls show
 * in each player state. They share hideStage, so the first switch to playing after a preparing
 * phase starts with the top and bottom bars hidden. An optional task view, set through
 * setTvTaskView, is hidden while preparing and shown again when playing or on error.
 */
package com.zalvolin.code.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalvolin.code.ai21.R;

import moe.codeest.enviews.ENDownloadView;

import unnamed.ToastUtils;

public class VmaVideoPlayer extends StandardGSYVideoPlayer {
    public ImageView thumbImage;
    public TextView backButton;
    public TextView speedButton;
    /**
     * 任务的viewGroup
     */
    public View tvTaskView;
    /**
     * 播放速度
     */
    public float playSpeed = 1.0f;
    /**
     * 准备播放时置为2，开始播放后隐藏顶部栏和底部栏并重置为-1
     */
    public int hideStage = -1;
    /**
     * Time of the last accepted back-button click, in epoch milliseconds. Zero means no click yet.
     */
    public long lastClickTime = 0;

    public VmaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VmaVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Runs after the base init, so the views from the layout returned by getLayoutId already
        // exist for findViewById.
        initViews();
    }

    /**
     * 初始化
     */
    public final void initViews() {
        thumbImage = findViewById(R.id.thumbImage);

        backButton = findViewById(R.id.video_back);
        speedButton = findViewById(R.id.video_speed);
        backButton.setOnClickListener(v -> seekBackward(v));
        speedButton.setOnClickListener(v -> toggleSpeed(v));

        // Glide loads the loading drawable into the thumbnail. changeUiToPreparingShow shows that
        // thumbnail, and the playing and error states hide it.
        Glide.with(getContext())
                .load(R.drawable.loading)
                .into(thumbImage);

    }

    /**
     * 向后5秒
     */
    private void seekBackward(View view) {
        if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
            ToastUtils.show(getContext(), "当前播放已结束");
        }
        long currentTime = System.currentTimeMillis();

        // Debounce: a click within 1000 ms of the last accepted click is dropped. The first click
        // is always accepted and starts the window.
        if (this.lastClickTime == 0) {
            this.lastClickTime = currentTime;
        } else {
            if (currentTime - this.lastClickTime <= 1000) {
                return;
            }
            this.lastClickTime = currentTime;
        }
        long currentPosition = getCurrentPositionWhenPlaying();
        // Positions up to 5000 ms seek to 1 ms, just after the start. Otherwise the player steps
        // back 5 seconds, so 12000 goes to 7000.
        if (currentPosition <= 5000 && currentPosition > 0) {
            seekTo(1L);
        } else {
            seekTo(currentPosition - 5000);
        }
        // Restarting the dismiss timer keeps the controls on screen for a full period after the
        // tap.
        startDismissControlViewTimer(); // 重新设置定时器
    }

    /**
     * 切换播放速度
     */
    private void toggleSpeed(View view) {
        // Cycles through 1.0, 1.5 and 2.0, then back to 1.0. Halves are exact in float, so the
        // equality test matches.
        if (this.playSpeed == 2.0f) {
            this.playSpeed = 1.0f;
        } else {
            this.playSpeed += 0.5f;
        }
        this.speedButton.setText(this.playSpeed + "X");
        this.setSpeedPlaying(this.playSpeed, false);
        ToastUtils.show(getContext(), "已为您切换播放速度为：" + this.playSpeed + "X");
        startDismissControlViewTimer(); // 重新设置定时器
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aliplayer;
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Arms the one-shot hide only when none is pending, so repeated preparing calls leave the
        // stage at 2.
        if (hideStage == -1) {
            hideStage = 2;
        }
        thumbImage.setVisibility(View.VISIBLE);
        if (this.tvTaskView != null) {
            this.tvTaskView.setVisibility(View.INVISIBLE);
        }
        mIsTouchWigetFull = false;
    }

    @Override
    public void changeUiToPlayingShow() {
        // The top bar is made visible first. When hideStage is 2, it is hidden again at once along
        // with the bottom bar, and the stage resets to -1. Later playing calls then show the bars
        // and the start button normally.
        setViewShowState(mTopContainer, VISIBLE);
        if (hideStage == 2) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);

            hideStage = -1;
        } else {
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        thumbImage.setVisibility(View.INVISIBLE);
        if (this.tvTaskView != null) {
            this.tvTaskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        thumbImage.setVisibility(View.INVISIBLE);
        if (this.tvTaskView != null) {
            this.tvTaskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToCompleteShow() {
        // Unlike the playing state, completion always shows the top bar, the start button and the
        // base thumbnail layout, and hides the bottom bar. It does not touch this class's
        // thumbImage or the task view.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    public void setTvTaskView(View tvTaskView) {
        this.tvTaskView = tvTaskView;
    }
}
