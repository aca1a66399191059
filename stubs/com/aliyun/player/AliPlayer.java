/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which can't be had here. It renders nothing: a video
 * "plays" by advancing its position on the main looper, at the set speed, up to the source's duration, firing
 * the prepared, info (position), seek, completion and error listeners as the SDK does, so that Robolectric's
 * clock drives it. The duration comes from the source: a VidAuth's play auth carries the video's meta data and
 * its expiry (base64 JSON, as the VOD service's play auth does), a URL's from the platform's media metadata or,
 * where that has none, from the movie header of the mp4 file the URL or path names.
 */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class AliPlayer {
    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    /** The playing position, in ms, each tick. */
    public interface OnInfoListener {
        void onInfo(long currentPosition, long bufferedPosition);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    private static final long TICK_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnSeekCompleteListener onSeekComplete;
    private VidAuth vidAuth;
    private String url;
    private long duration;
    private long position;
    private long lastTick;
    private float speed = 1f;
    private boolean loop;
    private boolean prepared;
    private boolean playing;
    private int videoWidth;
    private int videoHeight;
    private final Runnable tick = this::tick;

    AliPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setDataSource(VidAuth source) {
        stop();
        vidAuth = source;
        url = null;
    }

    public void setDataSource(String source) {
        stop();
        url = source;
        vidAuth = null;
    }

    /**
     * The holder is ignored and nothing is drawn on it in this stub, unlike the Aliyun SDK, which
     * renders the video's frames onto the surface given here.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    /** Reads the source's duration and size, then reports prepared (or an error) on the main looper. */
    public void prepare() {
        ErrorInfo error = null;
        try {
            if (vidAuth != null) {
                JSONObject auth = new JSONObject(new String(Base64.decode(vidAuth.getPlayAuth(), Base64.DEFAULT), "UTF-8"));
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                long expire = iso.parse(auth.getJSONObject("AuthInfo").getString("ExpireTime")).getTime();
                if (expire < System.currentTimeMillis()) {
                    error = new ErrorInfo(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME, "播放凭证已过期");
                }
                JSONObject meta = auth.getJSONObject("VideoMeta");
                duration = (long) (meta.getDouble("Duration") * 1000);
                videoWidth = meta.optInt("Width", 1280);
                videoHeight = meta.optInt("Height", 720);
            } else if (url != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(url, new HashMap<>());
                String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = length != null ? Long.parseLong(length) : mp4Duration(url);
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoWidth = w == null ? 1280 : Integer.parseInt(w);
                videoHeight = h == null ? 720 : Integer.parseInt(h);
            } else {
                error = new ErrorInfo(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_NOAUTHINFO, "没有播放源");
            }
        } catch (Exception e) {
            error = new ErrorInfo(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_NOAUTHINFO, "无法读取播放源: " + e.getMessage());
        }
        ErrorInfo failure = error;
        handler.post(() -> {
            if (failure != null) {
                if (onError != null) onError.onError(failure);
                return;
            }
            prepared = true;
            position = Math.min(position, duration);
            if (onPrepared != null) onPrepared.onPrepared();
        });
    }

    /** The length in ms that an mp4's movie header (the mvhd box inside moov) gives. */
    private static long mp4Duration(String source) throws IOException {
        try (DataInputStream in = new DataInputStream(source.contains("://") ? new URL(source).openStream() : new FileInputStream(source))) {
            while (true) {
                int size = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                String box = new String(type, "US-ASCII");
                if (box.equals("mvhd")) {
                    int version = in.readInt() >>> 24;
                    in.readFully(new byte[version == 1 ? 16 : 8]);
                    long timescale = in.readInt() & 0xffffffffL;
                    long length = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return length * 1000 / timescale;
                } else if (!box.equals("moov")) {
                    in.readFully(new byte[size - 8]);
                }
            }
        }
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (playing) {
            advance();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long ms) {
        if (playing) {
            advance();
        }
        position = Math.max(0, prepared ? Math.min(ms, duration) : ms);
        handler.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
    }

    public void setSpeed(float speed) {
        if (playing) {
            advance();
        }
        this.speed = speed;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onCompletion = null;
        onError = null;
        onInfo = null;
        onSeekComplete = null;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (playing) {
            advance();
        }
        return position;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position = Math.min(duration, position + (long) ((now - lastTick) * speed));
        lastTick = now;
    }

    private void tick() {
        if (!playing) {
            return;
        }
        advance();
        if (onInfo != null) onInfo.onInfo(position, duration);
        if (position >= duration) {
            if (loop) {
                position = 0;
            } else {
                playing = false;
                if (onCompletion != null) onCompletion.onCompletion();
                return;
            }
        }
        handler.postDelayed(tick, TICK_MS);
    }
}
