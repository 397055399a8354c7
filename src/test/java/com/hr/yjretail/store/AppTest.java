/*
 * Base for every test here: it runs the real App under Robolectric against one in-process Backend,
 * shared across test classes and reset before each test. Class setup points both the app's base
 * URL and the pharmacy connector at that backend. After each test, pending main-looper posts run
 * and background schedulers and HTTP calls are stopped, so nothing leaks into the next test.
 * waitFor is the only synchronisation: it advances the main looper in 10 ms steps and polls a
 * condition for up to 15 s. shownTexts collects the visible texts of a view tree for assertions.
 */
package com.hr.yjretail.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.constant.ConstantValue;
import com.hr.yjretail.store.support.utils.PharmacyServiceConnector;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real App under Robolectric, pointed at the replacement backend (stubs/backend) through the
 * app's own environment setting, as DevelopEnvironmentActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and started only once per JVM. Later test classes reuse it and only point the URLs at
     * it again.
     */
    protected static Backend backend;

    @BeforeClass
    public static void pointAppAtBackend() {
        if (backend == null) {
            backend = Backend.start();
        }
        // Both URLs are set again for every class, because a test may change them.
        ConstantValue.baseUrl = backend.baseUrl();
        PharmacyServiceConnector.setApiUrl(backend.baseUrl());
    }

    @Before
    public void freshBackend() {
        // Runs before every test, so changes one test makes to the backend data do not reach the
        // next.
        backend.reset();
    }

    /**
     * Runs what the test's last clicks posted: ButterKnife's click debouncing re-enables clicks
     * (for the whole process) from such a post, so a dropped post would swallow later tests' clicks.
     */
    @After
    public void runPendingPosts() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends this test's background work (the dashboard's poll timer, HTTP calls still running) so
     * that its answers don't reach the next test's App.
     */
    @After
    public void stopBackgroundWork() {
        // Shutting RxJava's schedulers down drops their queued and periodic work. Starting them
        // again lets later tests schedule work.
        Schedulers.shutdown();
        Schedulers.start();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (client != null) {
            client.dispatcher().cancelAll();
            // Cancelled calls may still be finishing on OkHttp threads. The main looper is idled
            // so their callbacks run now, and the 5 s limit keeps a stuck call from hanging the
            // run.
            long end = System.currentTimeMillis() + 5000;
            while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A final idle runs whatever the last callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the staff member in the way LoginActivity stores it. */
    protected void signIn(String account) {
        SharedUtils.putValue("is_login", true);
        // The token is issued by the backend for that account, so later requests carry that
        // account's token.
        SharedUtils.putValue("login_token", (Object) backend.loginToken(account));
    }

    /** Runs the main looper until the condition holds; HTTP answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 15 s of wall time. The condition is checked after every 10 ms of looper
        // time, so a condition that is already true returns after one step.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The app's clock moves on with the wait, so frames and short timers run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives HTTP and backend threads time to post their answers to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }

    /** Builds, shows and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component, so an implicit intent without a
            // component fails here with NullPointerException. The unchecked cast relies on the
            // caller's T matching that class.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views of a screen, in layout order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so recursion stops there. The walk
        // is depth-first, with a view's children coming before its later siblings.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so unfilled fields add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
