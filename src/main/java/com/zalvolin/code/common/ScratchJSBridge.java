/*
 * Declares the methods a WebView page can call on the native side. Each one is annotated with
 * @JavascriptInterface, which Android requires on API 17 and above for a method to be reachable
 * from JavaScript. Every argument arrives as a String.
 */
package com.zalvolin.code.common;

import android.webkit.JavascriptInterface;

/**
 * 类描述:        JS桥
 */
public interface ScratchJSBridge {

	//提交作品
	@JavascriptInterface
	void submitSb3(String courseWorkId, String courseChapterId, String title, String cover, String version);

	/**
	 * Takes the same arguments as submitSb3 plus releaseMode.
	 */
	@JavascriptInterface
	void submitSb3_2(String courseWorkId, String courseChapterId, String title, String cover, String releaseMode, String version);

	//保存作品
	@JavascriptInterface
	void saveSb3(String courseWorkId, String courseChapterId, String title, String cover, String version);

	//获取token
	@JavascriptInterface
	void getToken(String authentication);

	@JavascriptInterface
	void hideLoading();

	@JavascriptInterface
	void toNextLesson(String courseChapterId, String msgNo);

	//打开下载文件
	@JavascriptInterface
	void openFile(String name, String byteArrays);

	@JavascriptInterface
	void sendUploadScratchFailureEvent();

}
