/*
 * Tests the discover tab of the main screen. The nearby-orders row is shown only to engineer and
 * agent accounts, and each row starts its own screen. The help row opens the web screen on the
 * help page. MainActivity is started afresh after each login, so the tab is built for the current
 * account.
 */
package com.melvirel.recycle.main;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.AroundEngineerActivity;
import com.melvirel.recycle.discovery.AroundOrderActivity;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.discovery.CheckIMEIActivity;
import com.nhdata.common.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoveryFragmentTest extends AppTestCase {

    /**
     * Each call starts a new MainActivity, so row visibility reflects whoever is logged in at that
     * moment.
     */
    private MainActivity openDiscover() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.discovery_radio).performClick();
        // The tab's layout is inflated after the radio click, so the test polls until one of its
        // rows exists.
        waitFor("the discover tab", () -> main.findViewById(R.id.ll_surrounding_outlets) != null);
        assertEquals("发现", text(main, R.id.title));
        return main;
    }

    private Intent clickRow(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theNearbyOrdersRowShowsForAgentsAndEngineersOnlyAndEachRowOpensItsScreen() {
        // Checked logged out, then as customer, engineer and agent. Only the last two show the
        // row.
        assertEquals(View.GONE, openDiscover().findViewById(R.id.ll_surrounding_orders).getVisibility());
        login(CUSTOMER_PHONE, PASSWORD);
        assertEquals(View.GONE, openDiscover().findViewById(R.id.ll_surrounding_orders).getVisibility());
        login(ENGINEER_PHONE, PASSWORD);
        assertEquals(View.VISIBLE, openDiscover().findViewById(R.id.ll_surrounding_orders).getVisibility());
        login(AGENT_PHONE, PASSWORD);
        MainActivity main = openDiscover();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_surrounding_orders).getVisibility());

        assertEquals(AroundOrderActivity.class.getName(), clickRow(main, R.id.ll_surrounding_orders).getComponent().getClassName());
        assertEquals(AroundStoreActivity.class.getName(), clickRow(main, R.id.ll_surrounding_outlets).getComponent().getClassName());
        assertEquals(AroundEngineerActivity.class.getName(), clickRow(main, R.id.ll_surrounding_engineer).getComponent().getClassName());
        assertEquals(CheckIMEIActivity.class.getName(), clickRow(main, R.id.ll_surrounding_verification).getComponent().getClassName());

        // The help row's intent is replayed to build the web activity, whose title text and last
        // loaded URL are then checked.
        Intent help = clickRow(main, R.id.ll_common_problems);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains("帮助中心"));
        String url = shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/help.html"));
    }

    /**
     * Depth-first search that returns the first WebView found under v, or null if the tree has
     * none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
