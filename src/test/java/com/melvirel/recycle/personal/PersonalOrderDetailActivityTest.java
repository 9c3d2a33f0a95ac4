/*
 * Tests the order detail screen, which is opened from a row's detail button. The customer test
 * checks every field of an express order, then finishes a return from another order's detail and
 * sees the status and buttons refresh. The agent test first gives order 501 to the agent through
 * agentHolds501, then completes receiving it and checks the agent fees per item and in total. Both
 * reuse the list helpers of PersonalOrderActivityTest.
 */
package com.melvirel.recycle.personal;

import android.view.View;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import backend.Data;

import static com.melvirel.recycle.personal.PersonalOrderActivityTest.agentHolds501;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.confirmStatus;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.next;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.openFromMineTab;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.order;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.row;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonalOrderDetailActivityTest extends AppTestCase {

    /**
     * Waits for the exact rows given, so each caller states which orders that user is expected to
     * see.
     */
    private PersonalOrderActivity orders(String phone, String... listed) {
        PersonalOrderActivity a = openFromMineTab(phone, R.id.ll_my_orders, PersonalOrderActivity.class).get();
        waitForList(a.findViewById(R.id.list), listed);
        return a;
    }

    private PersonalOrderDetailActivity detail(PersonalOrderActivity a, String no) {
        // The row is looked up fresh on every call, so a list reloaded after an action still gives
        // the current row.
        row(a.findViewById(R.id.list), no).findViewById(R.id.btn_detail).performClick();
        PersonalOrderDetailActivity d = next(a, PersonalOrderDetailActivity.class).get();
        // The detail loads asynchronously, so the test waits until the number shown ends with the
        // one tapped, not until any text appears.
        waitFor("the detail", () -> text(d, R.id.tv_id).endsWith(no));
        return d;
    }

    @Test
    public void theDetailShowsTheOrderAndFinishingAReturnShowsTheNewStatus() {
        PersonalOrderActivity a = orders(CUSTOMER_PHONE, "505", "504", "503", "502", "501");
        PersonalOrderDetailActivity d = detail(a, "502");
        assertText("回收单详情", d, R.id.title);
        assertText("回收单号：HS20240601502", d, R.id.tv_id);
        assertText("未处理", d, R.id.tv_status);
        assertText("2024-06-21 11:00:00", d, R.id.tv_time);
        assertText("2024-06-21 11:00:00", d, R.id.tv_mark_time);
        assertText("快递邮寄", d, R.id.tv_type);
        // The freight line uses the full-width currency sign while item prices use the half-width
        // one, and each assertion must match exactly.
        assertText("￥10.0", d, R.id.tv_trafic_money);
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_trafic).getVisibility());
        List<String> item = texts(d.findViewById(R.id.ll_personal_order_detail_item));
        // The customer view shows the price and quantity but no service-fee label.
        assertTrue(item.containsAll(Arrays.asList("Galaxy S6", "¥2200.0", "1")) && !item.contains("服务费："));
        assertEquals("共1件物品", d.tv_num.getText().toString());
        assertEquals("¥2200.0", d.tv_money.getText().toString());
        // The agent-fee row stays hidden for a customer.
        assertEquals(View.GONE, d.findViewById(R.id.rl_agentFee).getVisibility());
        // The texts of ll_btn come back in child order, so the button order is asserted too.
        assertEquals(Arrays.asList("取消回收单", "客户发货"), texts(d.findViewById(R.id.ll_btn)));

        // A second detail is opened from the same list while the first stays open; next() reads
        // the intent this tap recorded.
        PersonalOrderDetailActivity r = detail(a, "503");
        assertText("2024-05-12 16:00:00", r, R.id.tv_mark_time);
        assertText("线下门店", r, R.id.tv_type);
        assertEquals(Arrays.asList("完成退回"), texts(r.findViewById(R.id.ll_btn)));
        // On a returned order btn_function is the only action, the finish-return button.
        r.findViewById(R.id.btn_function).performClick();
        confirmStatus("请输入回收退回需要补充反馈的信息", "已收到寄回的手机");
        waitForToast("处理成功");
        waitFor("the new status", () -> text(r, R.id.tv_status).equals("已退回"));
        // After the change the action bar is rebuilt with only the review button, and the backend
        // records status id 6.
        assertEquals(Arrays.asList("评价"), texts(r.findViewById(R.id.ll_btn)));
        synchronized (backend.state) {
            Data.Order o = order(backend, 503);
            assertEquals(6, o.ordersStatusId);
            assertEquals("已收到寄回的手机", o.history.get(o.history.size() - 1).comments);
        }
    }

    @Test
    public void anAgentFinishesReceivingFromTheDetailAndSeesHisFees() {
        // This must run before the list opens, so that the agent's list contains 501; 502 is not
        // among the agent's orders.
        agentHolds501(backend);
        PersonalOrderDetailActivity d = detail(orders(AGENT_PHONE, "505", "504", "503", "501"), "501");
        assertText("当面交易", d, R.id.tv_type);
        assertEquals(View.GONE, d.findViewById(R.id.rl_trafic).getVisibility());
        assertEquals(Arrays.asList("取消回收单", "完成收单"), texts(d.findViewById(R.id.ll_btn)));
        d.findViewById(R.id.btn_function).performClick();
        // An empty note is accepted for this action.
        confirmStatus("请输入完成收单的备注信息", "");
        waitFor("the new status", () -> text(d, R.id.tv_status).equals("已收单"));
        // Once receiving is done, the detail offers no actions.
        assertTrue(texts(d.findViewById(R.id.ll_btn)).isEmpty());
        List<String> item = texts(d.findViewById(R.id.ll_personal_order_detail_item));
        assertTrue(item.toString(), item.containsAll(Arrays.asList("iPhone 6", "¥2450.0", "¥122.5")));
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_agentFee).getVisibility());
        assertEquals("¥122.5", d.tv_agentFee.getText().toString());
        synchronized (backend.state) {
            // The backend records status id 8 for the completed receipt.
            assertEquals(8, order(backend, 501).ordersStatusId);
        }
    }
}
