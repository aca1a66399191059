/*
 * Entry screen of the logic section. It installs a LogicMainPresenter in initData. Once the base
 * class reports data ready, it asks for storage and audio permissions and closes itself if either
 * is refused. Taps are debounced. The cvCourse view and a type-1 login reply both open
 * LogicCourseActivity, and a result for request code 1003 is checked for the system write-settings
 * permission.
 */
package com.zalvolin.code.logic.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.LoginRspBean;

import unnamed.ClickUtils;
import unnamed.LogicMainPresenter;
import unnamed.LogicMainView;
import unnamed.ToastUtils;

public class LogicMainActivity extends BaseRxActivity<LogicMainPresenter> implements LogicMainView {


    /**
     * Read in onActivityResult as this.requestCode, because that method's parameter has the same
     * name and would otherwise hide this field.
     */
    public int requestCode = 1003;

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main_logic);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

        // The presenter gets this activity as its view, so loginRsp and loginError are its
        // callbacks.
        setPresenter(new LogicMainPresenter(this));
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void onDataReady() {

        requestStoragePermissions();
    }

    public final void requestStoragePermissions() {
        // Both permissions are requested together under code 10 when either one is missing. When
        // both are already granted, no request is made and onRequestPermissionsResult is not
        // called.
        if (ContextCompat.checkSelfPermission(getThisActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getThisActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            //未经过用户授权应用无读写外部存储权限  追加申请
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 10);
        }
    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startAct(Intent intent) {

    }

    @Override
    public void loginError(String code, String msg) {
        hideLoading();
    }

    @Override
    public void loginRsp(LoginRspBean data, int type) {
        hideLoading();
        switch (type) {
            // Only reply type 1 navigates; other types just hide the loader.
            case 1:
                Intent intent = new Intent(getThisActivity(), LogicCourseActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Settings.System.canWrite exists from API 23, so older systems skip the check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    ToastUtils.show(getThisActivity(), "您拒绝了权限,将无法调整亮度");
                }
            }
        }
    }


    @OnClick({R.id.ivBack, R.id.cvCourse, R.id.ivGallery, R.id.ivExpand})
    public void onClick(View view) {
        // A click that isFastClick reports as coming too soon after the last one is dropped before
        // any action.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.cvCourse:
                startActivity(new Intent(this, LogicCourseActivity.class));
                break;
            case R.id.ivGallery:
                ToastUtils.show(getThisActivity(), "敬请期待~");
                break;
            case R.id.ivExpand:
                ToastUtils.show(getThisActivity(), "敬请期待~");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success needs request code 10 and exactly two granted results. An empty result, or any
        // other code, takes the failure branch, which shows a toast and closes the screen.
        if (requestCode == 10 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.e(tag, "权限申请成功");
        } else {
            Log.e(tag, "权限申请失败");
            ToastUtils.show(getThisActivity(), "应用未获取到权限，无法正常使用哦");
            //没有申请到权限
            finish();
        }
    }
}
