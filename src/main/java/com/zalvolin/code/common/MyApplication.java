/*
 * Holds process-wide state and runs startup. onCreate records the Application instance, preloads a
 * player class, initializes LitePal, analytics and other components, and prepares the private
 * service data file. Only after all that does it publish appContext. Static maps cache byte arrays
 * and WebViews by key, and their getters replace a map that has been set to null. onLowMemory asks
 * CacheCleaner to trim.
 */
package com.zalvolin.code.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.aliyun.private_service.PrivateService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.LitePal;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import unnamed.ComponentInitializer;
import unnamed.Logger;
import unnamed.ClassPreloader;
import unnamed.AppConfig;
import unnamed.CacheCleaner;
import unnamed.AssetCopier;
import unnamed.AppContextManager;

/**
 * 类描述:        Application
 */
public class MyApplication extends Application {
	public static final String TAG = "Octopus";
	/**
	 * Set near the end of onCreate, after initPrivateService, so code run earlier in onCreate sees
	 * null here while getApplication already returns the instance.
	 */
	public static Context appContext;
	public static Application instance = null;
	/*js代码文件缓存*/
	public static Map<String, byte[]> fileCaches = new ConcurrentHashMap<>();
	/*页面缓存*/
	public static Map<String, WebView> webViewCaches = new ConcurrentHashMap<>();

	public static Context getAppContext() {
		return appContext;
	}

	public static Application getApplication() {
		return instance;
	}

	/**
	 * synchronized so that, if the field was set to null, concurrent callers share one replacement
	 * map; getWebViewCaches does the same and logs the recreation.
	 */
	public static synchronized Map<String, byte[]> getFileCaches() {
		if (fileCaches == null) {
			fileCaches = new ConcurrentHashMap<>();
		}
		return fileCaches;
	}

	public static synchronized Map<String, WebView> getWebViewCaches() {
		if (webViewCaches == null) {
			Logger.warn(TAG, "重新创建webViewCaches");
			webViewCaches = new ConcurrentHashMap<>();
		}
		return webViewCaches;
	}

	/**
	 * Copies the data file from assets into AppConfig.ROOT_PATH only when it is absent there. A
	 * copy failure is only logged, and initService is still called with the path.
	 */
	public final void initPrivateService() {
		String privateFilePath = AppConfig.ROOT_PATH + "encryptedApp.dat";
		File file = new File(privateFilePath);
		if (!file.exists()) {
			try {
				// 从assets复制加密文件到目标目录
				AssetCopier.copy(getApplicationContext(), "encryptedApp.dat", privateFilePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		PrivateService.initService(getApplicationContext(), privateFilePath);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ClassPreloader.preload(Exo2PlayerManager.class);
		LitePal.initialize(this);
		//初始化友盟统计
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
				"online", UMConfigure.DEVICE_TYPE_PHONE, null);
		// 设置页面数据采集模式
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
		ComponentInitializer.with(this).init();
		initPrivateService();
		appContext = getApplicationContext();
		AppContextManager.getInstance().init(appContext);
	}

	@Override
	public void onLowMemory() {
		// Runs when the system reports low memory; CacheCleaner trims the caches to a fixed limit.
		super.onLowMemory();
		Log.w(TAG, "**** onLowMemory try to clear file caches...");
		CacheCleaner.trimTo(209715200);
	}
}
