package com.zalvolin.code;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of android-gif-drawable, whose decoder is an Android native library: a GIF resource opens
 * as one of 8x8 pixels that plays for a second. Every test host has it (robolectric.properties).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifHost {
    /**
     * Left empty because the class's own static setup would load the native library, which a JVM
     * host lacks.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * No handle is opened here, so the ptr the getters receive is never read.
     */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return 8;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return 8;
    }

    @Implementation
    protected static int getDuration(long ptr) {
        // The duration is in milliseconds: 1000 is the one second of play.
        return 1000;
    }
}
