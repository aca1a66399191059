package com.zalvolin.code.scratch.activity;

import android.webkit.WebView;

import com.zalvolin.code.common.BaseRxActivity;

/**
 * The Scratch editor: the Scratch page in a web view, on the project its caller hands it.
 */
public class ScratchActivity extends BaseRxActivity {
    public WebView webView;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
    }
}
