/*
 * Runs the home screen of the coding app. It binds the entry tiles and toolbar icons, and on each
 * resume checks storage and audio permissions; when those are granted and the device is online, it
 * asks the presenter for startup data and a throttled refresh of the home counters. Results come
 * back through the ScratchMainView callbacks, which fill the counters, open the homework list, or
 * show an update dialog. That dialog either downloads and unzips a resource package or downloads
 * and installs an APK. Admin actions sit behind a password dialog, reached by a second long press
 * within five seconds on some tiles or by an eight-press volume key pattern; lastLongClickTime,
 * lastRefreshTime, keySequence, courseList and updateDialog carry state between these callbacks.
 */
package com.zalvolin.code.scratch.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.MainDataBean;
import com.zalvolin.code.common.bean.UserProject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.Logger;
import unnamed.ParentCenterDialog;
import unnamed.ToastUtils;
import unnamed.NetworkUtils;
import unnamed.SettingDialog;
import unnamed.PasswordDialog;
import unnamed.AppConfig;
import unnamed.UpdateProgressDialog;
import unnamed.LowMemoryHandler;
import unnamed.SpUtils;
import unnamed.ScratchMainPresenter;
import unnamed.ApkInstaller;
import unnamed.GsonHelper;
import unnamed.ZipUtils;
import unnamed.ClickUtils;
import unnamed.Downloader;
import unnamed.ScratchMainView;
import unnamed.FileUtils2;

public class ScratchMainActivity extends BaseRxActivity<ScratchMainPresenter> implements ScratchMainView {
    @BindView(R.id.clBackToLauncher)
    public ConstraintLayout clBackToLauncher;
    @BindView(R.id.ivWifiStatus)
    public ImageView ivWifiStatus;
    @BindView(R.id.ivC1)
    public ImageView ivC1;
    @BindView(R.id.tempWebViewVG)
    public ConstraintLayout tempWebViewVG;
    @BindView(R.id.ivSetting)
    public ImageView ivSetting;
    @BindView(R.id.ivParentCenter)
    public ImageView ivParentCenter;
    @BindView(R.id.tvExtensionCount)
    public TextView tvExtensionCount;
    @BindView(R.id.tvExtension)
    public TextView tvExtension;
    @BindView(R.id.ivLessonCenter)
    public ImageView ivLessonCenter;

    /**
     * Kept in a field so onResume can refresh the dialog if it is still showing when the activity
     * comes back.
     */
    public SettingDialog settingDialog;
    /**
     * Shared by the resource and APK update flows; while one dialog is showing, a second update
     * response is ignored, so only one download runs from here at a time.
     */
    public UpdateProgressDialog updateDialog;

    /**
     * Looked up in initData and filled by loadMainData; they are null until initData has run.
     */
    public TextView homeworkCountText, errorCountText, creationCountText;

