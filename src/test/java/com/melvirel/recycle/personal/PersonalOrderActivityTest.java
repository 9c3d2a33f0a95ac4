/*
 * Holds shared helpers and two tests for the customer's order list. The helpers open a screen from
 * the mine tab, build the activity that a click started from its recorded intent, and read list
 * rows. They also find a row by the last digits of its order number, poll until the list shows an
 * exact sequence of orders, and fill in the status dialog. The first test checks that each row
 * offers the actions its status allows and that the tabs filter the list. The second checks that
 * shipping and cancelling from a row update the backend while the tab in view stays shown. Other
 * tests in this package import these helpers statically.
 */
package com.melvirel.recycle.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalOrderActivityTest extends AppTestCase {

    /** Logs in, opens the mine tab, taps the row and starts the screen it opens. */
    public static <T extends Activity> ActivityController<T> openFromMineTab(String phone, int row, Class<T> type) {
        // Login comes first so the main screen and the tab load as this user.
        login(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        waitFor("the city", () -> RecycleApp.mCity != null);
        // The mine tab is entry 3 of TAB_RADIOID_ARRAY, and its rows do not exist until the tab
        // has been shown, so the row is polled for until it is non-null.
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(row) != null);
        assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        main.findViewById(row).performClick();
        // The returned controller lets callers drive later lifecycle steps, such as pause and
        // resume.
        return next(main, type);
    }

    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity removes and returns the next recorded intent, or
        // null if none was started, in which case the next line fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        // Each row is inflated with a null convertView, so the list does not need to be laid out
        // or scrolled.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    /** The last three digits of each row's order number. */
    public static List<String> nos(ListView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            String no = ((TextView) row.findViewById(R.id.tv_id)).getText().toString();
            // Keeps only the last three characters, so an order number ending in 502 gives "502";
            // a text shorter than three characters would throw.
            out.add(no.substring(no.length() - 3));
        }
        return out;
    }

    public static View row(ListView list, String no) {
        for (View row : rows(list)) {
            // Rows are matched by suffix, so if two numbers shared the suffix, the first in
            // adapter order would win.
            if (((TextView) row.findViewById(R.id.tv_id)).getText().toString().endsWith(no)) {
                return row;
            }
        }
        // The failure message lists the suffixes actually shown, which tells the reader which tab
        // or reload state the list was in.
        throw new AssertionError("no row " + no + " in " + nos(list));
    }

    public static void waitForList(ListView list, String... nos) {
        // Both visibility and exact list equality must hold, so order and count matter: waiting
        // for "503" alone keeps polling while 505 is still listed.
        waitFor("rows " + Arrays.toString(nos), () -> list.getVisibility() == View.VISIBLE
                && nos(list).equals(Arrays.asList(nos)));
    }

    /** Checks the note's hint in the status dialog, types the note and confirms. */
    public static void confirmStatus(String hint, String note) {
        // This reads the most recent dialog, so it must be called right after the click that
        // opened the status dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.submitET);
        // The hint tells the status actions apart, so asserting it proves the button opened the
        // intended action.
        assertEquals(hint, et.getHint().toString());
        et.setText(note);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    public static Data.Order order(Backend backend, int id) {
        // Java locks are reentrant, so callers that already hold backend.state, such as
        // agentHolds501 and the test blocks, can call this; it returns the live backend object, so
        // callers can change it in place.
        synchronized (backend.state) {
            for (Data.Order o : backend.state.orders) {
                if (o.ordersId == id) {
                    return o;
                }
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The state a grab leaves: the agent holds the nearby order 501. */
    public static void agentHolds501(Backend backend) {
        synchronized (backend.state) {
            // Sets the fields directly instead of grabbing through the nearby screen: holder
            // becomes the agent's phone and grapType 1.
            order(backend, 501).holder = AGENT_PHONE;
            order(backend, 501).grapType = 1;
        }
    }

    static String status(ListView list, String no) {
        return ((TextView) row(list, no).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void theFourTabsListTheCustomersOrdersWithTheActionsTheirStatusAllows() {
        PersonalOrderActivity a = openFromMineTab(CUSTOMER_PHONE, R.id.ll_my_orders, PersonalOrderActivity.class).get();
        assertText("我的回收单", a, R.id.title);
        ListView list = a.findViewById(R.id.list);
        // The all tab lists every seeded order, highest number first.
        waitForList(list, "505", "504", "503", "502", "501");

        // The express order 502 shows freight and the ship action, but no service-fee label,
        // because the viewer is a customer.
        List<String> express = texts(row(list, "502"));
        assertTrue(express.toString(), express.containsAll(Arrays.asList("回收单号：HS20240601502", "个人下单", "未处理",
                "Galaxy S6", "¥2200.0", "联系人：张三", "联系电话：13800000001", "运费", "¥10.0", "共计1件物品",
                "取消回收单", "客户发货", "查看详情")));
        assertFalse(express.contains("服务费："));
        // The face-to-face order 501 shows the address instead, with no ship action and no
        // freight.
        List<String> face = texts(row(list, "501"));
        assertTrue(face.containsAll(Arrays.asList("未处理", "联系地址：北京市朝阳区建国路88号", "取消回收单")));
        assertFalse(face.contains("客户发货") || face.contains("运费"));
        List<String> returned = texts(row(list, "503"));
        assertTrue(returned.containsAll(Arrays.asList("已回寄", "完成退回")));
        assertFalse(returned.contains("取消回收单"));
        assertTrue(texts(row(list, "504")).containsAll(Arrays.asList("已回收", "¥1400.0", "评价")));
        assertTrue(texts(row(list, "505")).containsAll(Arrays.asList("已收单", "小米4", "¥850.0", "红米Note", "¥300.0",
                "共计2件物品", "¥800.0", "评价")));

        // Each of the other three tabs narrows the list, and every seeded order falls into exactly
        // one of them.
        a.findViewById(R.id.rbtn_handler).performClick();
        waitForList(list, "505", "502", "501");
        a.findViewById(R.id.rbtn_faild).performClick();
        waitForList(list, "503");
        a.findViewById(R.id.rbtn_success).performClick();
        waitForList(list, "504");
    }

    @Test
    public void aCustomerShipsAndCancelsFromTheRowsAndTheListReloadsTheTabShown() {
        ActivityController<PersonalOrderActivity> first =
                openFromMineTab(CUSTOMER_PHONE, R.id.ll_my_orders, PersonalOrderActivity.class);
        ListView list = first.get().findViewById(R.id.list);
        waitForList(list, "505", "504", "503", "502", "501");
        first.get().findViewById(R.id.rbtn_faild).performClick();
        waitForList(list, "503");
        first.pause().stop().destroy();

        PersonalOrderActivity a = start(PersonalOrderActivity.class);
        ListView again = a.findViewById(R.id.list);
        waitForList(again, "505", "504", "503", "502", "501");
        // On 502 btn_handel is the ship action, whose dialog asks for the courier and tracking
        // number.
        row(again, "502").findViewById(R.id.btn_handel).performClick();
        confirmStatus("请输入发货的物流公司及物流单号相关信息", "顺丰 SF1234567890");
        waitForToast("处理成功");
        waitFor("502 shipped", () -> status(again, "502").equals("已发货"));
        // After the action the list reloads the tab in view, here the all tab, so the count stays
        // at five.
        assertEquals("the reload keeps the tab shown", 5, again.getAdapter().getCount());
        assertFalse(texts(row(again, "502")).contains("客户发货"));

        row(again, "501").findViewById(R.id.btn_cancel).performClick();
        confirmStatus("请输入取消回收单的原因", "不卖了");
        waitFor("501 cancelled", () -> status(again, "501").equals("已取消"));
        // Once cancelled, an order offers a review and no longer offers cancel.
        assertTrue(texts(row(again, "501")).contains("评价"));
        assertFalse(texts(row(again, "501")).contains("取消回收单"));

        synchronized (backend.state) {
            Data.Order shipped = order(backend, 502), cancelled = order(backend, 501);
            // The backend keeps the new status id (2 after shipping, 7 after cancelling), and the
            // note typed in the dialog becomes the comments of the last history entry.
            assertEquals(2, shipped.ordersStatusId);
            assertEquals("顺丰 SF1234567890", shipped.history.get(shipped.history.size() - 1).comments);
            assertEquals(7, cancelled.ordersStatusId);
            assertEquals("不卖了", cancelled.history.get(cancelled.history.size() - 1).comments);
        }
    }
}
