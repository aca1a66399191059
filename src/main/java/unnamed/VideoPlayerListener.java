package unnamed;

import com.aliyun.player.bean.ErrorInfo;

/**
 * What a video screen hears from the player (AppLifecycle) and from its video view's gestures (VmaVideoView).
 */
public interface VideoPlayerListener {
    void playPrepareComplete();

    void playComplete();

    void playError(ErrorInfo errorInfo);

    void seekComplete();

    void bufferingStart();

    void bufferingEnd();

    void bufferingProgress(int percent);

    void refreshBufferProgress(int percent);

    void refreshCurrentProgress(long currentPos, int progress);

    void refreshTotalTime(long duration);

    void showBottomProgressBar();

    /**
     * offsetMs is how far the seek would move, in milliseconds.
     */
    void showSeekDialog(long offsetMs);

    /**
     * volume is on the scale 0 to maxVolume.
     */
    void showVolumeDialog(int volume, int maxVolume);

    void closeDialog();
}
