/*
 * Starts a fresh Backend before every test and puts its url in the backend.url system property.
 * After the test it stops the backend and checks the scheme of every call it recorded.
 * backend.state is read under its own lock throughout. The static helpers run the app on
 * Robolectric's main looper: waitFor polls a condition between looper runs, login drives
 * LoginActivity to its success toast, and texts flattens visible text for assertions.
 */
package com.melvirel.recycle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvirel.recycle.personal.LoginActivity;
import com.nhdata.common.utils.LoadingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Base of the app's tests: a fresh backend stand-in per test, the app pointed at it, and helpers to wait and log in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Accounts the subclasses log in with, all sharing PASSWORD; login waits for the success
     * toast, so each must exist in the backend's data.
     */
    public static final String AGENT_PHONE = "13900000002";
    public static final String ENGINEER_PHONE = "15000000003";
    public static final String CUSTOMER_PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("backend.url", backend.url());
        // Dismissing any loading indicator at both ends keeps one from carrying over between
        // tests.
        LoadingUtils.dismissLoading();
    }

    /** Stops the backend; every call the app made to it went over https. */
    @After
    public void stopBackend() {
        LoadingUtils.dismissLoading();
        backend.stop();
        synchronized (backend.state) {
            for (String call : backend.state.calls) {
                // A call reads "METHOD scheme /path?query", so index 1 is the scheme; the call
                // itself is the failure message.
                assertTrue(call, call.split(" ")[1].equals("https"));
            }
        }
    }

    /** The app's calls to the endpoint as the backend saw them: "METHOD scheme /path?query". */
    protected List<String> calls(String endpoint) {
        synchronized (backend.state) {
            // Splitting on a space or "?" gives method, scheme, path and query, so index 2 is the
            // path alone: "GET https /api/login?x=1" matches endpoint "login". The collected list
            // is new, so it can be used after the lock is released.
            return backend.state.calls.stream().filter(c -> c.split("[ ?]")[2].endsWith("/" + endpoint))
                    .collect(Collectors.toList());
        }
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass runs pending main-looper work before checking, then sleeps 20 ms so other
            // threads can progress.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the latest toast reads the given text. */
    public static void waitForToast(String text) {
        // Only the latest toast counts, so callers reset ShadowToast first when an older toast
        // could carry the same text.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> T start(android.content.Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the app's own login screen. */
    public static void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // Clearing toasts first stops a success toast from an earlier login from satisfying the
        // wait.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
    }

    /** Every visible text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view is skipped with all its children, and empty texts are dropped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth-first in child order, so the list follows the layout's order.
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, text(a, id));
    }
}
