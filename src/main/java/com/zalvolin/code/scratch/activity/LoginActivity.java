/*
 * Phone-and-SMS-code login screen. onDataReady logs heap and display figures, requests missing
 * permissions and, if a mac key is already stored, jumps straight to ScratchMainActivity.
 * Otherwise sendSmsCode asks the server for a code through SendSmsCallback, which fills the code
 * field, stores smsIndex and starts the resend countdown kept in countdownSeconds. submitLogin
 * then validates the input, sends phone, code, smsIndex and invite code, and on success saves the
 * mac key and opens MainActivity.
 */
package com.zalvolin.code.scratch.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.ai.activity.ProtocolActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.BindLoginDTO;
import com.zalvolin.code.common.bean.BindLoginRsp;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.SendSmsDTO;

import io.reactivex.disposables.Disposable;

import unnamed.ApiCallback;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.AppConfig;
import unnamed.SpUtils;
import unnamed.DimensionUtil;
import unnamed.GsonHelper;
import unnamed.PermissionRequester;
import unnamed.ValidateUtils;
import unnamed.ApiClient;
import unnamed.FileUtils2;

/**
 * 登录界面
 */

public class LoginActivity extends BaseRxActivity {

    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.ivPhoneClear)
    public ImageView ivPhoneClear;
    @BindView(R.id.llInputPhone)
    public LinearLayout llInputPhone;
    @BindView(R.id.etSMSCode)
    public EditText etSMSCode;
    @BindView(R.id.ivPwClear)
    public ImageView ivPwClear;
    @BindView(R.id.llSMSCode)
    public LinearLayout llSMSCode;
    @BindView(R.id.btnGetSmsCode)
    public TextView btnGetSmsCode;
    @BindView(R.id.etInviteCode)
    public EditText etInviteCode;
    @BindView(R.id.ivClear3)
    public ImageView ivClear3;
    @BindView(R.id.login_btn)
    public Button loginBtn; // 登录
    /**
     * Filled by SendSmsCallback after a code is sent and submitted with the login; stays empty if
     * no code was requested.
     */
    public String smsIndex = ""; // 短信验证码序列号
    /**
     * Set in onDataReady; submitLogin calls it to turn Wi-Fi on, so login needs onDataReady to
     * have run.
     */
    public WifiManager wifiManager;
    @BindView(R.id.tvMAC)
    public TextView tvMAC; // mac地址

    /**
     * Requested one at a time by requestEach when AppConfig reports missing permissions.
     */
    public static final String[] PERMISSIONS = {
            //定位
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_SETTINGS,
    };


    /**
     * Long-press handler that reveals the MAC label; returning true consumes the long press so no
     * click follows.
     */
    private boolean showMacAddress(View view) {
        tvMAC.setVisibility(View.VISIBLE);
        tvMAC.setText(FileUtils2.getMacAddress());
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void loadDataInBackground() {
    }

    /**
     * Start-up steps in order: heap and display logging, permission request, then the stored-login
     * shortcut.
     */
    @Override
    @RequiresApi(api = 26)
    public void onDataReady() {
        {
            // 打印可用堆内存上限
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Large-heap limit in megabytes, only logged.
            int memClass = activityManager.getLargeMemoryClass();
            Logger.debug("heap", "限制内存 " + memClass);
        }
        logDisplayInfo();
        if (!AppConfig.hasPermissions()) {
            requestEach();
        }

        SpUtils.getString(AppConfig.KEY_MAC_KEY);
        // 检查sp，直接登录
        if (SpUtils.getString(AppConfig.KEY_MAC_KEY).length() > 0) {
            startActivity(new Intent(getThisActivity(), ScratchMainActivity.class));
            finish();
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    }

    /**
     * Sets the title and logo, hooks the MAC long press, and makes each clear icon follow its
     * field: visible with text, INVISIBLE, still taking its space, when empty.
     */
    @Override
    public void initData() {
        mTvTitle.setText("晨星学堂");

        ImageView mainLogo = findViewById(R.id.mLogo);
        DimensionUtil.loadImage(mainLogo, "@mipmap/default_launcher_vma");
        tvMAC.setOnLongClickListener(v -> showMacAddress(v));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        etSMSCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivPwClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClear3.setVisibility(View.VISIBLE);
                } else {
                    ivClear3.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Logs the screen size and a smallest width in dp computed as min(height, width) / density
     * next to the system's smallestScreenWidthDp; for 1080 by 1920 px at density 3.0 the computed
     * value is 360.
     */
    public final void logDisplayInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        float density = metrics.density;
        Logger.debug("heightP值是", heightPixels + "");
        Logger.debug("widthP值是", widthPixels + "");
        Logger.debug("density值是", density + "");
        Logger.debug("dp值是", Math.min(heightPixels, widthPixels) / density + "");
        Logger.debug("计算值是", getResources().getConfiguration().smallestScreenWidthDp + "");
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class creates
        // the activity.
        initActivityView = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    @Override
    public void onDestroy() {
        // The app-wide loading indicator is hidden before the base teardown.
        hideAppLoading();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One ButterKnife handler for the listed views, dispatching on the clicked id; the two
     * protocol buttons open ProtocolActivity with type Privacy or User.
     */
    @OnClick({R.id.llInputPhone, R.id.ivPhoneClear, R.id.llSMSCode, R.id.ivPwClear, R.id.btnGetSmsCode, R.id.ivClear3, R.id.login_btn, R.id.mBtnPrivacyProtocol, R.id.mBtnUseProtocol})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_btn: // 登录
                submitLogin();
                break;
            case R.id.btnGetSmsCode: // 点击发送
                sendSmsCode();
                break;
            case R.id.ivPhoneClear:
                etPhone.setText("");
                break;
            case R.id.ivPwClear:
                etSMSCode.setText("");
                break;
            case R.id.ivClear3:
                etInviteCode.setText("");
                break;
            case R.id.mBtnPrivacyProtocol:
                intent = new Intent(getThisActivity(), ProtocolActivity.class);
                intent.putExtra("type", "Privacy");
                startAct(intent);
                break;
            case R.id.mBtnUseProtocol:
                intent = new Intent(getThisActivity(), ProtocolActivity.class);
                intent.putExtra("type", "User");
                startAct(intent);
                break;
        }
    }

    /**
     * Checks run in order and each failure returns after a toast: an empty MAC address switches
     * Wi-Fi on and asks for a retry, then the phone must pass ValidateUtils, then the SMS code
     * must be non-empty.
     */
    public final void submitLogin() { // 提交登录
        if (TextUtils.isEmpty(FileUtils2.getMacAddress())) {
            wifiManager.setWifiEnabled(true);
            ToastUtils.show(getThisActivity(), "系统准备中，3秒后重试");
            return;
        }
        if (!ValidateUtils.isPhoneNumber(etPhone.getText().toString())) {
            ToastUtils.show(getThisActivity(), "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(etSMSCode.getText().toString())) {
            ToastUtils.show(getThisActivity(), "请输入短信验证码");
            return;
        }

        // Channel is fixed at 21; smsIndex is the index returned with the last sent code, and the
        // invite code may be empty.
        BindLoginDTO bindLoginDTO = new BindLoginDTO();
        bindLoginDTO.setChannel("21");
        bindLoginDTO.setCode(etSMSCode.getText().toString());
        bindLoginDTO.setIndex(smsIndex);
        bindLoginDTO.setPhone(etPhone.getText().toString());
        bindLoginDTO.setInvitation_code(etInviteCode.getText().toString());
        send(ApiClient.getInstance().bindLogin(bindLoginDTO), new ApiCallback<BindLoginRsp>() {
            @Override
            public void onError(String code, String message) {
                // A 500 carries an ErrorResponse JSON whose message is shown; 999 means no
                // network; anything else is shown after a failure prefix.
                if ("500".equals(code)) {
                    ErrorResponse errorResponse = new GsonHelper().fromJson(message, ErrorResponse.class);
                    ToastUtils.show(getThisActivity(), errorResponse.getMessage());
                } else if ("999".equals(code)) {
                    ToastUtils.show(getThisActivity(), "当前无网络连接");
                } else {
                    ToastUtils.show(getThisActivity(), "登录失败" + message);
                }
            }

            @Override
            public void onSuccess(BindLoginRsp bindLoginRsp) {
                // The stored mac key makes onDataReady skip this screen on the next launch;
                // MobclickAgent records the sign-in under the device MAC address.
                SpUtils.putString(AppConfig.KEY_MAC_KEY, bindLoginRsp.getMac_key());
                MobclickAgent.onProfileSignIn(FileUtils2.getMacAddress());
                startActivity(new Intent(getThisActivity(), MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Seconds shown on the resend button; SendSmsCallback resets it to 60 and SmsCountdownCallback
     * lowers it by one per tick.
     */
    public int countdownSeconds = 60; // 默认的

    /**
     * Only a valid phone number triggers the request. The one-slot Disposable array is shared with
     * the callbacks so SmsCountdownCallback can store the timer's subscription and dispose it
     * later.
     */
    public final void sendSmsCode() { // 发送短信
        final Disposable[] disposable = {null};

        if (ValidateUtils.isPhoneNumber(etPhone.getText().toString())) {
            SendSmsDTO sendSmsDTO = new SendSmsDTO();
            sendSmsDTO.setPhone(etPhone.getText().toString());
            send(ApiClient.getInstance().sendSms(sendSmsDTO), new SendSmsCallback(this, disposable));
        } else {
            ToastUtils.show(getThisActivity(), "请输入正确的手机号");
        }
    }

    /**
     * Requests each permission in PERMISSIONS; the subscriber receives every result but no branch
     * acts on it, and exceptions while setting up the request are only printed.
     */
    public void requestEach() {
        try {
            new PermissionRequester(this)
                    .requestEach(PERMISSIONS)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // 已授权
                        } else if (permission.shouldShowRationale) {
                            // 被拒绝，仍可再次请求
                        } else {
                            // 被拒绝且不再询问
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
