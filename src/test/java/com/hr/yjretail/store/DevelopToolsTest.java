/*
 * Covers the developer tools: the password dialog behind five logo taps, the environment screen
 * that switches the server base URL, and the about screen that copies a value. It also checks the
 * duration samples on the test screen. Each screen is built directly from the intent the previous
 * screen started, and UiSteps helpers click rows and confirm dialogs. switchesTheServer changes
 * static URLs, so it restores them in a finally block whatever its assertions do.
 */
package com.hr.yjretail.store;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.constant.ConstantValue;
import com.hr.yjretail.store.support.utils.PharmacyServiceConnector;
import com.hr.yjretail.store.view.DevelopAboutActivity;
import com.hr.yjretail.store.view.DevelopActivity;
import com.hr.yjretail.store.view.DevelopEnvironmentActivity;
import com.hr.yjretail.store.view.LoginActivity;
import com.hr.yjretail.store.view.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.hr.yjretail.store.UiSteps.click;
import static com.hr.yjretail.store.UiSteps.clickRow;
import static com.hr.yjretail.store.UiSteps.confirmDialog;
import static com.hr.yjretail.store.UiSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The developer tools (behind the password dialog, opened here by their intents) and the test screen. */
public class DevelopToolsTest extends AppTest {

    /** Five quick taps on the login logo ask for the password; a wrong one is refused and cleared. */
    @Test
    public void passwordDialogRefusesAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Exactly five clicks are made, because the password dialog is expected after the fifth.
        for (int i = 0; i < 5; i++) click(login.findViewById(R.id.iv_login_logo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView password = dialog.findViewById(R.id.et_input_dialog_develop_password);
        password.setText("0000");
        confirmDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", password.getText().toString());
        // Null means the login screen started nothing, so the tools were not opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void switchesTheServer() {
        signIn("zhangsan");
        DevelopActivity develop = Robolectric.buildActivity(DevelopActivity.class).setup().get();
        assertTrue(shownTexts(develop).containsAll(Arrays.asList("环境切换", "关于")));
        // Row 0 is the environment switch entry; row 1 is the about entry.
        clickRow(develop, R.id.rv_develop, 0);
        Intent intent = started(develop, DevelopEnvironmentActivity.class);
        DevelopEnvironmentActivity envs = Robolectric.buildActivity(DevelopEnvironmentActivity.class, intent).setup().get();
        assertTrue(shownTexts(envs).contains("https://api.example/"));
        RecyclerView list = envs.findViewById(R.id.rv_develop_environment);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the current server, added to the list
        // The last row is bound only after the scroll, so the wait also covers the recycler
        // binding it.
        waitFor(() -> shownTexts(envs).contains(backend.baseUrl()));

        TextView input = envs.findViewById(R.id.tv_input_develop_environment);
        // Done on an empty field shows a toast and no confirm dialog.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The same server under another host name, so the switch shows up as a different string
        // while requests still reach the backend.
        String typed = backend.baseUrl().replace("127.0.0.1", "localhost");
        try {
            input.setText(typed);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            confirmDialog();
            assertEquals(typed, ConstantValue.baseUrl);
            // The pharmacy API keeps its own static baseUrl; it is read by reflection to check
            // that the switch reached it too.
            assertEquals(typed, ReflectionHelpers.getStaticField(PharmacyApi.class, "baseUrl"));
            // Switching the server also signs the staff out: the login flag is false and the token
            // is empty.
            assertFalse(SharedUtils.getBoolean("is_login"));
            assertEquals("", SharedUtils.getString("login_token"));
            started(envs, LoginActivity.class);
            // The login screen is started and the environment screen finishes.
            assertTrue(envs.isFinishing());
        } finally {
            // Restored even when an assertion fails. Both values are static and would otherwise
            // point the remaining tests of this class at the typed URL.
            ConstantValue.baseUrl = backend.baseUrl();
            PharmacyServiceConnector.setApiUrl(backend.baseUrl());
        }
    }

    /** The about screen lists app, device and header values; a tap on a value row copies it. */
    @Test
    public void aboutShowsValuesAndCopiesOne() {
        signIn("zhangsan");
        // Granted before the about screen is built, because that screen shows device values.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DevelopActivity develop = Robolectric.buildActivity(DevelopActivity.class).setup().get();
        clickRow(develop, R.id.rv_develop, 1);
        Intent intent = started(develop, DevelopAboutActivity.class);
        DevelopAboutActivity about = Robolectric.buildActivity(DevelopAboutActivity.class, intent).setup().get();
        assertTrue(shownTexts(about).containsAll(Arrays.asList("应用信息", "包名", app().getPackageName())));

        // Row 2 is the package name row, whose value is then checked on the clipboard and in the
        // toast.
        clickRow(about, R.id.rv_develop_about, 2);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app().getPackageName(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经将【包名】拷贝到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testScreenShowsDurationSamples() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The expected texts are in layout order, ending with the zero case.
        assertEquals(Arrays.asList("2天", "5小时", "35分钟", "9分钟", "超时9秒", "超时9分钟", "超时2小时", "超时2天", "0秒"),
                shownTexts(test));
    }
}
