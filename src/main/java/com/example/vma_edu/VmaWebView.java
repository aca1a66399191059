/*
 * Hosts a WebView inside a Flutter widget and links the page to Dart over two channels private to
 * one view id. On construction it loads the "url" parameter, keeps "token", and opens a
 * MethodChannel and an EventChannel whose names end in the view id. Once Dart starts listening on
 * the event channel, a bridge object is injected as "android" and the page is reloaded; page calls
 * to it become maps sent through the event sink on the main thread. Dart answers by invoking
 * "doJsCallBack", which runs a named JavaScript function in the page, and dispose detaches both
 * channels and destroys the WebView.
 */
package com.example.vma_edu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;

public class VmaWebView implements PlatformView, MethodChannel.MethodCallHandler {

    public static final String TAG = "VmaWebView";

    private WebView mWebView;
    private MethodChannel methodChannel;

    private EventChannel eventChannel;
    private EventChannel.EventSink eventSink;
    /**
     * Bound to the main looper. The bridge's methods run on the WebView's JavaScript thread, and
     * this handler hands each event-sink call back to the main thread, where Flutter channel
     * messages must be sent.
     */
    private Handler uiThreadHandler = new Handler( Looper.getMainLooper() );

    /**
     * Static, so all instances share it: creating a second view overwrites the token the first one
     * stored.
     */
    private static String token;
    int viewId = 0;


    /**
     * params must hold non-null "url" and "token" entries, or createView throws on toString(). The
     * WebView is created before the channels because onListen dereferences mWebView.
     */
    VmaWebView(Context context, BinaryMessenger binaryMessenger, HashMap params, int id){
        createView(context,params);

        initChannel(binaryMessenger,id);

        viewId = id;
    }

    private void createView (Context context,HashMap params){
        mWebView = new WebView( context );
        initSetting(mWebView);

        String url = params.get("url").toString();
        token = params.get("token").toString();
        Log.i("===","url:" + url);
        mWebView.loadUrl(url);
    }

    public void initSetting(WebView webView){
        WebSettings webSettings =  webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);//设置WebView属性,支持js
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setBuiltInZoomControls(true);//支持手势缩放

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// true 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Points the app cache at a private "webview" directory in the app's data area; getDir
        // creates it on first use.
        webSettings.setAppCachePath(
                webView.getContext().getApplicationContext()
                        .getDir("webview",Context.MODE_PRIVATE).getPath());

