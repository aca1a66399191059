/*
 * Checks the app's start under Robolectric without the shared screen helpers. The manifest's only
 * launcher activity shows the login form. The login screen's two agreement buttons each open
 * ProtocolActivity with a matching type extra that picks the title and text. The device admin
 * receiver returns the warning string when disabling is requested.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.zalvolin.code.ai.activity.ProtocolActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.MyApplication;
import com.zalvolin.code.common.huawei.DeviceReceiver;
import com.zalvolin.code.scratch.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsLoginForm() throws Exception {
        // The application Robolectric creates is MyApplication, and its static getAppContext
        // returns the application context.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getApplicationContext(), MyApplication.getAppContext());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is resolved through the package manager from the manifest; exactly one
        // activity must match, and it is loaded by name so the test fixes no class.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so the login views are laid
        // out and isShown can be true.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        assertEquals("晨星学堂", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
        assertTrue(activity.findViewById(R.id.etPhone).isShown());
        assertTrue(activity.findViewById(R.id.etSMSCode).isShown());
        assertTrue(activity.findViewById(R.id.etInviteCode).isShown());
    }

    @Test
    public void agreementLinksOpenTheMatchingProtocol() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mBtnUseProtocol).performClick();
        // The user agreement button starts ProtocolActivity with type User.
        Intent user = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("User", user.getStringExtra("type"));

        // The started intent is reused to build the protocol screen, so its title and text follow
        // the type extra; back finishes the page.
        ProtocolActivity userPage = Robolectric.buildActivity(ProtocolActivity.class, user).setup().get();
        assertEquals("用户协议", ((TextView) userPage.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(userPage.getString(R.string.UserProtocol), ((TextView) userPage.findViewById(R.id.mTvProtocol)).getText().toString());
        userPage.findViewById(R.id.mBtnBack).performClick();
        assertTrue(userPage.isFinishing());

        // Pending main-looper work from the first page's back tap runs before the privacy button
        // is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.findViewById(R.id.mBtnPrivacyProtocol).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        ProtocolActivity privacyPage = Robolectric.buildActivity(ProtocolActivity.class, privacy).setup().get();
        assertEquals("隐私协议", ((TextView) privacyPage.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(privacyPage.getString(R.string.PrivacyProtocol), ((TextView) privacyPage.findViewById(R.id.mTvProtocol)).getText().toString());
    }

    @Test
    public void deviceAdminWarnsBeforeBeingDisabled() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // onDisableRequested is called directly with the system's disable-request action; the text
        // it returns is what Android shows before the admin is disabled.
        CharSequence warning = new DeviceReceiver().onDisableRequested(app, new Intent("android.app.action.DEVICE_ADMIN_DISABLE_REQUESTED"));
        assertEquals(app.getString(R.string.disable_warning), warning);
    }
}
