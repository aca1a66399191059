/*
 * Robolectric tests of the SMS login screen against the backend returned by TestEnv.server(), from
 * typing a phone number to the stored token and the next screen. Each test opens the screen with
 * its permissions granted, clicks its views, runs pending work with TestEnv.idle() and then checks
 * the server's records, SpUtils, toasts and the next started activity. The resend countdown runs
 * on RxJava's computation scheduler, which setUp swaps for a TestScheduler and tearDown restores,
 * so the test moves its time by hand.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.scratch.activity.LoginActivity;
import com.zalvolin.code.scratch.activity.ScratchMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.AppConfig;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend server;
    /**
     * Time on this scheduler moves only when advanceTimeBy is called, so the countdown below
     * cannot run ahead of the assertions.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Every request for the computation scheduler gets the same test clock, including timers
        // the screen starts after this point.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // A null handler puts back RxJava's default computation scheduler, so later test classes
        // do not share this clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private LoginActivity open() {
        // Grants all of LoginActivity.PERMISSIONS before the activity is built, so its setup runs
        // with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.PERMISSIONS);
        // setup() drives the activity through create, start and resume before it is returned.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestEnv.idle();
        return login;
    }

    @Test
    public void smsLoginStoresTheTokenAndOpensTheHub() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13912345678");
        login.findViewById(R.id.btnGetSmsCode).performClick();
        TestEnv.idle();

        // The server keeps each sent code under the phone number in its "sms" object, so the test
        // can read the code that was issued.
        JsonObject sms = server.obj("sms").getAsJsonObject("13912345678");
        // The screen fills the code field with the server's code by itself, and the login below
        // uses that filled value.
        assertEquals(Backend.str(sms, "code"), ((EditText) login.findViewById(R.id.etSMSCode)).getText().toString());
        // One second in, the button shows a 60-second resend label and ignores clicks. After 60
        // more seconds (61 in all) it shows the get-code text again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        TestEnv.idle();
        TextView getCode = login.findViewById(R.id.btnGetSmsCode);
        assertEquals("60秒后重发", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        TestEnv.idle();
        assertEquals("获取验证码", getCode.getText().toString());

        login.findViewById(R.id.login_btn).performClick();
        TestEnv.idle();
        // The token stored under KEY_MAC_KEY must be the one the server holds for the user at
        // index 1 of its "users" list.
        String token = SpUtils.getString(AppConfig.KEY_MAC_KEY);
        assertEquals(Backend.str(server.list("users").get(1).getAsJsonObject(), "token"), token);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13912345678");
        login.findViewById(R.id.btnGetSmsCode).performClick();
        TestEnv.idle();
        ((EditText) login.findViewById(R.id.etSMSCode)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        TestEnv.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a rejected code, the key stays empty, no screen is started and the login screen
        // does not finish.
        assertEquals("", SpUtils.getString(AppConfig.KEY_MAC_KEY));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPhoneNumberIsNeededBeforeAnything() {
        LoginActivity login = open();
        login.findViewById(R.id.btnGetSmsCode).performClick();
        TestEnv.idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // An empty phone number stops the request before the server: its "sms" object still has no
        // entries.
        assertEquals(0, server.obj("sms").size());
        ((EditText) login.findViewById(R.id.etSMSCode)).setText("1234");
        login.findViewById(R.id.login_btn).performClick();
        TestEnv.idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredDeviceKeyGoesStraightToThePad() {
        // A key stored before the screen opens makes it forward to ScratchMainActivity during
        // setup, with no input and no server call.
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "tk-demo-student");
        LoginActivity login = open();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ScratchMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
