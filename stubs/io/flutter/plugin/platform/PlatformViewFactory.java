/*
 * Stand-in for Flutter's PlatformViewFactory (io.flutter.plugin.platform.PlatformViewFactory): makes the platform
 * view for a view id from the creation arguments the Dart side passes (in-process, the objects themselves).
 */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