    /**
     * Time of the last long press that did not open the password dialog; starting at 0 means the
     * first long press only records its time.
     */
    public Long lastLongClickTime = 0L;
    /**
     * Volume key presses recorded as "+" and "-"; cleared in onPause and whenever the secret
     * password dialog opens.
     */
    public StringBuilder keySequence = new StringBuilder();
    /**
     * Rebuilt by courseRsp with a synthetic first entry and passed to TaskActivity alongside the
     * homework records.
     */
    public List<CourseBean> courseList = new ArrayList<>();
    public String userAccount;
    /**
     * Time of the last call to refreshMainDataThrottled, whether or not that call actually
     * refreshed.
     */
    public Long lastRefreshTime = 0L;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, because the bind step looks up the
        // annotated views in it.
        setContentView(R.layout.activity_main_scratch);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The presenter is created first because the click handlers and view callbacks below all
        // call mPresenter.
        setPresenter(new ScratchMainPresenter(this));
        homeworkCountText = findViewById(R.id.tvHomeworkCount);
        errorCountText = findViewById(R.id.tvErrorCount);
        creationCountText = findViewById(R.id.tvCreationCount);
        tempWebViewVG = findViewById(R.id.tempWebViewVG);
        // One listener serves every entry tile, and onEntryClicked switches on the view id; ivC1,
        // ivC3, ivC4 and ivC5 also get separate long-click handlers from the binding.
        View.OnClickListener onEntryListener = this::onEntryClicked;
        findViewById(R.id.ivC1).setOnClickListener(onEntryListener);
        findViewById(R.id.btnStudy).setOnClickListener(onEntryListener);
        findViewById(R.id.ivC4).setOnClickListener(onEntryListener);
        findViewById(R.id.ivC2).setOnClickListener(onEntryListener);
        findViewById(R.id.ivC5).setOnClickListener(onEntryListener);
        findViewById(R.id.ivC3).setOnClickListener(onEntryListener);
        findViewById(R.id.ivLessonCenter).setOnClickListener(onEntryListener);
    }

    @Override
    public void loadDataInBackground() {
        loadLocalLogin();
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        if (isConnected) {
            ivWifiStatus.setImageDrawable(getDrawable(R.drawable.wifi_succees));
        } else {
            ivWifiStatus.setImageDrawable(getDrawable(R.drawable.wifi_error));
        }
    }

    @Override
    public void onDataReady() {
        //打印最大可用内存总量、已经占用内存量、剩余内存量
        logMemoryUsage();
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it starts a request
     * with code 10 and returns false, so onResume skips loading and onRequestPermissionsResult
     * continues the flow once the user answers.
     */
    public final boolean hasRequiredPermissions() {
        if (ContextCompat.checkSelfPermission(getThisActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getThisActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
        }, 10);
        return false;
    }

    public final void onNetworkReady() {
        // Offline, nothing is requested; the next resume or a successful permission result tries
        // again.
        if (!NetworkUtils.isConnected(getThisActivity())) {
            return;
        }
        mPresenter.loadStartupData();
        refreshMainDataThrottled();
    }

    public boolean showsNetworkState() {
        return true;
    }

    public boolean isHomePage() {
        return true;
    }

    public final void loadLocalLogin() {
        // Reads the stored account name and, when it is non-empty, looks up the matching
        // LoginRspBean rows in the LitePal database.
        userAccount = SpUtils.getString("user_account");
        if (!TextUtils.isEmpty(userAccount)) {
            List<LoginRspBean> localLoginRspBeans = LitePal
                    .where("user_account = ?", userAccount)
                    .find(LoginRspBean.class);
            if (localLoginRspBeans.size() > 0) {
                LoginRspBean loginRspBean = localLoginRspBeans.get(0);
            }
        }
    }

    public final void logMemoryUsage() {
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass already returns megabytes; the Runtime figures below are bytes divided by
        // 1024*1024, so a maxMemory of 268435456 bytes prints 256.0.
        int memory = activityManager.getMemoryClass();
        System.out.println("memory: " + memory);

        float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
        System.out.println("maxMemory: " + maxMemory);
        float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
        System.out.println("totalMemory: " + totalMemory);
        float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
        System.out.println("freeMemory: " + freeMemory);
    }

    /**
     * 刷新主页数据，限流，三秒只能调一次
     */
    public final void refreshMainDataThrottled() {
        // Each call moves the window forward, even a rejected one. With calls at 0 s, 2 s and 4 s,
        // only the first refreshes: 2 s is within 3000 ms of 0 s, and 4 s is within 3000 ms of 2
        // s. A refresh needs a gap of at least three seconds since the previous call.
        if (System.currentTimeMillis() - lastRefreshTime < 3000) {
            lastRefreshTime = System.currentTimeMillis();
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        mPresenter.refreshMainData();
    }

    @OnClick({R.id.clBackToLauncher, R.id.ivWifiStatus, R.id.ivSetting, R.id.ivParentCenter})
    public void onViewClicked(View view) {
        // Click handler wired by the view binding for the four toolbar views; entry tiles go
        // through onEntryClicked instead.
        switch (view.getId()) {
            case R.id.clBackToLauncher:
                finish();
                break;
            case R.id.ivWifiStatus:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.ivSetting:
                // From API 23 the app needs the write-system-settings grant before the settings
                // dialog opens; the toast in onActivityResult mentions brightness.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getApplicationContext())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Returns without opening the dialog; onActivityResult only warns if the
                        // grant is still missing, and the user must tap again.
                        startActivityForResult(intent, writeSettingsRequestCode);
                        return;
                    }
                }
                settingDialog = new SettingDialog(getThisActivity());
                settingDialog.show();
                break;
            case R.id.ivParentCenter:
                new ParentCenterDialog(getThisActivity()).show();
                break;
            default:
                break;
        }
    }

    @OnLongClick({R.id.ivC1, R.id.ivC3, R.id.ivC4, R.id.ivC5})
    public void onLongClick(final View view) {
        // 五秒内第二次长按才弹出密码框
        if (System.currentTimeMillis() - lastLongClickTime < 5000) {
            // Reached only on a long press within 5000 ms of the recorded one. This path does not
            // update lastLongClickTime: with presses at 0 s, 3 s and 4.5 s, both later presses
            // open the dialog, while a press at 6 s would only record its time.
            new PasswordDialog(getThisActivity(), new PasswordDialog.Callback() {
                @Override
                public void onSuccess() {
                    // After a correct password, ivC1 opens system settings, ivC3 clears the stored
                    // KEY_MAC_KEY and opens the login screen, and ivC5 logs memory; ivC4 falls to
                    // default and does nothing.
                    switch (view.getId()) {
                        case R.id.ivC1:
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            break;
                        case R.id.ivC3:
                            SpUtils.putString(AppConfig.KEY_MAC_KEY, "");
                            Intent intent = new Intent(getThisActivity(), LoginActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ivC5:
                            logMemoryUsage();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFail() {
                }
            }).show();
        } else {
            lastLongClickTime = System.currentTimeMillis();
        }
    }

    public final void showSecretCheckDialog(final String type) {
        // Clearing here means the volume pattern must be entered again from scratch before the
        // dialog can reappear.
        keySequence.delete(0, keySequence.length());
        PasswordDialog passwordDialog = new PasswordDialog(getThisActivity(), new PasswordDialog.Callback() {
            @Override
            public void onSuccess() {
                try {
                    // Only this one type has an action; any other type does nothing after a
                    // correct password. A failure while starting the settings screen ends in a
                    // retry toast.
                    switch (type) {
                        case "TYPE_INTO_ALL_SETTINGS_SUPER":
                            startAct(new Intent(getThisActivity(), SettingActivity.class));
                            break;
                    }
                } catch (Exception e) {
                    showToastMsg("功能异常，请重试");
                }
            }

            @Override
            public void onFail() {
                showToastMsg("密码不正确");
            }
        });
        passwordDialog.show();
    }


    private void onEntryClicked(View view) {
        // Ignores rapid repeat taps so a double tap cannot open two screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivC1:
            // Both the tile and the study button open the level screen with the same slide-in
            // animation.
            case R.id.btnStudy:
                Intent intent = new Intent(getThisActivity(), LevelActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.top_in, R.anim.none);
                break;
            case R.id.ivC2:
                // The loading indicator shown here is cleared on every later path: courseError, an
                // empty courseRsp, userProjectError, or userProjectListRes.
                showLoadingCheckReturn();
                mPresenter.loadCourses();
                break;
            case R.id.ivC5:
                startActivity(new Intent(getThisActivity(), WrongCourseActivity.class));
                break;
            case R.id.ivC4:
                startActivity(new Intent(getThisActivity(), FreeCreationActivity.class));
                break;
            case R.id.ivC3:
                startActivity(new Intent(getThisActivity(), ExpandLessonActivity.class));
                break;
            case R.id.ivLessonCenter:
                startActivity(new Intent(getThisActivity(), LessonCenterActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        // Runs the low-memory handler before the base teardown.
        LowMemoryHandler.handle();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing on pause stops a pattern from being completed across leaving and returning to
        // the screen.
        keySequence.delete(0, keySequence.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP) {
            keySequence.append("+");
        } else if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
            keySequence.append("-");
        }
        // Matches only when every volume press since the last clear spells exactly down, down, up,
        // up, up, up, down, down. Any extra press at the start keeps the string from matching
        // until onPause clears it. Other keys are not recorded but still reach this check.
        if (AppConfig.isSecretMenuEnabled() && "--++++--".equals(keySequence.toString())) {
            showSecretCheckDialog("TYPE_INTO_ALL_SETTINGS_SUPER");
        }
        // This method never consumes the key itself; every key is still handed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.refresh();
        }

        // Permissions are checked on every resume, so a missing grant re-prompts. Data loads here
        // only when both are already granted; otherwise it waits for the permission result.
        if (hasRequiredPermissions()) {
            onNetworkReady();
        }
    }

    /**
     * Request code shared by startActivityForResult in onViewClicked and the check in
     * onActivityResult.
     */
    public int writeSettingsRequestCode = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the grant was given, nothing happens here; the settings dialog opens on the next tap
        // of the settings icon.
        if (requestCode == writeSettingsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (!Settings.System.canWrite(getApplicationContext())) {
                    ToastUtils.show(getThisActivity(), "您拒绝了权限,将无法调整亮度");
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success needs request code 10 with exactly two results, both granted, matching the two
        // permissions asked for in hasRequiredPermissions. Any other outcome, including another
        // request code, shows a toast and closes the activity.
        if (requestCode == 10 && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.e(tag, "权限申请成功");
            onNetworkReady();
        } else {
            Log.e(tag, "权限申请失败");
            ToastUtils.show(getThisActivity(), "应用未获取到权限，无法正常使用哦");
            finish();
        }
    }

    @Override
    public void userProjectListRes(UserProject data, boolean isLoadMore) {
        hideLoading();
        // The records are copied into an ArrayList so they can be put into the intent as a
        // Serializable extra. An empty page shows a no-homework toast instead of opening
        // TaskActivity.
        ArrayList list = new ArrayList<>();
        list.addAll(data.getRecords());
        if (list.size() > 0) {
            Intent intent = new Intent(getThisActivity(), TaskActivity.class);
            intent.putExtra("recordsBeanList", list);
            intent.putExtra("courseBeanList", (Serializable) courseList);
            startActivity(intent);
        } else {
            ToastUtils.show(getThisActivity(), "暂无作业");
        }
    }

    @Override
    public void userProjectError(String code, String msg) {
        hideLoading();
    }

    @Override
    public void courseRsp(List<CourseBean> data) {
        // When the server returns courses, a synthetic "all courses" entry with lock_status 1 is
        // put in front; three courses become a list of four. Projects are then loaded for index 0,
        // the synthetic entry, whose uuid is not assigned here. An empty list only hides the
        // loading indicator.
        courseList = new ArrayList<>();
        if (data.size() != 0) {
            CourseBean courseBean = new CourseBean();
            courseBean.setCourse_name("全部课程");
            courseBean.setLock_status(1);
            courseList = new ArrayList<>();
            courseList.add(courseBean);
            courseList.addAll(data);
            mPresenter.loadUserProjects(courseList.get(0).getUuid(), false, 1, 12);
        } else {
            hideLoading();
        }
    }

    @Override
    public void courseError(String code, String msg) {
        hideLoading();
    }

    @Override
    public void mainDataError(String code, String msg) {
        Logger.error(tag, "mainDataError:" + code + ":" + msg);
    }

    @Override
    public void loadMainData(MainDataBean mainDataBean) {
        // A null response leaves the counters unchanged; otherwise each of the four counters is
        // filled in from the matching field.
        if (mainDataBean != null) {
            homeworkCountText.setText("共 " + mainDataBean.getHomework_num() + " 份原创作业");
            errorCountText.setText("共 " + mainDataBean.getWrong_num() + " 道未订正错题");
            creationCountText.setText("共 " + mainDataBean.getFree_project_num() + " 份原创作品");
            tvExtensionCount.setText("共 " + mainDataBean.getExt_course_num() + " 门拓展课程");
        }
    }

    @Override
    public void newScratchError(String code, String msg) {
        Logger.error(tag, "newScratchError:" + code + ":" + msg);
    }

    @Override
    public void newScratchRsp(final AppVersionRSP data) {
        // A null or empty URL means there is no resource update.
        if (data.getUrl() == null || data.getUrl().length() <= 0) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        // The dialog's window gets a transparent background and loses FLAG_ALT_FOCUSABLE_IM; the
        // dialog cannot be dismissed by touching outside it.
        updateDialog = new UpdateProgressDialog(getThisActivity(), R.style.dialog, data.getTitle(), data.getDescription());
        if (updateDialog.getWindow() != null) {
            updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
        final String path = AppConfig.DOWNLOAD_PATH;
        Logger.debug("test", "开始下载 " + data.getUrl() + " path " + path + " appid com.zalvolin.code.ai21");
        // Saves the file into DOWNLOAD_PATH as the package name followed by the version and
        // ".zip".
        Downloader.getInstance().download(data.getUrl(), path, "com.zalvolin.code.ai21" + data.getVersion() + ".zip", new Downloader.DownloadListener() {
            @Override
            public void onProgress(final int progress) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.updateProgress(progress);
                    // The dialog closes when progress reaches 100, before onSuccess unzips the
                    // package.
                    if (progress >= 100) {
                        updateDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
                if (updateDialog != null && updateDialog.isShowing()) {
                    ToastUtils.show(getThisActivity(), "下载失败，请稍后重试");
                    updateDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(final File result) {
                // The new version is stored first, then the archive is extracted into ROOT_PATH,
                // and a toast is posted to the UI thread through runOnUiThread.
                SpUtils.putString(AppConfig.scratchVersionKey, data.getVersion());
                Logger.debug(tag, "下载成功,路径为======>" + result.getAbsolutePath());
                ZipUtils.unzip(result.getAbsolutePath(), AppConfig.ROOT_PATH);
                runOnUiThread(this::showReadyToast);
            }

            private void showReadyToast() {
                ToastUtils.show(getThisActivity(), "资源包准备完成");
            }
        });
    }

    @Override
    public void appVersionError(String code, String msg) {
        Logger.error(tag, "appVersionError:" + code + ":" + msg);
    }

    @Override
    public void appVersionRsp(final AppVersionRSP data) {
        if (data.getUrl() == null || data.getUrl().length() <= 0) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new UpdateProgressDialog(getThisActivity(), R.style.dialog, data.getTitle(), data.getDescription());
        if (updateDialog.getWindow() != null) {
            updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
        final String path = AppConfig.DOWNLOAD_PATH;
        // Creates the download folder before the APK download starts.
        FileUtils2.ensureDir(new File(path));
        String appId = "com.zalvolin.code.ai21" + data.getVersion() + ".apk";
        Downloader.getInstance().download(data.getUrl(), path, appId, new Downloader.DownloadListener() {
            @Override
            public void onProgress(final int progress) {
                updateDialog.updateProgress(progress);
                if (progress >= 100) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                Logger.debug(tag, "下载异常信息=====>" + exception.getMessage());
                if (updateDialog != null && updateDialog.isShowing()) {
                    ToastUtils.show(getThisActivity(), "下载失败，请稍后重试！");
                    updateDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(final File result) {
                Logger.debug(tag, "下载成功,路径为======>" + result.getAbsolutePath());
                // Custom ROM or launcher builds hand the file to sendInstall. Otherwise
                // silent_install 0 starts a normal install, and any other value installs silently.
                if (AppConfig.isCustomRom() || AppConfig.isCustomLauncher()) {
                    sendInstall(result.getAbsolutePath());
                } else {
                    if (data.getSilent_install() == 0) {
                        ApkInstaller.install(getThisActivity(), result.getAbsolutePath());
                    } else {
                        ApkInstaller.installSilently(getThisActivity(), result.getAbsolutePath());
                    }
                }
                // The version is recorded and showUpdateDialog is called once installation has
                // been started, whichever install path was taken.
                SpUtils.putString(AppConfig.appVersionKey, data.getVersion());
                showUpdateDialog();
            }
        });
    }

    public void loginRsp(final LoginRspBean bean) {
        if (bean != null) {
            // The whole login response is stored as JSON under KEY_LOGIN_INFO.
            SpUtils.putString(AppConfig.KEY_LOGIN_INFO, new GsonHelper().toJson(bean));
            // A user with neither a nickname nor a portrait is sent to the profile editor with
            // isFirst set.
            if (TextUtils.isEmpty(bean.getStudent_nick())
                    && TextUtils.isEmpty(bean.getStudent_portrait())) {
                Intent intent = new Intent(getThisActivity(), EditProfileActivity.class);
                intent.putExtra("isFirst", true);
                startActivity(intent);
            }

            // The lesson center tile is shown only for the lesson-center user type and hidden for
            // every other type.
            if (bean.getUser_type() == AppConfig.USER_TYPE_LESSON_CENTER) {
                ivLessonCenter.setVisibility(View.VISIBLE);
            } else {
                ivLessonCenter.setVisibility(View.GONE);
            }
        }
    }

    public void loginError(String code, String msg) {
        hideLoading();
    }
}
