/*
 * A SurfaceView that feeds its touch events to a GestureDetector driven by a VideoGestureListener,
 * which calls back into this view for presses, seeks and slides. Each callback forwards to an
 * optional VideoPlayerListener. A press shows the bottom progress bar, and seeks ask for a
 * 3-second forward or backward seek dialog. A vertical slide changes music volume when
 * adjustVolume is on, and lifting the finger closes the dialog.
 */
package com.zalvolin.code.common.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import unnamed.AppInitializer;
import unnamed.VideoGestureCallback;
import unnamed.VideoGestureListener;
import unnamed.VideoPlayerListener;

public class VmaVideoView extends SurfaceView implements VideoGestureCallback {
    public GestureDetector gestureDetector;
    public VideoGestureListener gestureListener;
    public VideoPlayerListener dialogHandler;
    /**
     * Volume slides only take effect while this is true; it is false by default.
     */
    public boolean adjustVolume = false;
    public Context context;

    public VmaVideoView(Context context) {
        super(context);
        this.context = context;
        initGesture();
    }

    public VmaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGesture();
    }

    public VmaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initGesture();
    }

    /**
     * 处理手势
     */
    public final void initGesture() {
        // This view is passed twice to the listener. The listener is created before the detector
        // that wraps it.
        gestureListener = new VideoGestureListener(this, this);
        gestureDetector = new GestureDetector(this.context, gestureListener);
    }

    @Override
    public void onDown(MotionEvent e) {
        if (this.dialogHandler != null){
            this.dialogHandler.showBottomProgressBar();
        }
    }

    @Override
    public void onSeekForward(MotionEvent e1, MotionEvent e2) {
        /**
         * 快进3秒
         */
        if (this.dialogHandler != null){
            this.dialogHandler.showSeekDialog(3000L);
        }
    }

    @Override
    public void onSeekBackward(MotionEvent e1, MotionEvent e2) {
        /**
         * 快退3秒
         */
        if (this.dialogHandler != null){
            this.dialogHandler.showSeekDialog(-3000L);
        }
    }

    @Override
    public void onBrightnessSlide(MotionEvent e1, MotionEvent e2, boolean isLeft) {
    }

    @Override
    public void onVolumeSlide(MotionEvent e1, MotionEvent e2, boolean isLeft) {
        /**
         * 调节声音
         */
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Pixels of drag per volume step. A view 1500 px tall with a maximum volume of 15 gives
        // 100.
        int offsetPerScroll = getHeight() / maxVol;
        // Moves at most one step per call. An upward drag (e1 below e2) of more than one step adds
        // 1, a downward drag of more than one step subtracts 1, and anything smaller keeps the
        // current volume.
        int index = currentVol + (e1.getY() - e2.getY() > offsetPerScroll ? 1 : (e1.getY() - e2.getY() + offsetPerScroll < 0) ? -1 : 0);
        if (AppInitializer.isVolumeDisabled()) {
            return;
        }
        if (this.isAdjustVolume()) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            this.dialogHandler.showVolumeDialog(index, maxVol);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP is handled before the detector so the dialog closes when the finger lifts. The
        // detector's result is what reports whether the event was consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) { // 手在屏幕上抬或者离开的时候
            this.onActionUp(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void onActionUp(MotionEvent event) {
        if (this.dialogHandler != null){
            this.dialogHandler.closeDialog();
        }
    }

    public Context getThisContext() {
        return this.context;
    }

    public void setDialogHandler(VideoPlayerListener handler) {
        this.dialogHandler = handler;
    }

    public boolean isAdjustVolume() {
        return this.adjustVolume;
    }

    public void setAdjustVolume(boolean adjustVolume) {
        this.adjustVolume = adjustVolume;
    }
}
