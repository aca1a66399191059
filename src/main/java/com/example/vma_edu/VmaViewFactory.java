package com.example.vma_edu;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

/**
 * Makes the web view for the platform view type "plugin.zalvolin.com/view"; the Dart side's creation
 * parameters carry the page's url and the token.
 */
public class VmaViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;

    public VmaViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The Dart side must pass a map as creation parameters; any other type throws
        // ClassCastException here.
        return new VmaWebView(context, messenger, (HashMap) args, viewId);
    }
}
