/*
 * Tests the agent's screen of proxy orders. After agentHolds501, the agent's all tab lists four
 * orders, with the grab mark and the process action only on 501. The other tabs filter as
 * expected, and an item's button opens its price evaluation, with choices and a monthly price
 * chart. Cancelling the grab drops 501 from this list, clears its holder in the backend and
 * returns it to the nearby orders.
 */
package com.melvirel.recycle.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.AroundOrderActivity;
import com.nhdata.common.charts.LineView;
import com.nhdata.common.utils.LoadingUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.melvirel.recycle.personal.PersonalOrderActivityTest.agentHolds501;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.next;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.nos;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.openFromMineTab;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.order;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.row;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReplaceOrderActivityTest extends AppTestCase {

    @Test
    public void theAgentsProxyOrdersByTabTheEvaluationOfAnItemAndCancellingAGrab() {
        // This must run before opening, so that 501 is held by the agent when the list loads.
        agentHolds501(backend);
        ReplaceOrderActivity a = openFromMineTab(AGENT_PHONE, R.id.ll_generation_process_order,
                ReplaceOrderActivity.class).get();
        assertText("代处理回收单", a, R.id.title);
        ListView list = a.findViewById(R.id.list);
        // The agent's list leaves out 502.
        waitForList(list, "505", "504", "503", "501");
        View grabbed = row(list, "501");
        // img_rush is shown on the order the agent has grabbed.
        assertEquals(View.VISIBLE, grabbed.findViewById(R.id.img_rush).getVisibility());
        assertTrue(texts(grabbed).containsAll(Arrays.asList("未处理", "iPhone 6", "¥2450.0", "联系人：张三",
                "联系地址：北京市朝阳区建国路88号", "下单号码：13800000001", "取消抢单", "处理")));
        // Order 503 offers no process action.
        assertFalse(texts(row(list, "503")).contains("处理"));
        a.findViewById(R.id.rbtn_handler).performClick();
        waitForList(list, "505", "501");
        a.findViewById(R.id.rbtn_faild).performClick();
        waitForList(list, "503");
        a.findViewById(R.id.rbtn_success).performClick();
        waitForList(list, "504");
        // Going back to the all tab puts 501 back in the list for the steps below.
        a.findViewById(R.id.rbtn_all).performClick();
        waitForList(list, "505", "504", "503", "501");

        ((ViewGroup) row(list, "501").findViewById(R.id.ll_replace_order_item)).getChildAt(0)
                .findViewById(R.id.btn_evaluate).performClick();
        EvaluateDetailActivity e = next(a, EvaluateDetailActivity.class).get();
        // The price stays empty until the evaluation has loaded.
        waitFor("the evaluation", () -> text(e, R.id.tv_money).length() > 0);
        assertText("iPhone 6", e, R.id.tv_phone);
        assertText("¥2450.0", e, R.id.tv_money);
        // The texts alternate between a label and the chosen value, in display order.
        assertEquals(Arrays.asList("购买渠道:", "国行", "外观成色:", "轻微划痕", "屏幕状况:", "完好", "功能问题:", "摄像头故障",
                "保修期:", "一个月以上"), texts(e.findViewById(R.id.ll_evaluation_item)));
        LineView chart = e.findViewById(R.id.line_view);
        // The chart's month labels and series are read by reflection.
        assertEquals(Arrays.asList("2024-03", "2024-04", "2024-05", "2024-06"),
                ReflectionHelpers.getField(chart, "bottomTextList"));
        // There is one series of four monthly prices, each 130 lower than the one before: 2989,
        // 2859, 2729, 2599.
        assertEquals(Arrays.asList(Arrays.asList(2989, 2859, 2729, 2599)), ReflectionHelpers.getField(chart, "dataLists"));

        row(list, "501").findViewById(R.id.btn_cancel).performClick();
        waitForToast("取消成功");
        // The list drops 501 as soon as the toast shows, without another wait.
        assertEquals(Arrays.asList("505", "504", "503"), nos(list));
        synchronized (backend.state) {
            // Both fields are back to the values that agentHolds501 replaced: holder null and
            // grapType 0.
            assertNull(order(backend, 501).holder);
            assertEquals(0, order(backend, 501).grapType);
        }
        AroundOrderActivity nearby = start(AroundOrderActivity.class);
        ListView around = nearby.findViewById(R.id.list);
        // After the release, order 501 is the only nearby order, and it shows the customer's name
        // and phone.
        waitFor("the nearby orders", () -> LoadingUtils.loadingDialog == null && around.getAdapter().getCount() == 1);
        List<String> back = texts(around.getAdapter().getView(0, null, around));
        assertTrue(back.toString(), back.contains("张三:13800000001"));
    }
}
