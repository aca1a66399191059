/*
 * Supplies a native Android view to a Flutter screen. The constructor builds a TextView with fixed
 * text, then opens a method channel and an event channel whose names end in the view id, so each
 * instance talks over its own pair. The event sink handed over when Dart starts listening is kept
 * in a field and cleared on cancel, and getView returns the same TextView every time.
 */
package com.example.vma_edu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;

public class SingleTextureView implements PlatformView, MethodChannel.MethodCallHandler {

    //Flutter和Android端通信的东西
    private MethodChannel methodChannel;
    private EventChannel eventChannel;
    private EventChannel.EventSink eventSink;
    int viewId;

    //嵌入到Flutter端显示的原生视图
    private TextView myNativeView;

    SingleTextureView(Context context, BinaryMessenger messenger, HashMap params, int id) {
        createView(context, params);
        //初始化通道
        initChannel(messenger, id);
        viewId = id;
    }

    private void createView(Context context, HashMap params) {

        myNativeView = new TextView(context);
        myNativeView.setText("12345667890");
    }

    private void initChannel(BinaryMessenger messenger, int id) {

         // Appending the id keeps the channels of several views apart; for example, id 3 gives
         // names ending in "_single_3".
         methodChannel = new MethodChannel(messenger, "plugin.honghu.com2/ali_video_play_single_" + id);
        eventChannel =  new EventChannel(messenger, "plugin.honghu.com2/eventChannel/ali_video_play_single_" + id);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink eventSink) {
                // The parameter shadows the field of the same name, so the outer instance is named
                // explicitly to store the sink.
                SingleTextureView.this.eventSink = eventSink;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });

        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public View getView() {
        return myNativeView;
    }

    @Override
    public void dispose() {
        methodChannel = null;
        eventChannel = null;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {

    }

}
