/*
 * Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), which can't be had here. It holds
 * what the plug-ins use: the Dart executor (the in-process messenger between the platform and the Dart side) and
 * the platform-view registry. No Dart runs: a host (the example or a test) plays the Dart side through them.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
