package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns drags on a video view into gestures: a sideways drag seeks, an up-and-down one on the left half sets
 * the brightness and on the right half the volume. A drag keeps the kind it started with.
 */
public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int NONE = 0, SEEK = 1, BRIGHTNESS = 2, VOLUME = 3;
    private final View view;
    private final VideoGestureCallback callback;
    private int mode = NONE;

    public VideoGestureListener(View view, VideoGestureCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mode = NONE;
        callback.onDown(e);
        // Returning true claims the gesture, so the scrolls after it are reported.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            return false;
        }
        // The half is judged from where the drag began, not from where the finger is now.
        boolean isLeft = e1.getX() < view.getWidth() / 2f;
        if (mode == NONE) {
            // Fixed by the first scroll step only; a tie counts as sideways.
            mode = Math.abs(distanceX) >= Math.abs(distanceY) ? SEEK : isLeft ? BRIGHTNESS : VOLUME;
        }
        if (mode == SEEK) {
            // distanceX is the old x minus the new one, so negative means the finger moved right,
            // which seeks forward.
            if (distanceX < 0) {
                callback.onSeekForward(e1, e2);
            } else {
                callback.onSeekBackward(e1, e2);
            }
        } else if (mode == BRIGHTNESS) {
            callback.onBrightnessSlide(e1, e2, isLeft);
        } else {
            callback.onVolumeSlide(e1, e2, isLeft);
        }
        return true;
    }
}
