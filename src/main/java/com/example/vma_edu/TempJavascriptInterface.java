/*
 * Turns calls that page JavaScript makes on the bridge object into EventBus events for native
 * subscribers to handle. Each bridge method logs, builds a MessageEvent named after itself, and
 * fills a raw HashMap whose "method" key repeats that name alongside the call's arguments. It then
 * posts the event on the default bus. The posting happens on the WebView's JavaScript bridge
 * thread, not the UI thread, and each subscriber picks the thread it runs on.
 */
package com.example.vma_edu;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TempJavascriptInterface implements ScratchJSBridge {

    public static final String TAG = "VmaWebActivity";

    Handler uiHandler;
    EventChannel.EventSink eventSink;

    /**
     * 获取token
     * @param callBackMethod web端回调的方法名
     */
    @Override
    @JavascriptInterface
    public void getToken(String callBackMethod){
        Log.i(TAG, "getToken:" + callBackMethod);

        MessageEvent event = new MessageEvent("getToken");
        // The callBackMethod value travels with the event so the receiver can later call that
        // JavaScript function by name.
        HashMap map = new HashMap();
        map.put("method","getToken");
        map.put("callBackMethod",callBackMethod);
        event.setMap(map);
        EventBus.getDefault().post(event);
    }

    @Override
    @JavascriptInterface
    public void postMessage(String gameToken){
        Log.i(TAG, "postMessage:" + gameToken);

        MessageEvent event = new MessageEvent("postMessage");
        HashMap map = new HashMap();
        map.put("method","postMessage");
        event.setMap(map);
        EventBus.getDefault().post(event);
    }


    @Override
    @JavascriptInterface
    public void sendUploadScratchFailureEvent(){
        Log.i(TAG, "sendUploadScratchFailureEvent");

        MessageEvent event = new MessageEvent("sendUploadScratchFailureEvent");
        HashMap map = new HashMap();
        map.put("method","sendUploadScratchFailureEvent");
        event.setMap(map);
        EventBus.getDefault().post(event);
    }

    @Override
    @JavascriptInterface
    public void hideLoading(){
        Log.i(TAG, "hideLoading");

        MessageEvent event = new MessageEvent("hideLoading");
        HashMap map = new HashMap();
        map.put("method","hideLoading");
        event.setMap(map);
        EventBus.getDefault().post(event);

        // A second event type is posted as well. WebActivity receives MsgEventOnWeb on the main
        // thread, and since "hideLoading" is neither destroy command, it runs
        // javascript:hideLoading() with the empty data string as an empty argument list.
        EventBus.getDefault().post(new MsgEventOnWeb("hideLoading",""));
    }


    @Override
    @JavascriptInterface
    public void saveSb3(String playgroundModel, String sb3Url, String projectName, String sectionId, String callBackMethod){
        Log.i(TAG, "saveSb3");

        MessageEvent event = new MessageEvent("saveSb3");
        HashMap map = new HashMap();
        map.put("method","saveSb3");
        map.put("playgroundModel",playgroundModel);
        // sb3Url is stored under the key "base64", not "sb3Url" as in submitSb3, so receivers must
        // read that key.
        map.put("base64",sb3Url);
        map.put("projectName",projectName);
        map.put("sectionId",sectionId);
        map.put("callBackMethod",callBackMethod);
        event.setMap(map);

        EventBus.getDefault().post(event);
    }

    @Override
    @JavascriptInterface
    public void submitSb3(String type, String sb3Url, String stageUrl,String projectName ,String callBackMethod){
        Log.i(TAG, "submitSb3");

        MessageEvent event = new MessageEvent("submitSb3");
        HashMap map = new HashMap();
        map.put("method","submitSb3");
        map.put("actionType",type);
        map.put("sb3Url",sb3Url);
        map.put("stageUrl",stageUrl);
        map.put("projectName",projectName);
        map.put("callBackMethod",callBackMethod);
        event.setMap(map);
        EventBus.getDefault().post(event);
    }

    @Override
    @JavascriptInterface
    public void submitSb3_2(String type, String sb3Url, String stageUrl,String projectName,String sectionId, String callBackMethod){
        Log.i(TAG, "submitSb3_2");

        MessageEvent event = new MessageEvent("submitSb3_2");
        HashMap map = new HashMap();
        // The payload matches submitSb3 plus sectionId. The event name and the "method" value
        // "submitSb3_2" tell receivers which shape to expect.
        map.put("method","submitSb3_2");
        map.put("actionType",type);
        map.put("sb3Url",sb3Url);
        map.put("stageUrl",stageUrl);
        map.put("projectName",projectName);
        map.put("sectionId",sectionId);
        map.put("callBackMethod",callBackMethod);
        event.setMap(map);
        EventBus.getDefault().post(event);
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
        MessageEvent event = new MessageEvent("openFile");
        HashMap map = new HashMap();
        map.put("method","openFile");
        // The key is spelled "callbackMethod" with a lowercase b here, while the other methods use
        // "callBackMethod".
        map.put("callbackMethod",callbackMethod);
        map.put("type",type);
        event.setMap(map);
        EventBus.getDefault().post(event);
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
        MessageEvent event = new MessageEvent("toNextLesson");
        HashMap map = new HashMap();
        map.put("method","toNextLesson");
        // The key is lowercase "sb3url", unlike the "sb3Url" key used by the submit methods.
        map.put("sb3url",sb3Url);
        map.put("callBackMethod",callBackMethod);
        event.setMap(map);
        EventBus.getDefault().post(event);
    }
}
