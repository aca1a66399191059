/*
 * Stand-in for Flutter's platform-view registry (io.flutter.plugin.platform.PlatformViewRegistry) with the part of
 * the engine's platform-views controller that creates a view: a plug-in registers a factory per view type, and the
 * Dart side, played by the host, asks for a view of that type with an id and creation arguments.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformView create(Context context, String viewTypeId, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("no platform view factory for " + viewTypeId);
        }
        return factory.create(context, viewId, args);
    }
}
