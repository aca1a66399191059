package com.example.vma_edu;

import android.webkit.JavascriptInterface;

/**
 * The Scratch page's JS bridge (com.zalvolin.code.common.ScratchJSBridge) with the page's
 * postMessage, which the plug-in's pages also call.
 */
public interface ScratchJSBridge extends com.zalvolin.code.common.ScratchJSBridge {

    /**
     * Without this annotation the WebView does not expose the method to page scripts.
     */
    @JavascriptInterface
    void postMessage(String gameToken);
}
