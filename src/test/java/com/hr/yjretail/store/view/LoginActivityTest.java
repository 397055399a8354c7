/*
 * Exercises LoginActivity through its real views against the replacement backend. login() builds
 * the screen, fills both fields and taps the button. Each test then checks the toast, the next
 * started activity, and the login flag and token in SharedUtils. The last test signs in and then
 * resets the backend, so the saved token is no longer known there, and expects MainActivity to
 * send the user back to login.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with account and password, and the session running out. */
public class LoginActivityTest extends AppTest {

    private LoginActivity login(String account, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.eet_login_account)).setText(account);
        ((TextView) screen.findViewById(R.id.eet_login_password)).setText(password);
        // The click only sends the request, so callers wait for its outcome.
        screen.findViewById(R.id.btn_login_login).performClick();
        return screen;
    }

    @Test
    public void loginStoresTheTokenAndOpensMain() {
        LoginActivity screen = login("zhangsan", "zs123456");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(SharedUtils.getBoolean("is_login"));
        synchronized (backend.db()) {
            // The saved token must map to staff S001 in the backend's sessions, which are read
            // under the db lock.
            assertEquals("S001", backend.db().sessions.get(SharedUtils.getString("login_token")).staffId);
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity screen = login("zhangsan", "wrong");
        // Waits for any toast, because a refused login brings no screen change to wait on.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(SharedUtils.getBoolean("is_login"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void emptyAccountOrPasswordSendsNothing() {
        // The account is checked first, and a password of only spaces also counts as empty.
        login("", "zs123456");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        login("zhangsan", "  ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // Neither blank attempt reached the login endpoint.
        assertEquals(0, backend.callCount("login/loginByPwd"));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        signIn("zhangsan");
        // The app keeps its saved token while the backend forgets it, so MainActivity's first
        // request meets an unknown session.
        backend.reset();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SharedUtils.getBoolean("is_login"));
        assertEquals("", SharedUtils.getString("login_token"));
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
