/*
 * Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger). In-process, messages are
 * objects, not encoded bytes: a handler per channel receives the Dart side's calls, and send hands a message to
 * the Dart side's listener of the channel.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void send(String channel, Object message);

    interface BinaryMessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result reply);
    }
}
