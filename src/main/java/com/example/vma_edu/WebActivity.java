/*
 * Runs an Activity around a layout WebView that loads the "url" intent extra. It exposes the
 * package-level bridge as "android", so page calls turn into EventBus MessageEvents. It subscribes
 * to MsgEventOnWeb on the main thread: two commands finish the Activity, and every other message
 * runs a JavaScript function in the page. On destroy it posts a MessageEvent "onDestroy" unless it
 * was closed with "onActivityDestroyOnly", then unregisters and tears the WebView down.
 */
package com.example.vma_edu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends Activity {

    public static final String TAG = "VmaWebActivity";

    WebView mWebView;

    String url;

    /**
     * Cleared only by "onActivityDestroyOnly", which closes this screen without posting the
     * "onDestroy" event.
     */
    boolean closeFlutter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.hideStatusBar(this);
        setContentView(R.layout.activity_web);

        //注册订阅
        EventBus.getDefault().register(this);

        mWebView = findViewById(R.id.mWebView);

        url = getIntent().getStringExtra("url");

        // With no "url" extra, initSetting is skipped and nothing loads, so JavaScript stays at
        // WebView's disabled default.
        if(url != null){
            initSetting(mWebView);
            mWebView.loadUrl(url);
        }

        mWebView.addJavascriptInterface(new TempJavascriptInterface(),"android");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MsgEventOnWeb msg) {
        Log.i(TAG,"onEventMessage web:" + msg.getMethod());

        if("onActivityDestroy".equals(msg.getMethod())){
            finish();
        }else if("onActivityDestroyOnly".equals(msg.getMethod())){
            closeFlutter = false;
            finish();
        }else{
            // Any other method name is treated as a JavaScript function. For example,
            // MsgEventOnWeb("showTip","'done'") runs showTip('done') in the page.
            doJsCallBack(msg.getMethod(),msg.getData());
        }
    }

    private void doJsCallBack(String methodName,String data){
        try {
            if(mWebView != null){
                mWebView.loadUrl("javascript:" + methodName + "(" + data + ")");
            }
        } catch (Exception e) {}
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

        webSettings.setAppCachePath(
                webView.getContext().getApplicationContext()
                        .getDir("webview",Context.MODE_PRIVATE).getPath());

        webView.setInitialScale(100);//缩放比例100%
        webView.setScaleX(1.0f);
        webView.setScaleY(1.0f);
        webSettings.setTextZoom(100);
    }

    /**
     * Detaches the view from its parent before destroy(), as WebView requires. It then stops
     * loading, disables JavaScript, and clears history and child views. Errors are logged, not
     * thrown. Returns the same reference, which is now unusable.
     */
    public WebView destroyWebView(WebView view){
        try{
            if(view != null){
                ViewGroup viewGroup = (ViewGroup)view.getParent();
                if(viewGroup != null){
                    viewGroup.removeView(view);
                }

                view.stopLoading();
                view.getSettings().setJavaScriptEnabled(false);
                view.clearHistory();
                view.removeAllViews();

                view.destroy();
            }
        }catch (Exception e){
            Log.e(TAG,"destroyWebView error",e);
        }

        return view;
    }

    @Override
    protected void onDestroy() {

        //通知 Flutter 页面已销毁
        if(closeFlutter){
            notifyFlutterDestroyed();
        }

        // Unregistering before the WebView is destroyed keeps a later MsgEventOnWeb from reaching
        // doJsCallBack on a destroyed view.
        EventBus.getDefault().unregister(this);
        destroyWebView(mWebView);
        super.onDestroy();
    }

    private void notifyFlutterDestroyed(){
        MessageEvent event = new MessageEvent("onDestroy");
        HashMap map = new HashMap();
        map.put("method","onDestroy");
        event.setMap(map);
        EventBus.getDefault().post(event);
    }
}
