/*
 * Stand-in for Flutter's EventChannel (io.flutter.plugin.common.EventChannel). As in Flutter, the Dart side starts
 * and stops the stream by calling "listen" and "cancel" on the channel; the events the platform gives its sink go
 * to the Dart side's listener of the channel, until it cancels or listens again.
 */
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    /** The sink of the Dart side's last "listen"; "cancel" ends it, and a sink no longer current sends nothing. */
    private volatile EventSink current;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (call, reply) -> {
            if ("listen".equals(call.method)) {
                // A second listen replaces the sink without calling onCancel first, unlike
                // Flutter, which cancels the old stream.
                current = new EventSink() {
                    @Override
                    public void success(Object event) {
                        if (current == this) {
                            messenger.send(name, event);
                        }
                    }
                };
                handler.onListen(call.arguments, current);
                reply.success(null);
            } else if ("cancel".equals(call.method)) {
                current = null;
                handler.onCancel(call.arguments);
                reply.success(null);
            } else {
                reply.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
