/*
 * Shows app information (version text, the account phone from cached person info, organisation
 * name and logo) and checks for updates. initData runs a silent check that only relabels the
 * update button; tapping the button calls checkUpdate(true), which also prompts or shows a toast.
 * Confirming the prompt opens a progress dialog, downloads the APK into AppConfig.DOWNLOAD_PATH
 * and installs it when the download succeeds. The two protocol entries open ProtocolActivity,
 * telling it which text to show through a type extra.
 */
package com.zalvolin.code.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.AppUpdateDTO;

import java.io.File;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApkInstaller;
import unnamed.AppConfig;
import unnamed.DimensionUtil;
import unnamed.Downloader;
import unnamed.ExitConfirmDialog;
import unnamed.FileUtils2;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.UpdateProgressDialog;

public class AboutActivity extends BaseRxActivity {
    @BindView(R.id.mTvVersionName)
    public TextView mTvVersionName;
    @BindView(R.id.mTvAcount)
    public TextView mTvAcount;
    @BindView(R.id.mBtnNewVersion)
    public TextView mBtnNewVersion;
    @BindView(R.id.mTvOrgName)
    public TextView mTvOrgName;
    @BindView(R.id.mIvLogo)
    public ImageView mIvLogo;
    /**
     * Set by downloadUpdate and read by the download callbacks; each new download replaces it.
     */
    public UpdateProgressDialog updateDialog;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        setInitActivityView(false);
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initData() {
        mTvVersionName.setText("版本号：1.0.0_1_21");
        // Person info is null until MainActivity has loaded it; the account text then keeps its
        // layout value.
        if (AppConfig.getPersonInfo() != null) {
            mTvAcount.setText(AppConfig.getPersonInfo().getPhone());
        }
        mTvOrgName.setText("星河学堂");
        /*组织机构logo*/
        DimensionUtil.loadImage(mIvLogo, "@mipmap/default_launcher_vma");
        // false: only the button label changes, with no prompt or toast.
        checkUpdate(false);
    }

    @OnClick({R.id.mBtnBack, R.id.mBtnNewVersion, R.id.cvUserProtocol, R.id.cvPrivacyProtocol})
    public void onViewClick(final View view) {
        switch (view.getId()) {
            case R.id.mBtnBack://返回
                finish();
                break;
            case R.id.mBtnNewVersion:
                checkUpdate(true);
                break;
            // Both protocol entries open the same activity; only the "type" extra ("User" or
            // "Privacy") differs.
            case R.id.cvUserProtocol:
                Intent userIntent = new Intent(getThisActivity(), ProtocolActivity.class);
                userIntent.putExtra("type", "User");
                startAct(userIntent);
                break;
            case R.id.cvPrivacyProtocol:
                Intent privacyIntent = new Intent(getThisActivity(), ProtocolActivity.class);
                privacyIntent.putExtra("type", "Privacy");
                startAct(privacyIntent);
                break;
        }
    }

    /**
     * Shows a non-cancellable progress dialog, then starts the download; progress, failure and
     * success arrive through the listener below.
     */
    public final void downloadUpdate(AppUpdateBean appUpdateBean) {
        updateDialog = new UpdateProgressDialog(getThisActivity(), R.style.dialog,
                appUpdateBean.getVersion_title(), appUpdateBean.getDesc());
        if (null != updateDialog.getWindow()) {
            updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
        String fileDir = AppConfig.DOWNLOAD_PATH;
        // The target directory is created before the download starts, so the file can be written
        // there.
        FileUtils2.ensureDir(new File(fileDir));
        Downloader.getInstance().download(appUpdateBean.getDownload_url(), fileDir,
                "com.zalvolin.code.ai21_" + appUpdateBean.getVersion_code() + ".apk", new Downloader.DownloadListener() {
                    @Override
                    public void onError(final Exception e) {
                        Logger.debug(tag, "下载异常信息=====>" + e.getMessage());
                        if (updateDialog != null && updateDialog.isShowing()) {
                            ToastUtils.show(getThisActivity(), "下载失败，请稍后重试！");
                            updateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        updateDialog.updateProgress(progress);
                        if (progress >= 100 && updateDialog != null && updateDialog.isShowing()) {
                            updateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        Logger.debug(tag, "下载成功,路径为======>" + file.getAbsolutePath());
                        ApkInstaller.install(getThisActivity(), file.getAbsolutePath());
                    }
                });
    }

    /**
     * Sends a fixed channel and version code, and the update_type in the reply decides the
     * outcome. Both success and error hide the loading indicator, and an error shows nothing
     * further.
     */
    public final void checkUpdate(final boolean isChecked) {
        showLoadingCheckReturn();
        AppUpdateDTO dto = new AppUpdateDTO();
        dto.setChannel("21");
        dto.setVersion_code(1);
        send(ApiClient.getInstance().checkAppUpdate(dto), new ApiCallback<AppUpdateBean>() {
            @Override
            public void onSuccess(final AppUpdateBean appUpdateBean) {
                hideLoading();
                // update_type 1 marks a new version; a null bean or any other value is treated as
                // up to date.
                if (null != appUpdateBean && appUpdateBean.getUpdate_type() == 1) {
                    mBtnNewVersion.setText("发现新版本");
                    if (isChecked) {
                        showUpgradeConfirm(appUpdateBean);
                    }
                } else {
                    mBtnNewVersion.setText("已是最新版本");
                    if (isChecked) {
                        showToastMsg("已是最新版本");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Same prompt as in MainActivity, but confirming downloads directly through downloadUpdate
     * instead of a presenter.
     */
    public final void showUpgradeConfirm(AppUpdateBean appUpdateBean) {
        ExitConfirmDialog confirmDialog = new ExitConfirmDialog(getThisActivity(), R.style.dialog, "发现新版本，是否进行升级");
        confirmDialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onConfirm() {
                downloadUpdate(appUpdateBean);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }
}
