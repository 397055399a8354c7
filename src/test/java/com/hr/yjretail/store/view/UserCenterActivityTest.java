/*
 * Tests UserCenterActivity signed in as zhangsan: the profile texts, and logout clearing the
 * stored login and starting LoginActivity. PasswordModifyActivity is reached from the title bar's
 * right button. change fills its three fields and presses commit. The tests cover success (new
 * password and a new token stored, old session gone), a mismatch refused on the screen without a
 * request, and a wrong old password refused by the server without finishing or changing the token.
 */
package com.hr.yjretail.store.view;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre: the staff profile, logging out, changing the password. */
public class UserCenterActivityTest extends AppTest {

    private UserCenterActivity open() {
        signIn("zhangsan");
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The user name view gets text only once the profile has loaded, so poll until it is
        // non-empty.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_user_name_user_center)).length() > 0);
        return screen;
    }

    /** Opened from the personal centre's title bar. */
    private PasswordModifyActivity openPasswordModify() {
        UserCenterActivity center = open();
        // The title bar's right area starts PasswordModifyActivity; that screen is then built from
        // the recorded intent.
        center.findViewById(R.id.fralay_simple_title_bar_right).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        return Robolectric.buildActivity(PasswordModifyActivity.class, intent).setup().get();
    }

    private static void change(PasswordModifyActivity screen, String old, String password, String again) {
        ((TextView) screen.findViewById(R.id.eet_old_password_password_modify)).setText(old);
        ((TextView) screen.findViewById(R.id.eet_new_password_password_modify)).setText(password);
        ((TextView) screen.findViewById(R.id.eet_new_password_again_password_modify)).setText(again);
        screen.findViewById(R.id.btn_commit_password_modify).performClick();
    }

    @Test
    public void showsTheProfileAndLogsOut() {
        UserCenterActivity screen = open();
        // The referral code, name, phone and store name come from zhangsan's profile as the server
        // returns it.
        assertTrue(shownTexts(screen).containsAll(java.util.Arrays.asList("推荐码：ZS01", "张三", "13800000001", "人民路店")));

        screen.findViewById(R.id.btn_logout_user_center).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Logout sets is_login to false and leaves login_token and dept_id empty in shared
        // storage.
        assertFalse(SharedUtils.getBoolean("is_login"));
        assertEquals("", SharedUtils.getString("login_token"));
        assertEquals("", SharedUtils.getString("dept_id"));
    }

    @Test
    public void changedPasswordStoresTheNewToken() {
        PasswordModifyActivity screen = openPasswordModify();
        String oldToken = SharedUtils.getString("login_token");
        change(screen, "zs123456", "new654321", "new654321");
        // The screen finishes only after the server has accepted the change, so poll for it.
        waitFor(screen::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new654321", backend.staff("zhangsan").getString("login_pwd"));
        String token = SharedUtils.getString("login_token");
        assertNotEquals(oldToken, token);
        // The app's requests are answered on another thread under the same lock, so the sessions
        // map is read while holding it.
        synchronized (backend.db()) {
            // The new token belongs to zhangsan's staff id S001, and the previous token no longer
            // has a session.
            assertEquals("S001", backend.db().sessions.get(token).staffId);
            assertFalse(backend.db().sessions.containsKey(oldToken));
        }
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() {
        PasswordModifyActivity screen = openPasswordModify();
        String token = SharedUtils.getString("login_token");
        change(screen, "zs123456", "new654321", "other000");
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the new password field, and the check happens on the screen before any
        // request.
        assertEquals("", ((TextView) screen.findViewById(R.id.eet_new_password_password_modify)).getText().toString());
        // Zero calls to the password path confirms the mismatch never reached the server.
        assertEquals(0, backend.callCount("staff/updateStaffLoginPwd"));

        // Runs what the first attempt posted to the main looper before the second attempt starts.
        ShadowLooper.idleMainLooper();
        change(screen, "wrong", "new654321", "new654321");
        // The wrong old password is refused by the server, so its toast arrives later and is
        // polled for.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(token, SharedUtils.getString("login_token"));
    }
}
