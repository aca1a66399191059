/*
 * Stand-in for Flutter's PluginRegistry (io.flutter.plugin.common.PluginRegistry) of the old embedding: the
 * registrar through which a host registers a plug-in gives the messenger.
 */
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();
    }
}
