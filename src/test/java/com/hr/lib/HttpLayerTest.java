/*
 * Sends real requests through StoreHttpUtils to the test backend and logs what each callback hears
 * with Recorder. Before every test the app's components are initialised so the HTTP layer is
 * ready. The signing test rebuilds app_sign from the captured timestamp and compares it with the
 * header that was sent. The envelope test covers a good login, a business error code and a
 * data-type mismatch. The last test checks that a rejected token ends the request with only
 * finish, clears the login flag and starts LoginActivity.
 */
package com.hr.lib;

import com.hr.lib.http.HttpCallback;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.app.App;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.LoginResponse;
import com.hr.yjretail.store.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's signed requests and the response envelope rules (com.hr.lib.http), against the backend. */
public class HttpLayerTest extends AppTest {

    /** Records what a callback hears, in order. */
    static class Recorder<T> extends HttpCallback<T> {
        /**
         * Order matters: the assertions compare the whole sequence, with finish last.
         */
        final List<String> events = new ArrayList<>();
        /**
         * This is set only on success and keeps the parsed response.
         */
        T data;

        @Override
        public void onSuccess(T response) {
            data = response;
            events.add("success");
        }

        @Override
        public void onError(int code, int bizCode, String message) {
            // The code and message are merged into one entry; bizCode is not recorded.
            events.add("error " + code + " " + message);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Before
    public void startComponents() {
        App.saveAppInfo().initAppComponents();
    }

    @Test
    public void requestsAreSignedWithTimestampTokenAndAppKey() throws Exception {
        signIn("zhangsan");
        // The empty braces create an anonymous subclass, whose generic superclass keeps the type
        // argument at runtime. The parse-error case shows that the callback's type steers how the
        // response is parsed.
        Recorder<Object> callback = new Recorder<Object>() {};
        StoreHttpUtils.getWaitHandelOrderCount(callback);
        waitFor(() -> callback.events.contains("finish"));

        Map<String, String> headers = backend.headersOf("storeOrderDistribution/getWaitHandelOrderCount");
        String ts = headers.get("time_stamp");
        // Thirteen digits matches a millisecond clock reading.
        assertTrue(ts.matches("\\d{13}"));
        assertEquals(SharedUtils.getString("login_token"), headers.get("login_token"));
        assertEquals("HRYJ-STORE", headers.get("app_key"));
        assertEquals("ANDROID", headers.get("call_source"));
        // app_sign is Base64(lowercase hex(MD5(salt + app_key + time_stamp))). The 16-byte digest
        // becomes 32 hex characters, which Base64 turns into 44 characters.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("YOUR_APP_SIGN_SALT" + "HRYJ-STORE" + ts).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8)),
                headers.get("app_sign"));
    }

    @Test
    public void envelopeSuccessErrorCodeAndParseError() {
        Recorder<LoginResponse> ok = new Recorder<LoginResponse>() {};
        StoreHttpUtils.loginByPwd("zhangsan", "zs123456", ok);
        waitFor(() -> ok.events.contains("finish"));
        // A good login reports success and then finish, with no error in between.
        assertEquals("[success, finish]", ok.events.toString());
        assertEquals("张三", ok.data.staff_name);
        assertFalse(ok.data.login_token.isEmpty());

        Recorder<LoginResponse> refused = new Recorder<LoginResponse>() {};
        StoreHttpUtils.loginByPwd("zhangsan", "wrong", refused);
        waitFor(() -> refused.events.contains("finish"));
        // A wrong password yields code 101. The message is the server's text rather than the local
        // error101 string.
        assertTrue(refused.events.get(0), refused.events.get(0).startsWith("error 101 "));
        assertFalse(refused.events.get(0).equals("error 101 " + app().getString(R.string.error101)));

        // Login data is an object: it can't become a number.
        Recorder<Integer> wrongType = new Recorder<Integer>() {};
        // Asking for an Integer from an object payload gives code -1 with the local parse-error
        // text, still followed by finish.
        StoreHttpUtils.loginByPwd("zhangsan", "zs123456", wrongType);
        waitFor(() -> wrongType.events.contains("finish"));
        assertEquals("[error -1 " + app().getString(R.string.error_parse) + ", finish]", wrongType.events.toString());
    }

    @Test
    public void expiredSessionIsInterceptedOnceAndOpensLogin() {
        // The app is marked as logged in with a token the backend rejects.
        SharedUtils.putValue("is_login", true);
        SharedUtils.putValue("login_token", (Object) "expired-token");
        Recorder<Object> callback = new Recorder<Object>() {};
        StoreHttpUtils.getWaitHandelOrderCount(callback);
        waitFor(() -> callback.events.contains("finish"));

        // The rejected session is handled before the callback, which hears neither success nor
        // error, only finish.
        assertEquals("[finish]", callback.events.toString());
        assertFalse(SharedUtils.getBoolean("is_login"));
        // peek checks that an activity was started without consuming it; the following get
        // consumes it.
        assertNotNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
