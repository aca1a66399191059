/*
 * Stand-in for Flutter's PlatformView (io.flutter.plugin.platform.PlatformView): an Android view that a Flutter
 * screen embeds.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
