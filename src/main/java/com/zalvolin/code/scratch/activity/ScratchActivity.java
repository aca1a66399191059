package com.zalvolin.code.scratch.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.ScratchJSBridge;
import com.zalvolin.code.common.bean.ScratchURLData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppConfig;
import unnamed.PlaygroundModel;
import unnamed.SpUtils;
import unnamed.ToastUtils;

/**
 * The Scratch editor: the Scratch page (scratch-gui/index.html, from the resources the launcher unpacks under
 * AppConfig.ROOT_PATH) in a web view, on the project its caller hands it. The extras (strings) sectionID,
 * sb3URL, projectName, playgroundModel (a PlaygroundModel name), isPlayerOnly, readOnly, needSubmit ("true" or
 * "false") and projectSb3Url reach the page as its query; the page calls back through window.android
 * (ScratchJSBridge).
 */
public class ScratchActivity extends BaseRxActivity implements ScratchJSBridge {
    public WebView webView;

    /** The editor on a project of the student's: its name, its sb3 file (none for a new one) and the mode. */
    public static Intent editor(Context context, String projectName, String sb3Url, PlaygroundModel model) {
        // Flags go as the strings "true" and "false" because they travel in the page's query. Only
        // FREE skips submitting.
        return new Intent(context, ScratchActivity.class)
                .putExtra("sb3URL", sb3Url)
                .putExtra("projectName", projectName)
                .putExtra("playgroundModel", model.name())
                .putExtra("isPlayerOnly", "false")
                .putExtra("readOnly", "false")
                .putExtra("needSubmit", model == PlaygroundModel.FREE ? "false" : "true");
    }

    /** The Scratch page's address, with the project's data (and the section, if any) as its query. */
    public static String pageUrl(ScratchURLData data, String sectionId) {
        Uri.Builder page = Uri.fromFile(new File(AppConfig.ROOT_PATH + "scratch-gui/index.html")).buildUpon();
        // The query spells sb3Url differently from the sb3URL extra.
        String[][] query = {{"sectionID", sectionId}, {"sb3Url", data.getSb3Url()}, {"projectName", data.getProjectName()},
                {"playgroundModel", data.getPlaygroundModel()}, {"isPlayerOnly", data.getIsPlayerOnly()},
                {"readOnly", data.getReadOnly()}, {"needSubmit", data.getNeedSubmit()}, {"projectSb3Url", data.getProjectSb3Url()}};
        for (String[] param : query) {
            // Null values are left out of the query rather than sent as the text "null".
            if (param[1] != null) {
                // appendQueryParameter encodes the value, so a URL inside it stays a single
                // parameter.
                page.appendQueryParameter(param[0], param[1]);
            }
        }
        return page.build().toString();
    }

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
        // The resources may not be unpacked yet. The screen closes with a toast instead of loading
        // a missing page.
        if (!new File(AppConfig.ROOT_PATH + "scratch-gui/index.html").isFile()) {
            ToastUtils.show(this, "编程资源还没有准备好，请稍后再试");
            finish();
            return;
        }
        Intent intent = getIntent();
        ScratchURLData data = new ScratchURLData();
        data.setSb3Url(intent.getStringExtra("sb3URL"));
        data.setProjectName(intent.getStringExtra("projectName"));
        data.setPlaygroundModel(intent.getStringExtra("playgroundModel"));
        data.setIsPlayerOnly(intent.getStringExtra("isPlayerOnly"));
        data.setReadOnly(intent.getStringExtra("readOnly"));
        data.setNeedSubmit(intent.getStringExtra("needSubmit"));
        data.setProjectSb3Url(intent.getStringExtra("projectSb3Url"));
        // Added before loadUrl so that window.android exists when the page's scripts run.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(pageUrl(data, intent.getStringExtra("sectionID")));
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
    }

    /** Hands the device key to the page's function of that name. */
    @Override
    @JavascriptInterface
    public void getToken(String authentication) {
        String token = SpUtils.getString(AppConfig.KEY_MAC_KEY);
        // Bridge methods run on a WebView background thread, while evaluateJavascript must run on
        // the UI thread.
        runOnUiThread(() -> webView.evaluateJavascript(authentication + "('" + token + "')", null));
    }

    @Override
    @JavascriptInterface
    public void hideLoading() {
        // Moved to the UI thread for the same reason.
        runOnUiThread(() -> super.hideLoading());
    }

    @Override
    @JavascriptInterface
    public void saveSb3(String courseWorkId, String courseChapterId, String title, String cover, String version) {
        showToastMsg("作品已保存");
    }

    @Override
    @JavascriptInterface
    public void submitSb3(String courseWorkId, String courseChapterId, String title, String cover, String version) {
        showToastMsg("作品已提交");
    }

    @Override
    @JavascriptInterface
    public void submitSb3_2(String courseWorkId, String courseChapterId, String title, String cover, String releaseMode, String version) {
        // releaseMode is dropped; the rest is treated as a plain submit.
        submitSb3(courseWorkId, courseChapterId, title, cover, version);
    }

    /** The lesson's project is done: back to where the lesson was opened. */
    @Override
    @JavascriptInterface
    public void toNextLesson(String courseChapterId, String msgNo) {
        // finish is posted to the UI thread because this runs on the bridge's thread.
        runOnUiThread(this::finish);
    }

    /** Keeps a file the page hands over (base64) in the download folder. */
    @Override
    @JavascriptInterface
    public void openFile(String name, String byteArrays) {
        // Only the last path part of name is kept. An existing file of that name is overwritten.
        File file = new File(AppConfig.DOWNLOAD_PATH, new File(name).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Invalid base64 throws IllegalArgumentException, which ends in the save-failed toast.
            out.write(Base64.decode(byteArrays, Base64.DEFAULT));
            showToastMsg("文件已保存到 " + file.getPath());
        } catch (IOException | IllegalArgumentException e) {
            showToastMsg("文件保存失败");
        }
    }

    @Override
    @JavascriptInterface
    public void sendUploadScratchFailureEvent() {
        showToastMsg("作品上传失败，请重试");
    }
}
