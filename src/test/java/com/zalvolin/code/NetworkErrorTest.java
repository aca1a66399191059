/*
 * Checks which code and message ApiCallback.onError receives for three kinds of failure: an
 * unreachable host, an error answer from the server, and a 401. The callback from record() writes
 * into the shared got array, so each test subscribes to a request or an error and then reads that
 * array. The 401 test also checks that a live MainActivity clears the stored key and returns to
 * login, and that a destroyed one reacts to nothing.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.common.bean.BindLoginDTO;
import com.zalvolin.code.common.bean.BindLoginRsp;
import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.RxMsgBean;
import com.zalvolin.code.scratch.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.RxBus;
import unnamed.SpUtils;

/** How a failed request reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorTest {
    /**
     * Slot 0 holds "ok" or the error code, and slot 1 holds the error message. JUnit builds a new
     * instance for each test, so both slots start as null.
     */
    private final String[] got = new String[2];

    @Before
    public void setUp() throws Exception {
        // The returned backend is not kept here. Only the environment this call prepares is
        // needed.
        TestEnv.server();
    }

    private ApiCallback<BindLoginRsp> record() {
        return new ApiCallback<BindLoginRsp>() {
            @Override
            public void onSuccess(BindLoginRsp rsp) {
                got[0] = "ok";
            }

            @Override
            public void onError(String code, String msg) {
                // Overwrites both slots, so after one failure they describe that failure alone.
                got[0] = code;
                got[1] = msg;
            }
        };
    }

    private BindLoginDTO login(String phone, String code) {
        BindLoginDTO dto = new BindLoginDTO();
        dto.setPhone(phone);
        dto.setCode(code);
        return dto;
    }

    @Test
    public void unreachableServerGives999() {
        // Nothing listens on port 1 of the loopback address, so the request fails to connect, and
        // the callback reports it as "999".
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        ApiClient.getInstance().bindLogin(login("13912345678", "1")).subscribe(record());
        TestEnv.idle();
        assertEquals("999", got[0]);
    }

    @Test
    public void serverErrorGivesItsStatusAndErrorResponse() {
        // The code "0000" makes the server answer 500. got[1] then holds the raw error body, which
        // is parsed here as an ErrorResponse.
        ApiClient.getInstance().bindLogin(login("13912345678", "0000")).subscribe(record());
        TestEnv.idle();
        assertEquals("500", got[0]);
        assertEquals("验证码错误", new GsonHelper().fromJson(got[1], ErrorResponse.class).getMessage());
    }

    @Test
    public void expiredLoginLeadsBackToLoginButNotFromAClosedScreen() {
        SpUtils.putString(AppConfig.KEY_MAC_KEY, "tk-gone");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Builds the 401 locally, with no server involved. Subscribing record() to
        // Observable.error routes it through the same error path as a real response.
        HttpException unauthorized = new HttpException(Response.error(401,
                ResponseBody.create(MediaType.get("application/json"), "{\"message\":\"登录已失效\"}")));
        Observable.<BindLoginRsp>error(unauthorized).subscribe(record());
        TestEnv.idle();
        // Besides the "401" code, the running MainActivity clears KEY_MAC_KEY, starts
        // LoginActivity and finishes.
        assertEquals("401", got[0]);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SpUtils.getString(AppConfig.KEY_MAC_KEY));
        assertTrue(main.isFinishing());

        // Destroys the screen and empties its queue of started intents, so the null check below
        // can only see a start caused by the later 401 message on RxBus.
        controller.pause().stop().destroy();
        shadowOf(main).clearNextStartedActivities();
        RxBus.getInstance().post(new RxMsgBean(401));
        TestEnv.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
