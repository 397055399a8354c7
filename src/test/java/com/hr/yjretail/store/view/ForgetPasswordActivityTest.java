/*
 * Walks the password reset that starts from the login screen's link. The first test requests a
 * code and watches the 60-second resend countdown tick on the shadow main looper. It then submits
 * the code the backend recorded and logs in with the new password. The second test checks two
 * refusals: mismatched passwords never reach the server, and a wrong code leaves the seeded
 * password unchanged.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password with the code the server sends. */
public class ForgetPasswordActivityTest extends AppTest {

    /** Opened from the login screen's "forget" link. */
    private ForgetPasswordActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_password).performClick();
        // Robolectric records the started intent instead of opening the screen, so the screen is
        // built from that intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills the code and both password fields, then taps submit. Each test types the account field
     * separately beforehand.
     */
    private static void fill(Activity screen, String code, String password, String again) {
        type(screen, R.id.eet_forget_password_verify, code);
        type(screen, R.id.eet_new_password_forget_password, password);
        type(screen, R.id.eet_new_password_again_forget_password, again);
        screen.findViewById(R.id.btn_commit_forget_password).performClick();
    }

    @Test
    public void codeFromTheServerSetsTheNewPassword() {
        ForgetPasswordActivity screen = open();
        type(screen, R.id.eet_account_forget_password, "zhangsan");
        TextView resend = screen.findViewById(R.id.tv_forget_password_verify_text);
        resend.performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The resend label counts down from 60 seconds and stays disabled while it runs.
        assertEquals("60s后重新获取", resend.getText().toString());
        assertFalse(resend.isEnabled());
        // Advancing the paused main looper by 30 s runs the countdown's posted ticks, so 60s
        // becomes 30s. Another 30 s resets the label and enables it again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("30s后重新获取", resend.getText().toString());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("重新获取", resend.getText().toString());
        assertTrue(resend.isEnabled());

        // The backend keeps the last code it sent for each account, so the real code is submitted
        // here.
        fill(screen, backend.lastSmsCode("zhangsan"), "new654321", "new654321");
        waitFor(screen::isFinishing);
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // A fresh login with the new password reaching MainActivity shows that the backend stored
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.eet_login_account, "zhangsan");
        type(login, R.id.eet_login_password, "new654321");
        login.findViewById(R.id.btn_login_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeOrMismatchedPasswordsAreRefused() {
        ForgetPasswordActivity screen = open();
        type(screen, R.id.eet_account_forget_password, "zhangsan");
        fill(screen, "123456", "new654321", "other000");
        // The mismatch is caught on the device, so the server's reset endpoint has zero calls.
        assertEquals("两次密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.callCount("login/updateStaffLoginPwdBySms"));

        // Runs the pending main-thread work before the next submission.
        ShadowLooper.idleMainLooper();
        fill(screen, "000000", "new654321", "new654321");
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The stored password is still the seeded one, so the wrong code changed nothing.
        assertEquals("zs123456", backend.staff("zhangsan").getString("login_pwd"));
    }
}
