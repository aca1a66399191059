/*
 * Each request method sends one ApiClient call through the view's send and passes the result or
 * error to a matching MainView method. The isChecked flag travels through unchanged, and error
 * texts go through message first. requestAppUpdate reports this build's fixed channel and version
 * code. downloadApk then shows an UpdateProgressDialog, downloads the APK into
 * AppConfig.DOWNLOAD_PATH with Downloader, and hands the finished file to ApkInstaller.
 */
package unnamed;

import android.content.Context;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.AppUpdateDTO;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.common.bean.OrgInfo;
import com.zalvolin.code.common.bean.PersonInfo;

import java.io.File;

/**
 * The main screen's requests: the home, organisation and profile data, the app update and its download.
 */
public class MainPresenter extends BasePresenter<MainView> {
    /** This build's channel and version code, as the about screen shows them (1.0.0_1_21). */
    public static final String CHANNEL = "21";
    /**
     * Sent together with CHANNEL in the AppUpdateDTO of requestAppUpdate.
     */
    public static final int VERSION_CODE = 1;
    /**
     * Null until the first downloadApk call, which replaces it each time; the download callbacks
     * update and dismiss it through this field.
     */
    public UpdateProgressDialog updateDialog;

    public MainPresenter(MainView view) {
        super(view);
    }

    /** Nothing to prepare: each tab's data is asked for when the screen needs it. */
    public void init() {
    }

    /**
     * isChecked is handed back as given, so the view knows whether this load was asked for
     * directly.
     */
    public void requestMainData(boolean isChecked) {
        mView.send(ApiClient.getInstance().getHomeInfo(), new ApiCallback<HomeInfoBean>() {
            @Override
            public void onSuccess(HomeInfoBean homeInfo) {
                mView.loadMainData(homeInfo, isChecked);
            }

            @Override
            public void onError(String code, String msg) {
                // Unlike the org and profile errors, this error callback gets no isChecked flag.
                mView.mainDataError(code, message(code, msg));
            }
        });
    }

    public void requestOrgSettings(boolean isChecked) {
        mView.send(ApiClient.getInstance().getOrgInfo(), new ApiCallback<OrgInfo>() {
            @Override
            public void onSuccess(OrgInfo orgInfo) {
                mView.orgSettingsResp(orgInfo, isChecked);
            }

            @Override
            public void onError(String code, String msg) {
                mView.orgSettingsError(code, message(code, msg), isChecked);
            }
        });
    }

    public void requestPersonInfo(boolean isChecked) {
        mView.send(ApiClient.getInstance().getPersonInfo(), new ApiCallback<PersonInfo>() {
            @Override
            public void onSuccess(PersonInfo personInfo) {
                mView.personInfoResp(personInfo, isChecked);
            }

            @Override
            public void onError(String code, String msg) {
                mView.personInfoError(code, message(code, msg), isChecked);
            }
        });
    }

    public void requestAppUpdate() {
        AppUpdateDTO dto = new AppUpdateDTO();
        dto.setChannel(CHANNEL);
        dto.setVersion_code(VERSION_CODE);
        mView.send(ApiClient.getInstance().checkAppUpdate(dto), new ApiCallback<AppUpdateBean>() {
            @Override
            public void onSuccess(AppUpdateBean appUpdateBean) {
                mView.appUpdateResp(appUpdateBean);
            }

            @Override
            public void onError(String code, String msg) {
                mView.appUpdateError(code, message(code, msg));
            }
        });
    }

    /** Downloads the new APK with its progress shown, then hands it to the installer. */
    public void downloadApk(AppUpdateBean appUpdateBean) {
        // The activity is captured when the download starts and is used later for the dialog, the
        // toast and the installer.
        Context context = mView.getThisActivity();
        updateDialog = new UpdateProgressDialog(context, R.style.dialog, appUpdateBean.getVersion_title(), appUpdateBean.getDesc());
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
        // The file name carries the new version code, so version code 5 saves as a name ending in
        // "_5.apk".
        Downloader.getInstance().download(appUpdateBean.getDownload_url(), AppConfig.DOWNLOAD_PATH,
                "com.zalvolin.code.ai21_" + appUpdateBean.getVersion_code() + ".apk", new Downloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        updateDialog.updateProgress(progress);
                        // The dialog closes when progress reaches 100; installing waits for
                        // onSuccess.
                        if (progress >= 100) {
                            updateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        ApkInstaller.install(context, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the dialog is closed and a toast is shown; nothing is
                        // retried.
                        updateDialog.dismiss();
                        ToastUtils.show(context, "下载失败，请稍后重试！");
                    }
                });
    }

    /** The server's message from its ErrorResponse; a request that never reached it means no network. */
    static String message(String code, String body) {
        // Code "999" skips parsing. Any other code parses the body as an ErrorResponse, so code
        // "400" with body {"message":"x"} gives "x".
        ErrorResponse error = "999".equals(code) ? null : new GsonHelper().fromJson(body, ErrorResponse.class);
        // A null result or a missing message falls back to the fixed no-network text.
        return error == null || error.getMessage() == null ? "当前无网络连接" : error.getMessage();
    }
}
