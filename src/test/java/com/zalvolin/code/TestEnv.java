package com.zalvolin.code;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.HashMap;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The tests' shared setup: the server stand-in, and requests that run at once on the test's thread. */
public final class TestEnv {
    private TestEnv() {
    }

    /** The running server stand-in with its seed data; requests the app sends run synchronously. */
    public static Backend server() throws IOException {
        Backend backend = Backend.start();
        backend.reset();
        // The io scheduler becomes the trampoline, so a request runs on the subscribing thread
        // before subscribe returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // FileProvider keeps the storage folders it first saw; each test has folders of its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        playsMedia();
        return backend;
    }

    /**
     * The host's media player reads a sound's length from its file, as Android's does (Robolectric's knows none):
     * a wav's, from its header, at a path, an address or a raw resource's android.resource:// URI.
     */
    public static void playsMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(TestEnv::lengthOf);
    }

    /** The length a sound's wav header gives; null when it has none. */
    public static ShadowMediaPlayer.MediaInfo lengthOf(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = name.startsWith("android.resource:") ? RuntimeEnvironment.getApplication().getResources()
                .openRawResource(Integer.parseInt(Uri.parse(name).getLastPathSegment()))
                : name.contains("://") ? new URL(name).openStream() : new FileInputStream(name)) {
            // The 44-byte wav header holds the byte rate at offset 28 and the data size at offset
            // 40. Length in ms is size * 1000 / rate, so 88200 bytes at 44100 B/s give 2000 ms.
            // The 1000L keeps the product in long.
            ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
            return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
        } catch (IOException | RuntimeException e) {
            // Null when the header is short, unreadable or has a zero rate: a short read or
            // division by zero throws a RuntimeException.
            return null;
        }
    }

    /** Runs what the main thread has been handed. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, for timers and delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
