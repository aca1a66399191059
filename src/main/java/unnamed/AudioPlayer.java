package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one sound (a file or a URL) and tells its listener the state, the duration and, while playing, the
 * position. setDataSource prepares and reports STATE_PREPARED, then the caller starts; play(url) starts by itself.
 */
public class AudioPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_COMPLETED = 5;
    private static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlaybackListener listener;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && state == STATE_PLAYING) {
                if (listener != null) listener.onPositionChanged(player.getCurrentPosition());
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        reset();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            if (listener != null) listener.onDurationChanged(mp.getDuration());
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            setState(STATE_COMPLETED);
            if (listener != null) listener.onPlaybackCompleted();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_STOPPED);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_STOPPED);
        }
    }

    /** Plays the sound at url from its start as soon as it is ready. */
    public void play(String url) {
        setDataSource(url);
        startWhenPrepared = true;
    }

    public void start() {
        if (player != null && (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            player.start();
            setState(STATE_PLAYING);
            handler.post(tick);
        }
    }

    /** Goes on after a pause. */
    public void resume() {
        start();
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            handler.removeCallbacks(tick);
            setState(STATE_PAUSED);
        }
    }

    public void stop() {
        if (player != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            player.stop();
            handler.removeCallbacks(tick);
            setState(STATE_STOPPED);
        }
    }

    public void seekTo(int ms) {
        if (player != null && state != STATE_IDLE && state != STATE_STOPPED) {
            player.seekTo(ms);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Drops the current sound; the player can take another. */
    public void reset() {
        handler.removeCallbacks(tick);
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    public void release() {
        reset();
        listener = null;
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) listener.onStateChanged(state);
    }
}
