/*
 * Checks MainActivity end to end. open() runs the app-component setup, signs in, and waits until
 * staff_job is stored and a dialog is up; every test relies on that dialog being the version
 * dialog. The counters test reads views and SharedUtils, and finds the badge by drawing a menu
 * entry onto a bitmap canvas and reading the text that was drawn. The update tests click the
 * dialog's right button and start FileDownloader's service by hand from the recorded intent. They
 * then step the main looper until the installer intent appears or the progress dialog closes.
 */
package com.hr.yjretail.store.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.app.App;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard: counters and badge, the stored staff info, the update check and the menu. */
public class MainActivityTest extends AppTest {

    private MainActivity open(String account) {
        App.saveAppInfo().initAppComponents(); // as SplashActivity does on every start
        signIn(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a non-empty staff_job in SharedUtils and for any dialog; the update tests take
        // that dialog as the version offer.
        waitFor(() -> !SharedUtils.getString("staff_job", "").isEmpty() && ShadowDialog.getLatestDialog() != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static View menuEntry(MainActivity main, int position) {
        // Only a bound row has a holder, so this fails if the menu has not laid out that position.
        return ((RecyclerView) main.findViewById(R.id.rv_main)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a view draws (the badge is drawn, not a child view). */
    private static List<String> drawnTexts(View view) {
        // The bitmap takes the view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // ShadowCanvas records every drawText call, so its history lists the entry label and then,
        // when one is drawn, the badge number.
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** FileDownloader keeps the download service a test started in a static; the next test's App needs its own. */
    @After
    public void letGoOfTheDownloadService() {
        FileDownloader.getImpl().unBindService();
    }

    @Test
    public void countersBadgeAndStaffInfoComeFromTheBackend() {
        MainActivity main = open("zhangsan");
        // Seeded for zhangsan: 3 deliveries and 2 pickups waiting, 2 returns accepted in his store,
        // 2 of its deliveries not yet given to anyone.
        waitFor(() -> "3".equals(text(main, R.id.tv_Main_SendNum)));
        assertEquals("2", text(main, R.id.tv_Main_GetNum));
        assertEquals("2", text(main, R.id.tv_Main_DoNum));
        // Entry 6 draws the badge count 2 after its label, while entry 7 draws no badge at all.
        assertEquals(Arrays.asList("发/取货管理", "2"), drawnTexts(menuEntry(main, 6)));
        assertEquals(Arrays.asList("退货管理"), drawnTexts(menuEntry(main, 7)));
        // The staff info from the backend is also saved in SharedUtils.
        assertEquals("D111", SharedUtils.getString("dept_id"));
        assertEquals("01", SharedUtils.getString("dept_type"));
        assertEquals("01", SharedUtils.getString("staff_job"));
    }

    @Test
    public void updateDownloadsTheServersFileAndOpensTheInstaller() throws Exception {
        open("zhangsan");
        Dialog update = ShadowDialog.getLatestDialog();
        // The version dialog shows the version the backend offers.
        assertEquals("V2.0.0", ((TextView) update.findViewById(R.id.tvVersion_dialog_version_layout)).getText().toString());
        update.findViewById(R.id.tvOptRight_dialog_version_layout).performClick();
        // The host starts the download service the app asked for, as Android would.
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        // FileDownloader hands its results to the main thread at short intervals: let that time pass.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return shadowOf(app()).peekNextStartedActivity() != null;
        });

        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the FileProvider content URI of the saved apk, not at a
        // file path.
        assertEquals("content://com.hr.yjretail.store.fileprovider/update_cache/demo_store_update.apk", install.getData().toString());
        // Reads the downloaded bytes from FileDownloader's default save root to confirm they are
        // the server's file.
        String apk = new String(Files.readAllBytes(new File(FileDownloadUtils.getDefaultSaveRootPath(), "demo_store_update.apk").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(apk, apk.contains("version 2.0.0"));
    }

    @Test
    public void failedUpdateDownloadLetsGoOfTheScreen() {
        MainActivity main = open("zhangsan");
        Dialog update = ShadowDialog.getLatestDialog();
        synchronized (backend.db()) {
            backend.db().appVersion.put("file_name", "withdrawn.apk"); // the offered file is gone from the server
        }
        update.findViewById(R.id.tvOptRight_dialog_version_layout).performClick();
        // Taken right after the click, the latest dialog is the download progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // A failed download must dismiss the progress dialog.
            return !progress.isShowing();
        });
        assertFalse(main.isFinishing()); // the update isn't forced
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity main = open("zhangsan");
        // Menu order is four TabActivity entries, then profits, user centre, send/pick-up and
        // returns.
        Class<?>[] targets = {TabActivity.class, TabActivity.class, TabActivity.class, TabActivity.class,
                ProfitsActivity.class, UserCenterActivity.class, SendGoodsActivity.class, ReturnGoodsActivity.class};
        for (int i = 0; i < targets.length; i++) {
            menuEntry(main, i).performClick();
            // Idles so the click's posted work runs before the started intent is read.
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            // The four tab entries pass their own index as position, so one activity serves all
            // four tabs.
            if (i < 4) {
                assertEquals(i, started.getIntExtra("position", -1));
            }
        }
    }

    @Test
    public void menuRefusesWhatTheStaffMayNotDo() {
        // sunqi works in a pharmacy (not a store department) as a clerk.
        MainActivity main = open("sunqi");
        menuEntry(main, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("对不起，您没有代下单的权限。", ShadowToast.getTextOfLatestToast());
        menuEntry(main, 6).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("对不起，您没有发货取货的权限。", ShadowToast.getTextOfLatestToast());
        // Neither refused entry started a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
