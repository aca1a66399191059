/*
 * Runs startup work: when data is ready it starts the background service if stopped and asks for
 * permission to write system settings. On each resume it asks the server for a newer app package
 * and a newer scratch archive, then sets a fixed time zone. Both checks use the same throttle,
 * each with its own timestamp, and both share updateDialog, so while one update's dialog is
 * showing the other check's response is dropped. An app update is downloaded as an APK and
 * installed. A scratch update is downloaded as a zip and extracted. Each saves its new version in
 * preferences.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AppVersionRSP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApkInstaller;
import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.Downloader;
import unnamed.FileUtils2;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import unnamed.UpdateProgressDialog;
import unnamed.VersionRequest;
import unnamed.ZipUtils;

public class LauncherActivity extends BaseRxActivity {

    /**
     * Shared by both update checks; while it is showing, a second update response returns without
     * starting another download. The download listeners read this field rather than a local, so
     * they act on whatever dialog it holds when they fire.
     */
    public UpdateProgressDialog updateDialog;
    /**
     * Passed to startActivityForResult for the write-settings screen and matched in
     * onActivityResult to recognise its return.
     */
    public int writeSettingsRequestCode = 1003;
    /**
     * Millisecond timestamps of the last call to checkAppVersion and, below, checkScratchVersion;
     * starting at 0 makes the first call of each always send a request.
     */
    public Long lastAppCheckTime = 0L;
    public Long lastScratchCheckTime = 0L;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_launcher);
        // Binding must follow setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadDataInBackground() {

    }

    /**
     * Runs once data is ready: ensures the service is running, then opens the write-settings
     * screen if the permission is missing.
     */
    @Override
    public void onDataReady() {
        startServiceIfStopped();
        requestWriteSettings();
    }

    /**
     * Asks the server whether a newer app package exists and, if the reply carries a download URL,
     * shows progress while downloading and then installs it. Throttle example: with calls 2 s
     * apart, only the first sends a request, because each suppressed call still moves
     * lastAppCheckTime forward and every gap stays under 3 s.
     */
    public final void checkAppVersion() {
        // 3秒内的重复调用只刷新时间, 不发请求
        if (System.currentTimeMillis() - lastAppCheckTime < 3000) {
            lastAppCheckTime = System.currentTimeMillis();
        }else {
            lastAppCheckTime = System.currentTimeMillis();
            // Location is optional: if getLocation throws, the empty map stays and latitude and
            // longitude are sent as null.
            Map<String, String> locationMap = new HashMap<>();
            try {
                locationMap = LocationHelper.getLocation(getThisActivity());
            } catch (Exception e) {
            }
            VersionRequest request = new VersionRequest();
            request.setModel(Build.MODEL);
            request.setDeviceId(FileUtils2.getDeviceId());
            // "app" selects the kind of update on the shared checkVersion request;
            // checkScratchVersion sends "scratch" instead.
            request.setAppType("app");
            request.setLatitude(locationMap.get("lat"));
            request.setLongitude(locationMap.get("lng"));
            request.setChannel("1");
            request.setOsVersion(Build.VERSION.BASE_OS);

            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the dialog work in the callbacks runs on the UI thread.
            ApiClient.getInstance().checkVersion(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<AppVersionRSP>() {
                        @Override
                        public void onSuccess(AppVersionRSP rsp) {
                            // A null or empty URL means there is nothing to download, so no dialog
                            // is shown.
                            if (rsp.getUrl() == null || rsp.getUrl().length() <= 0) {
                                return;
                            }
                            // Drops this update while an earlier dialog, from either check, is
                            // still showing.
                            if (updateDialog != null) {
                                if (updateDialog.isShowing()) {
                                    return;
                                }
                            }
                            updateDialog = new UpdateProgressDialog(getThisActivity(), R.style.dialog, rsp.getTitle(), rsp.getDescription());
                            // getWindow can return null, so the window changes are guarded.
                            if (updateDialog.getWindow() != null) {
                                updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            }
                            // Tapping outside cannot close the dialog; it closes when progress
                            // reaches 100 or the download fails.
                            updateDialog.setCanceledOnTouchOutside(false);
                            updateDialog.show();

                            String savePath = AppConfig.DOWNLOAD_PATH;
                            File saveDir = new File(savePath);
                            // The download directory is created first so the downloader has a
                            // folder to write into.
                            FileUtils2.ensureDir(saveDir);

                            // The saved file name is a fixed prefix plus the version plus ".apk",
                            // so for version "2.1.0" the name ends in "2.1.0.apk" and each version
                            // gets its own file.
                            Downloader.getInstance().download(
                                    rsp.getUrl(),
                                    savePath,
                                    "com.zalvolin.code.ai21" + rsp.getVersion() + ".apk",
                                    new Downloader.DownloadListener() {
                                        @Override
                                        public void onProgress(int progress) {
                                            updateDialog.updateProgress(progress);
                                            if (progress >= 100) {
                                                updateDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            Logger.debug(tag, "下载成功,路径为======>" + file.getAbsolutePath());
                                            // A silent_install of 0 uses the normal install flow;
                                            // any other value installs silently.
                                            if (rsp.getSilent_install() == 0) {
                                                ApkInstaller.install(getThisActivity(), file.getAbsolutePath());
                                            } else {
                                                ApkInstaller.installSilently(getThisActivity(), file.getAbsolutePath());
                                            }
                                            // The new version is saved once the install has been
                                            // started.
                                            SpUtils.putString(AppConfig.appVersionKey,rsp.getVersion());
                                            showUpdateDialog();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // On failure the user sees a retry toast and the
                                            // dialog closes, so a later check can show a new one.
                                            ToastUtils.show(getThisActivity(), "下载失败，请稍后重试！");
                                            updateDialog.dismiss();
                                        }
                                    }
                            );
                        }

                        // Failures of the version request are ignored; the next resume outside the
                        // 3-second window asks again.
                        @Override
                        public void onError(String code, String error) {
                        }
                    });
        }
    }
    /**
     * Same flow as checkAppVersion for the scratch archive, with its own timestamp and no
     * location. It sends the stored scratch version, or "0.0.0" when none is stored, so a device
     * that has never updated reports the lowest version.
     */
    public final void checkScratchVersion() {
        if (System.currentTimeMillis() - lastScratchCheckTime < 3000) {
            lastScratchCheckTime = System.currentTimeMillis();
        } else {
            lastScratchCheckTime = System.currentTimeMillis();
            VersionRequest request = new VersionRequest();
            request.setModel(Build.MODEL);
            request.setDeviceId(FileUtils2.getDeviceId());
            request.setAppType("scratch");
            request.setVersion(SpUtils.getString(AppConfig.scratchVersionKey).length()>0?SpUtils.getString(AppConfig.scratchVersionKey):"0.0.0");
            ApiClient.getInstance().checkVersion(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<AppVersionRSP>() {
                        @Override
                        public void onSuccess(AppVersionRSP rsp) {
                            if (rsp.getUrl() == null || rsp.getUrl().length() <= 0) {
                                return;
                            }
                            if (updateDialog != null) {
                                if (updateDialog.isShowing()) {
                                    return;
                                }
                            }
                            updateDialog = new UpdateProgressDialog(getThisActivity(), R.style.dialog, rsp.getTitle(), rsp.getDescription());
                            if (updateDialog.getWindow() != null) {
                                updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            }
                            updateDialog.setCanceledOnTouchOutside(false);
                            updateDialog.show();
                            String url = rsp.getUrl();
                            String savePath = AppConfig.DOWNLOAD_PATH;
                            Logger.debug("test", "开始下载 " + url + " path " + savePath + " appid " + "com.zalvolin.code.ai21");
                            Downloader.getInstance().download(
                                    rsp.getUrl(),
                                    savePath,
                                    "com.zalvolin.code.ai21" + rsp.getVersion() + ".zip",
                                    new Downloader.DownloadListener() {
                                        @Override
                                        public void onProgress(int progress) {
                                            updateDialog.updateProgress(progress);
                                            if (progress >= 100) {
                                                updateDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // Saving the version here makes it the one reported by
                                            // the next checkScratchVersion.
                                            SpUtils.putString(AppConfig.scratchVersionKey, rsp.getVersion());
                                            Logger.debug(tag, "下载成功,路径为======>" + file.getAbsolutePath());
                                            // The archive is extracted into ROOT_PATH, not next to
                                            // the zip in DOWNLOAD_PATH.
                                            ZipUtils.unzip(file.getAbsolutePath(), AppConfig.ROOT_PATH);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            ToastUtils.show(getThisActivity(), "下载失败，请稍后重试");
                                            updateDialog.dismiss();
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onError(String code, String error) {
                        }
                    });
        }

    }

    /**
     * Checks first so an already-running service is not started a second time.
     */
    public final void startServiceIfStopped() {
        if (!ServiceManager.getInstance().isRunning()) {
            ServiceManager.getInstance().start(this);
        }
    }

    /**
     * From API 23 (M) on, writing system settings is a special permission that can only be granted
     * on a system settings screen; older versions need no request. When the permission is missing,
     * this opens that screen for this package and waits for the result under
     * writeSettingsRequestCode.
     */
    public final void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canWrite = Settings.System.canWrite(getApplicationContext());
            if (!canWrite) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, writeSettingsRequestCode);
            }
        }
    }

    /**
     * The settings screen's resultCode is not used. Instead canWrite is checked again to learn
     * whether the user granted access, and if not, a toast warns that brightness cannot be
     * adjusted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == writeSettingsRequestCode) {
            //判断请求是否通过
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                ToastUtils.show(getThisActivity(), "您拒绝了权限,将无法调整亮度");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs both update checks on every resume; the 3-second throttle keeps quick pause and resume
     * cycles from sending duplicate requests. The time zone is also set again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkAppVersion();
        checkScratchVersion();
        AppInitializer.setTimeZone(getThisActivity(), "Asia/Shanghai");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * super is not called, so the back key neither finishes nor leaves this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键

    }

}
