package unnamed;

/**
 * What a screen hears from its AudioPlayer.
 */
public interface PlaybackListener {
    /** One of AudioPlayer's STATE_ constants. */
    void onStateChanged(int state);

    /**
     * Times are in milliseconds, as int.
     */
    void onDurationChanged(int durationMs);

    void onPositionChanged(int positionMs);

    void onPlaybackCompleted();
}
