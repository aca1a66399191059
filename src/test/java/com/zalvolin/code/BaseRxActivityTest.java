/*
 * Checks behaviour shared by every screen through two concrete screens, the protocol screen and
 * the Scratch home: the network tip when offline, the eye-care reminder and the loading dialog.
 * Each test opens a screen with the inherited open helper, then drains Robolectric's main looper
 * by hand so that posted UI work has run before any dialog is inspected. The eye-care tests share
 * the static AppConfig.eyeCareCounter, so each one sets it before opening a screen.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvolin.code.ai.activity.ProtocolActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.scratch.activity.ScratchMainActivity;
import com.zalvolin.code.scratch.activity.dialog.EyeCareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.NetworkTipDialog;
import unnamed.SpUtils;

/** The rules every screen inherits from BaseRxActivity. */
public class BaseRxActivityTest extends ScreenTest {
    private ProtocolActivity start() {
        return open(ProtocolActivity.class, null);
    }

    @Test
    public void offlineShowsTheNetworkTip() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadowed ConnectivityManager reports being offline, and
        // it is set before the screen starts so the screen sees it while opening.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProtocolActivity activity = start();
        Dialog tip = latestDialog();
        assertTrue(tip instanceof NetworkTipDialog);
        assertTrue(tip.isShowing());
    }

    @Test
    public void padHomeStoresTheStudentsEyeCareSettingAndTheReminderShowsOnceUseTimeHasPassed() throws Exception {
        // The stored app and Scratch versions (1.1.0 and 2.0.0) equal those the launcher tests
        // show the server offering, and both permissions are granted before the home screen opens.
        SpUtils.putString(AppConfig.appVersionKey, "1.1.0");
        SpUtils.putString(AppConfig.scratchVersionKey, "2.0.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ScratchMainActivity home = open(ScratchMainActivity.class, null);
        JsonObject setting = user().getAsJsonObject("eyecare");
        // The home screen is expected to store the user's eyecare object unchanged; comparing
        // parsed JSON ignores key order and spacing.
        assertEquals(setting, JsonParser.parseString(SpUtils.getString(AppConfig.eyeCareKey)));
        // Sets the counter to use_time times 60 (a use_time of 20 gives 1200), so the reminder is
        // due at once instead of after real time.
        AppConfig.eyeCareCounter = setting.get("use_time").getAsInt() * 60;
        waitFor(() -> home.eyeCareDialog != null);
        EyeCareDialog dialog = home.eyeCareDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnEyeCareContinue).performClick();
        // The dismissal from the click runs on the main looper, so the looper is drained before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eyeCareStaysOffWithoutAStoredSetting() throws Exception {
        // With a zero counter and no stored setting, nothing should bring up the reminder.
        AppConfig.eyeCareCounter = 0;
        ProtocolActivity activity = start();
        // A short real sleep lets any background timer fire before the looper is drained; the
        // dialog field must still be null afterwards.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.eyeCareDialog == null);
    }

    @Test
    public void loadingDialogShowsAndHides() {
        ProtocolActivity activity = start();
        // Each call is followed by idling the main looper, so any posted show or dismiss has run
        // before the assertion.
        activity.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.loadingDialog.isShowing());
        activity.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loadingDialog.isShowing());
    }
}
