/*
 * Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart.DartExecutor), the engine's messenger.
 * Messages stay in the process: the platform side registers a handler per channel name, and the Dart side, played
 * by the host, calls invokeMethod to reach it and sets a listener to receive what the platform sends.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.EventSink> listeners = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        EventChannel.EventSink listener = listeners.get(channel);
        if (listener != null) {
            listener.success(message);
        }
    }

    /** The Dart side calls a method on a channel; with no handler on it, the call is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            // The handler runs at once on the calling thread; Flutter runs channel handlers on the
            // platform thread.
            handler.onMessage(new MethodCall(method, arguments), result);
        }
    }

    /** The Dart side's listener for what the platform sends on a channel (an event channel's events). */
    public void setListener(String channel, EventChannel.EventSink listener) {
        listeners.put(channel, listener);
    }
}
