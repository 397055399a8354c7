/*
 * Runs SplashActivity under Robolectric in three ways. With both permissions granted,
 * startedAfterSplash returns the first activity it starts: LoginActivity when logged out,
 * MainActivity after signIn. With nothing granted, the test answers PermissionUtils' request
 * screen with two denials. It then checks the explaining dialog and that its negative button
 * finishes the splash.
 */
package com.hr.yjretail.store.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.hr.yjretail.store.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: SplashActivity asks for its permissions, then routes by the stored login. */
public class SplashActivityTest extends AppTest {
    /**
     * The permissions SplashActivity is expected to request; deniedPermissionsShowTheDialog checks
     * that the request holds exactly this many.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Intent startedAfterSplash() {
        // Granted before setup; without it the first started activity is PermissionUtils' request
        // screen, as the denial test shows, not the routing target.
        shadowOf(app()).grantPermissions(ASKED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The routing start is not necessarily recorded during setup, so poll until some activity
        // start is pending, then take it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void loggedOutStartReachesLogin() {
        Intent next = startedAfterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInStartReachesMain() {
        signIn("zhangsan");
        Intent next = startedAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsShowTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no permissions granted, the first started activity is PermissionUtils' request
        // screen; it is built from that intent so the test can answer it.
        Intent ask = shadowOf(app()).getNextStartedActivity();
        PermissionUtils.PermissionActivity asking =
                Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        assertEquals(ASKED.length, shadowOf(asking).getLastRequestedPermission().requestedPermissions.length);
        // Request code 1 with both results denied; this answer is what makes the splash show its
        // dialog.
        asking.onRequestPermissionsResult(1, ASKED, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请在-应用信息-权限-中，允许电话和存储空间的权限", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click posted, so the splash's finish has taken effect before it
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