        webView.setInitialScale(100);//缩放比例100%
        webView.setScaleX(1.0f);
        webView.setScaleY(1.0f);
        webSettings.setTextZoom(100);
    }

    /**
     * Builds a javascript: URL and loads it, which runs the call in the current page. data is
     * pasted verbatim between the parentheses, so it must already be JavaScript source. For
     * example, method "onToken" with data "'abc'" runs onToken('abc'), and an empty data string
     * gives onToken(). Any exception from loadUrl is swallowed.
     */
    private void doJsCallBack(String methodName,String data){
        try {
            if(mWebView != null){
                mWebView.loadUrl("javascript:" + methodName + "(" + data + ")");
            }
        } catch (Exception e) {}
    }

    private void initChannel(BinaryMessenger binaryMessenger, int id) {
        // View id 3 yields "plugin.zalvolin.com/webview_single_3", and the Dart side must build
        // the same name to reach this view.
        methodChannel = new MethodChannel(binaryMessenger, "plugin.zalvolin.com/webview_single_" + id);

        eventChannel = new EventChannel(binaryMessenger,"plugin.zalvolin.com/eventChannel/webview_single_" + id);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The sink stays in this field until onCancel clears it; sends through it happen
                // only via uiThreadHandler.
                VmaWebView.this.eventSink = events;

                //Flutter 端开始监听后再注入 JS 接口，注入的接口在页面重新加载后才可见
                mWebView.addJavascriptInterface(new TempJavascriptInterface(mWebView,eventSink,uiThreadHandler),"android");
                mWebView.reload();
                Log.d(TAG, "EventChannel setStreamHandler");
            }

            @Override
            public void onCancel(Object arguments) {
                VmaWebView.this.eventSink = null;
            }
        });


        methodChannel.setMethodCallHandler(this);
    }


    @Override
    public View getView() {
        return mWebView;
    }

    @Override
    public void dispose() {
        // Handlers are cleared before the WebView is destroyed, so later channel messages are no
        // longer dispatched to this view.
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        mWebView.destroy();
        methodChannel = null;
        eventChannel = null;
    }

    /**
     * Only "doJsCallBack" is handled, reading the "method" and "data" arguments from the call's
     * map. For example, {method: "onToken", data: "'abc'"} runs onToken('abc') in the page. Other
     * method names are logged and otherwise ignored.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG,"onMethodCall1:" + call.method + " arguments:" + call.arguments);

        if("doJsCallBack".equals(call.method)){
            doJsCallBack(call.argument("method"),call.argument("data"));
        }
    }


    /**
     * The bridge exposed to page JavaScript as "android". Each method logs, then checks whether a
     * sink was present at construction. If so, it posts a main-thread task that builds a HashMap
     * with "method" set to the call's name plus its arguments and emits it with eventSink.success.
     * With no sink, the call is only logged.
     */
    private static class TempJavascriptInterface implements ScratchJSBridge {

        WebView cachedWebView;
        EventChannel.EventSink eventSink;
        Handler uiHandler;

        public TempJavascriptInterface(WebView webView,EventChannel.EventSink eventSink,Handler handler){
            this.cachedWebView = webView;
            this.eventSink = eventSink;
            this.uiHandler = handler;
        }

        @Override
        @JavascriptInterface
        public void getToken(String callBackMethod){
            Log.i(TAG, "getToken:" + callBackMethod);

            if(eventSink != null){
                // @JavascriptInterface methods are invoked on a WebView background thread, so the
                // send is posted to the main looper. The lambda captures the argument values at
                // call time.
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","getToken");
                    result.put("callBackMethod",callBackMethod);
                    eventSink.success(result);
                });
            }
        }

        @Override
        @JavascriptInterface
        public void postMessage(String gameToken){
            Log.i(TAG, "postMessage:" + gameToken);

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","postMessage");
                    eventSink.success(result);
                });
            }
        }


        @Override
        @JavascriptInterface
        public void sendUploadScratchFailureEvent(){
            Log.i(TAG, "sendUploadScratchFailureEvent");

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","sendUploadScratchFailureEvent");
                    eventSink.success(result);
                });
            }
        }

        @Override
        @JavascriptInterface
        public void hideLoading(){
            Log.i(TAG, "hideLoading");

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","hideLoading");
                    eventSink.success(result);
                });
            }
        }


        @Override
        @JavascriptInterface
        public void saveSb3(String playgroundModel,String sb3Url,String projectName,String sectionId,String callBackMethod){
            Log.i(TAG, "saveSb3");

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","saveSb3");
                    result.put("playgroundModel",playgroundModel);
                    // sb3Url goes out under the key "base64", so Dart must read that key for
                    // saveSb3 events.
                    result.put("base64",sb3Url);
                    result.put("projectName",projectName);
                    result.put("sectionId",sectionId);
                    result.put("callBackMethod",callBackMethod);
                    eventSink.success(result);
                });
            }
        }

        @Override
        @JavascriptInterface
        public void submitSb3(String type, String sb3Url, String stageUrl,String projectName ,String callBackMethod){
            Log.i(TAG, "submitSb3");

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","submitSb3");
                    result.put("actionType",type);
                    result.put("sb3Url",sb3Url);
                    result.put("stageUrl",stageUrl);
                    result.put("projectName",projectName);
                    result.put("callBackMethod",callBackMethod);
                    eventSink.success(result);
                });
            }
        }

        @Override
        @JavascriptInterface
        public void submitSb3_2(String type, String sb3Url, String stageUrl,String projectName,String sectionId, String callBackMethod){
            Log.i(TAG, "submitSb3_2");

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","submitSb3_2");
                    result.put("actionType",type);
                    result.put("sb3Url",sb3Url);
                    result.put("stageUrl",stageUrl);
                    result.put("projectName",projectName);
                    result.put("sectionId",sectionId);
                    result.put("callBackMethod",callBackMethod);
                    eventSink.success(result);
                });
            }
        }


        /**
         * 选择文件
         * @param callbackMethod web端回调的方法名
         * @param type 文件类型
         */
        @Override
        @JavascriptInterface
        public void openFile(String callbackMethod,String type){
            Log.i(TAG, "openFile");

            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","openFile");
                    // The key is lowercase-b "callbackMethod" here, unlike the "callBackMethod"
                    // key used by the other events.
                    result.put("callbackMethod",callbackMethod);
                    result.put("type",type);
                    eventSink.success(result);
                });
            }
        }

        /**
         * 下一节课
         * @param sb3Url sb3地址
         * @param callBackMethod web端回调的方法名
         */
        @Override
        @JavascriptInterface
        public void toNextLesson(String sb3Url,String callBackMethod){
            Log.i(TAG,"toNextLesson");
            if(eventSink != null){
                uiHandler.post(() -> {
                    HashMap result = new HashMap();
                    result.put("method","toNextLesson");
                    result.put("sb3url",sb3Url);
                    result.put("callBackMethod",callBackMethod);
                    eventSink.success(result);
                });
            }
        }
    }
}
