/*
 * Boots the app from its launcher intent with storage and phone-state permissions already granted.
 * It then follows the one activity the launcher screen starts, and prints the backend address, the
 * reached screen's class and the texts that screen shows. The launcher screen must start another
 * activity, or the wait for it cannot succeed.
 */
package com.hr.yjretail.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the manifest's launcher activity with the real App
 * against the replacement backend, and prints the screen it reaches and what it shows.
 */
public class StartProgram extends AppTest {

    @Test
    public void start() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = launch(launch);
        System.out.println("Backend: " + backend.baseUrl());
        System.out.println("Launcher: " + screen.getClass().getName());
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Robolectric records a started activity instead of creating it, so the second screen is
        // built here from the recorded intent.
        screen = launch(shadowOf(app()).getNextStartedActivity());
        waitFor(() -> true);
        System.out.println("Reached: " + screen.getClass().getName());
        System.out.println("Shows: " + shownTexts(screen));
    }
}
