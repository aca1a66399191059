package unnamed;

import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.VidAuth;

/**
 * The app's one video player: wraps the Aliyun player and tells the screen's VideoPlayerListener what it does.
 * A screen takes it with getInstance() and lets it go with releaseInstance(), so the next screen gets a fresh
 * player. Setting a source prepares it; the listener hears playPrepareComplete once it can start.
 */
public class AppLifecycle {
    private static AppLifecycle instance;
    private final AliPlayer player;
    private VideoPlayerListener listener;

    private AppLifecycle() {
        player = AliPlayerFactory.createAliPlayer(AppContextManager.getInstance().getContext());
        player.setOnPreparedListener(() -> {
            if (listener != null) {
                listener.refreshTotalTime(player.getDuration());
                listener.playPrepareComplete();
            }
        });
        player.setOnInfoListener((position, buffered) -> {
            if (listener != null) {
                long duration = player.getDuration();
                listener.refreshBufferProgress(duration > 0 ? (int) (buffered * 100 / duration) : 0);
                // The screens show the second figure on their 0-100 progress bars: the share played.
                listener.refreshCurrentProgress(position, duration > 0 ? (int) (position * 100 / duration) : 0);
            }
        });
        player.setOnCompletionListener(() -> {
            if (listener != null) listener.playComplete();
        });
        player.setOnErrorListener(errorInfo -> {
            if (listener != null) listener.playError(errorInfo);
        });
        player.setOnSeekCompleteListener(() -> {
            if (listener != null) listener.seekComplete();
        });
    }

    public static synchronized AppLifecycle getInstance() {
        if (instance == null) {
            instance = new AppLifecycle();
        }
        return instance;
    }

    /** Releases the player, if there is one, so the next getInstance() makes a new one. */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public AliPlayer getPlayer() {
        return player;
    }

    /** Shows the video on the SurfaceView whose holder this is added to. */
    public SurfaceHolder.Callback getSurfaceCallback() {
        return new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        };
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String url) {
        player.setDataSource(url);
        player.prepare();
    }

    public void setDataSource(VidAuth vidAuth) {
        player.setDataSource(vidAuth);
        player.prepare();
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public void start() {
        player.start();
    }

    /** Goes on after a pause. */
    public void resume() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    /**
     * Plays the video again from its start: the source is prepared anew, and the listener hears
     * playPrepareComplete, on which the screens start it.
     */
    public void replay() {
        player.stop();
        player.prepare();
    }

    public void seekTo(long ms) {
        player.seekTo(ms);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        listener = null;
        player.release();
    }
}
