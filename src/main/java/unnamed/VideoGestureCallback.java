/*
 * Callbacks for a video view's gestures: a touch down, seeking forward or back, and vertical
 * slides for brightness or volume, each with the half of the view the slide began on.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * The gestures a video view acts on.
 */
public interface VideoGestureCallback {
    void onDown(MotionEvent e);

    void onSeekForward(MotionEvent e1, MotionEvent e2);

    void onSeekBackward(MotionEvent e1, MotionEvent e2);

    void onBrightnessSlide(MotionEvent e1, MotionEvent e2, boolean isLeft);

    void onVolumeSlide(MotionEvent e1, MotionEvent e2, boolean isLeft);
}
