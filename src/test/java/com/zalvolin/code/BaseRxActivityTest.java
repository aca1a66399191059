package com.zalvolin.code;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalvolin.code.ai.activity.ProtocolActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.scratch.activity.dialog.EyeCareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.NetworkTipDialog;
import unnamed.SpUtils;

/** The rules every screen inherits from BaseRxActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseRxActivityTest {
    private ActivityController<ProtocolActivity> controller;

    private ProtocolActivity start() {
        controller = Robolectric.buildActivity(ProtocolActivity.class).setup();
        return controller.get();
    }

    /** A closed screen stops its idle timer, which would otherwise tick into the next test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void offlineShowsTheNetworkTip() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ProtocolActivity activity = start();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof NetworkTipDialog);
        assertTrue(tip.isShowing());
    }

    @Test
    public void eyeCareReminderShowsOnceUseTimeHasPassedAndContinueClosesIt() throws Exception {
        AppConfig.eyeCareCounter = 0;
        SpUtils.putString(AppConfig.eyeCareKey, "{\"eyecare_status\":1,\"use_time\":0}");
        ProtocolActivity activity = start();
        for (int i = 0; i < 50 && activity.eyeCareDialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EyeCareDialog dialog = activity.eyeCareDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnEyeCareContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eyeCareStaysOffWithoutAStoredSetting() throws Exception {
        AppConfig.eyeCareCounter = 0;
        ProtocolActivity activity = start();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.eyeCareDialog == null);
    }

    @Test
    public void loadingDialogShowsAndHides() {
        ProtocolActivity activity = start();
        activity.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.loadingDialog.isShowing());
        activity.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loadingDialog.isShowing());
    }
}
