/*
 * Tests HandleOrderActivity, which is reached from the agent's proxy-order list and from the
 * grab-success screen. Helpers from PersonalOrderActivityTest and AroundOrderActivityTest open the
 * screens. Each test changes the recycle price or count, submits, and then checks order 501 in
 * backend.state under its lock. The first test also logs in as the customer to find the handled
 * order in their list. The second test checks the result code the screen hands back and passes it
 * to the grab screen.
 */
package com.melvirel.recycle.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.GrabOrderSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Data;

import static com.melvirel.recycle.discovery.AroundOrderActivityTest.grabFirst;
import static com.melvirel.recycle.discovery.AroundOrderActivityTest.mainLoggedIn;
import static com.melvirel.recycle.discovery.AroundOrderActivityTest.nearby;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.agentHolds501;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.next;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.openFromMineTab;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.order;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.row;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HandleOrderActivityTest extends AppTestCase {

    /**
     * Opens the count picker and clicks entry `which` of the latest AlertDialog. The title check
     * makes sure the click lands on the count dialog and not on some older one. In these tests
     * entry 1 drops the total to ¥0.0 and entry 0 restores it.
     */
    private static void chooseCount(HandleOrderActivity h, int which) {
        h.findViewById(R.id.ll_choose_num).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("回收数量", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(which);
    }

    @Test
    public void anAgentHandlesAProxyOrderAndTheCustomerSeesItReceived() {
        agentHolds501(backend);
        ReplaceOrderActivity r = openFromMineTab(AGENT_PHONE, R.id.ll_generation_process_order,
                ReplaceOrderActivity.class).get();
        ListView list = r.findViewById(R.id.list);
        waitForList(list, "505", "504", "503", "501");
        row(list, "501").findViewById(R.id.btn_handel).performClick();
        HandleOrderActivity h = next(r, HandleOrderActivity.class).get();
        assertText("处理回收单", h, R.id.title);
        assertText("回收单号：HS20240601501", h, R.id.tv_id);
        assertText("未处理", h, R.id.tv_status);
        assertText("共计1件物品", h, R.id.tv_num);
        // The total starts from the order's price and is shown with one decimal place.
        assertEquals("¥2450.0", h.tv_TotalMoney.getText().toString());

        ((EditText) h.findViewById(2000)).setText(".");
        assertEquals("¥0.0", h.tv_TotalMoney.getText().toString());
        ((EditText) h.findViewById(2000)).setText("2400");
        assertEquals("¥2400.0", h.tv_TotalMoney.getText().toString());
        // Switching the count to entry 1 and back shows that the typed price survives the count
        // change.
        chooseCount(h, 1);
        assertEquals("¥0.0", h.tv_TotalMoney.getText().toString());
        chooseCount(h, 0);
        assertEquals("¥2400.0", h.tv_TotalMoney.getText().toString());
        ((EditText) h.findViewById(R.id.et_note)).setText("当面验机，屏幕有划痕");
        // Completing shows the success toast and finishes the screen. The backend order then has
        // status 8, price 2400, quantity 1, and the note as its last history comment.
        h.findViewById(R.id.btn_complete).performClick();
        waitForToast("处理成功");
        assertTrue(h.isFinishing());
        synchronized (backend.state) {
            Data.Order o = order(backend, 501);
            assertEquals(8, o.ordersStatusId);
            assertEquals(2400.0, o.items.get(0).recyclePrice, 0);
            assertEquals(1, o.items.get(0).quantity);
            assertEquals("当面验机，屏幕有划痕", o.history.get(o.history.size() - 1).comments);
        }

        // The customer's list includes 502, which the agent's list lacked, and row 501 now shows
        // the new price.
        PersonalOrderActivity mine = openFromMineTab(CUSTOMER_PHONE, R.id.ll_my_orders, PersonalOrderActivity.class).get();
        ListView orders = mine.findViewById(R.id.list);
        waitForList(orders, "505", "504", "503", "502", "501");
        assertTrue(texts(row(orders, "501")).containsAll(java.util.Arrays.asList("已收单", "¥2400.0", "评价")));
    }

    @Test
    public void fromGrabSuccessAnItemNotRecycledIsSentAsZeroAndBothScreensClose() {
        GrabOrderSuccessActivity g = grabFirst(nearby(mainLoggedIn(AGENT_PHONE), 1));
        g.findViewById(R.id.btn_handel_order).performClick();
        HandleOrderActivity h = next(g, HandleOrderActivity.class).get();
        assertText("未处理", h, R.id.tv_status);
        // Choosing entry 1 before submitting sends quantity 0 and an agent fee of 0.
        chooseCount(h, 1);
        assertEquals("¥0.0", h.tv_TotalMoney.getText().toString());
        h.findViewById(R.id.btn_complete).performClick();
        waitForToast("处理成功");
        // Robolectric does not hand the result back to the grab screen, so the test feeds code 99
        // in with receiveResult and checks that the grab screen then finishes too.
        assertEquals(99, shadowOf(h).getResultCode());
        shadowOf(g).receiveResult(new Intent(g, HandleOrderActivity.class), 99, null);
        assertTrue(g.isFinishing());
        synchronized (backend.state) {
            Data.Item item = order(backend, 501).items.get(0);
            assertEquals(8, order(backend, 501).ordersStatusId);
            assertEquals(0, item.quantity);
            assertEquals(0.0, item.agentFee, 0);
        }
    }
}
