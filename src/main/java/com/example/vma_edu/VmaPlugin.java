package com.example.vma_edu;

import android.os.Build;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Opens the "player" method channel and registers the factory that creates a VmaWebView for each
 * platform view.
 */
public class VmaPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;

    public VmaPlugin() {

    }


    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "player");
        channel.setMethodCallHandler(this);

        // This view type string must match the viewType used on the Dart side. Otherwise no
        // VmaWebView is created.
        flutterPluginBinding
                .getPlatformViewRegistry()
                .registerViewFactory("plugin.zalvolin.com/view", new VmaViewFactory(flutterPluginBinding.getBinaryMessenger()));

    }


    /**
     * Registration path for the older embedding. It sets up only the "player" channel and
     * registers no view factory.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "player");
        channel.setMethodCallHandler(new VmaPlugin());
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("VmaWebView", "onMethodCall2:" + call.method);
        // Only getPlatformVersion is answered; every other method is reported as not implemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else {
            result.notImplemented();
        }
    }


    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
