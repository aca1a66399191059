/*
 * Runs the plug-in under Robolectric and prints what comes back instead of asserting it, so the
 * flow can be watched by hand. main() lets the single test run as a plain program, printing each
 * failure's trace and exiting with 0 on success or 1 otherwise. run() exercises the player channel
 * first and then the platform view, printing the reply, the view's class and the URL the view last
 * loaded.
 */
package com.example.vma_edu;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/**
 * The Flutter host's part for the plug-in (README): attaches VmaPlugin to the engine stand-in, calls the
 * "player" channel and creates the platform view "plugin.zalvolin.com/view" with a url and a token
 * (-Durl=..., -Dtoken=...), as the Dart side would.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    public static void main(String[] args) {
        // Request.method selects only run, and the class's runner annotation still applies, so
        // Robolectric provides the Android environment.
        Result result = new JUnitCore().run(Request.method(PluginExample.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        FlutterEngine engine = new FlutterEngine();
        new VmaPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine));
        engine.getDartExecutor().invokeMethod("player", "getPlatformVersion", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("player.getPlatformVersion: " + result);
            }

            @Override
            public void notImplemented() {
                System.out.println("player.getPlatformVersion: not implemented");
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // Without the -D flags, the built-in url and token are used.
        params.put("url", System.getProperty("url", "https://course.example/scratch/index.html"));
        params.put("token", System.getProperty("token", "tk-demo-student"));
        // View id 0 is passed here; the id also names the view's own channels, as VmaPluginTest's
        // channel names show.
        PlatformView view = engine.getPlatformViewRegistry()
                .create(RuntimeEnvironment.getApplication(), "plugin.zalvolin.com/view", 0, params);
        // Casting to WebView lets Robolectric's shadow report the URL the view last loaded.
        System.out.println("platform view " + view.getView().getClass().getSimpleName() + " loads "
                + shadowOf((WebView) view.getView()).getLastLoadedUrl());
    }
}
