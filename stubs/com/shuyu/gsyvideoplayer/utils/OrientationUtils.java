/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer, not served), which turns a player's
 * screen with the device. The app only keeps a field of it that nothing sets, and calls these two members on it
 * when it is set; no player of the app turns with the device, so they have nothing to do.
 */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
    /** Stops following the device's turns. */
    public void releaseListener() {
    }

    /** Turns the screen back upright after a full-screen video. */
    public void backToProtVideo() {
    }
}
