/*
 * Tests the main screen: the home tab's hot models and brands, tab switching with its selected
 * colour, an error reply shown as a toast, double-back exit and the update check. startOnHome
 * waits until the model grid has children, which marks the home tab's backend data as loaded. One
 * test swaps the backend URL for a local HTTP server that always returns an error body.
 */
package com.melvirel.recycle.main;

import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.constant.TabHostConstants;
import com.nhdata.common.dialog.SimpleDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

    /**
     * The grid is filled from a backend answer, so it may be absent or empty right after start.
     */
    private MainActivity startOnHome() {
        MainActivity main = start(MainActivity.class);
        // Completes once the grid exists and has at least one child.
        waitFor("the home tab's models", () -> {
            ViewGroup grid = main.findViewById(R.id.phoneGridView);
            return grid != null && grid.getChildCount() > 0;
        });
        return main;
    }

    @Test
    public void opensOnTheHomeTabWithTheBackendsModelsAndBrands() {
        MainActivity main = startOnHome();
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        assertEquals(0, host.getCurrentTab());
        String[] tabs = main.getResources().getStringArray(R.array.tabs_str_array);
        // The radio labels must match the string array entry by entry, in tab order.
        for (int i = 0; i < TabHostConstants.TAB_RADIOID_ARRAY.length; i++) {
            assertEquals(tabs[i], ((RadioButton) main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[i])).getText());
        }
        List<String> shown = texts(main.findViewById(R.id.phoneGridView));
        for (Data.Model m : backend.state.models) {
            // Only models flagged isHot == 1 are expected in the grid, each with its name and its
            // price formatted through the recovery_price string.
            if (m.isHot == 1) {
                assertTrue(m.modelsName + " shown", shown.contains(m.modelsName));
                assertTrue(shown.toString(), shown.contains(main.getString(R.string.recovery_price, m.price)));
            }
        }
        // At least one grid text must consist only of digits.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("\\d+")));
        // Brands are searched from the root view because the hot-brand views lie outside the grid.
        // Entries 0 and 6 of the brand list must both appear.
        List<String> brands = texts(main.findViewById(R.id.hotBrand1).getRootView());
        assertTrue(brands.contains(backend.state.brands.get(0).brandsName));
        assertTrue(brands.contains(backend.state.brands.get(6).brandsName));
    }

    @Test
    public void theBottomMenuSwitchesTabsAndColoursTheSelectedOne() {
        MainActivity main = startOnHome();
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        int sel = main.getResources().getColor(R.color.menu_text_sel);
        int nor = main.getResources().getColor(R.color.menu_text_nor);
        int[] ids = TabHostConstants.TAB_RADIOID_ARRAY;
        // Walks the tabs from last to first, so every switch leaves a tab other than the default
        // one.
        for (int i = ids.length - 1; i >= 0; i--) {
            main.findViewById(ids[i]).performClick();
            // An always-true condition just lets waitFor run pending main-looper work, so the
            // fragment transaction completes.
            waitFor("tab " + i, () -> true);
            assertEquals(i, host.getCurrentTab());
            assertEquals(TabHostConstants.TAB_CLASS[i],
                    main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getClass());
            for (int j = 0; j < ids.length; j++) {
                // Exactly the selected radio carries the selected colour; every other radio uses
                // the normal one.
                assertEquals(j == i ? sel : nor, ((RadioButton) main.findViewById(ids[j])).getCurrentTextColor());
            }
        }
        // For N tabs, checkTab(N) is one past the last index. The loop ended on tab 0, and the
        // assertion requires landing on tab N-1.
        main.checkTab(ids.length);
        assertEquals(ids.length - 1, host.getCurrentTab());
    }

    @Test
    public void anErrorAnswerForTheHomePageShowsItsReason() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back for the URL below.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            byte[] body = "{\"msg\":{\"code\":\"9999\",\"desc\":\"系统维护中\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        down.start();
        // Points the app at the local server, which answers every path with HTTP 200 and a body
        // whose msg carries an error code and a description.
        System.setProperty("backend.url", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            start(MainActivity.class);
            // The description from the error body must appear as a toast.
            waitFor("the reason", () -> ShadowToast.showedToast("系统维护中"));
        } finally {
            down.stop(0);
        }
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExits() {
        MainActivity main = startOnHome();
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Advances 2.1 s of looper time, past the 2 s window, so the pending reset of the exit
        // flag runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("the flag was cleared after 2 s: a toast again",
                main.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        // This press comes within the window of the previous one, so the app kills its own process
        // instead of showing a toast.
        main.onBackPressed();
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theSilentUpdateCheckShowsTheDialogOnlyForANewerVersion() {
        startOnHome();
        // Waits half a second of wall-clock time to give the silent check time to answer; no
        // dialog may appear for the unchanged version.
        long answered = System.currentTimeMillis() + 500;
        waitFor("the version check's answer", () -> System.currentTimeMillis() > answered);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SimpleDialog));

        // Raising the backend's versionCode makes the next start's check find a newer version and
        // show the SimpleDialog.
        backend.state.version.versionCode = 2;
        startOnHome();
        waitFor("the update dialog", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof SimpleDialog && d.isShowing()));
    }
}
