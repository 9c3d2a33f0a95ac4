/*
 * Tests the nearby recycling orders opened from the discover tab. An agent grabs order 501 and
 * gets the grab-success screen. Going back returns to the discover tab, where no nearby order is
 * left, and the order now appears among his proxy orders. Tapping grab while logged out opens the
 * login screen instead and leaves the order without a holder. The public static helpers open the
 * list, grab the first row and start the home screen, with or without a login.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.ReplaceOrderActivity;
import com.nhdata.common.utils.LoadingUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static com.melvirel.recycle.personal.PersonalOrderActivityTest.next;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.nos;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.order;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AroundOrderActivityTest extends AppTestCase {

    /** Opens the nearby orders from the discover tab and waits for their rows. */
    public static AroundOrderActivity nearby(MainActivity main, int count) {
        // Entry 2 of the tab radio ids is the discover tab. Its fragment view is looked up only
        // after the wait below.
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[2]).performClick();
        waitFor("the discover tab", () -> main.findViewById(R.id.ll_surrounding_orders) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_surrounding_orders).getVisibility());
        main.findViewById(R.id.ll_surrounding_orders).performClick();
        AroundOrderActivity a = next(main, AroundOrderActivity.class).get();
        ListView list = a.findViewById(R.id.list);
        // The count must match once the loading dialog is gone. Passing 0 checks for an empty
        // list.
        waitFor("the nearby orders", () -> LoadingUtils.loadingDialog == null && list.getAdapter().getCount() == count);
        return a;
    }

    /** Grabs the first nearby order and opens the grab-success screen the app asks for. */
    public static GrabOrderSuccessActivity grabFirst(AroundOrderActivity a) {
        rows(a.findViewById(R.id.list)).get(0).findViewById(R.id.btn_grab_order).performClick();
        ShadowActivity around = shadowOf(a);
        // The grab returns asynchronously, so the success screen is claimed only after some
        // activity has been started.
        waitFor("the grab", () -> around.peekNextStartedActivity() != null);
        return next(a, GrabOrderSuccessActivity.class).get();
    }

    /**
     * A null phone leaves the app logged out. The home screen is returned once the app has a city.
     */
    public static MainActivity mainLoggedIn(String phone) {
        if (phone != null) {
            login(phone, PASSWORD);
        }
        MainActivity main = start(MainActivity.class);
        waitFor("the city", () -> RecycleApp.mCity != null);
        return main;
    }

    @Test
    public void anAgentGrabsANearbyOrderWhichMovesToHisProxyOrders() {
        MainActivity main = mainLoggedIn(AGENT_PHONE);
        AroundOrderActivity a = nearby(main, 1);
        assertText("周边回收单", a, R.id.title);
        List<String> row = texts(rows(a.findViewById(R.id.list)).get(0));
        // The row's texts are the failure message, so a mismatch shows what was read.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("张三:13800000001", "地址:北京市朝阳区建国路88号",
                "iPhone 6", "¥2450.0", "1", "抢单")));

        GrabOrderSuccessActivity g = grabFirst(a);
        assertText("抢单成功", g, R.id.title);
        assertText("张三", g, R.id.tv_name);
        assertText("13800000001", g, R.id.tv_phone);
        assertText("北京市朝阳区建国路88号", g, R.id.tv_address);
        synchronized (backend.state) {
            assertEquals(AGENT_PHONE, order(backend, 501).holder);
            // The grab is stored in the backend: order 501 is now held by the agent with grapType
            // 1.
            assertEquals(1, order(backend, 501).grapType);
        }

        assertText("返回首页", g, R.id.btn_back_home);
        g.findViewById(R.id.btn_back_home).performClick();
        assertTrue(g.isFinishing());
        // The success screen finishes with code 99. The test hands that code back to the list,
        // which then finishes, leaving the home screen on tab 2.
        assertEquals(99, shadowOf(g).getResultCode());
        shadowOf(a).receiveResult(new Intent(a, GrabOrderSuccessActivity.class), 99, null);
        assertTrue(a.isFinishing());
        assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

        // After the grab, no nearby orders remain.
        nearby(main, 0);
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_generation_process_order) != null);
        main.findViewById(R.id.ll_generation_process_order).performClick();
        ListView proxy = next(main, ReplaceOrderActivity.class).get().findViewById(R.id.list);
        waitFor("the proxy orders", () -> proxy.getVisibility() == View.VISIBLE);
        // Order numbers run in descending order, with the grabbed 501 now among the proxy orders.
        assertEquals(Arrays.asList("505", "504", "503", "501"), nos(proxy));
    }

    @Test
    public void grabbingWhileLoggedOutOpensTheLoginScreen() {
        mainLoggedIn(null);
        // Started directly rather than from the home screen, since no login is needed just to see
        // the list.
        AroundOrderActivity a = start(AroundOrderActivity.class);
        waitFor("the nearby orders", () -> ((ListView) a.findViewById(R.id.list)).getAdapter().getCount() == 1);
        rows(a.findViewById(R.id.list)).get(0).findViewById(R.id.btn_grab_order).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        synchronized (backend.state) {
            // No holder after the tap, so a logged-out tap grabbed nothing.
            assertNull(order(backend, 501).holder);
        }
    }
}
