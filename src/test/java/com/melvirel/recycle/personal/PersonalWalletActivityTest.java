/*
 * Tests the agent's wallet. Its totals must agree with the settlement sheets and with the
 * commission per order. The detail screen has two tabs whose labels carry their counts, and the
 * per-order tab must survive a pause and resume. A recycled row must show nothing of the record
 * that used it before. The last check empties the backend's orders and expects the per-order tab
 * to hide its list.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.personal.bean.PersonalWalletDetail;
import com.nhdata.common.utils.LoadingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalWalletActivityTest extends AppTestCase {

    /**
     * Passing a null convertView inflates a fresh row, so the texts belong to row i alone.
     */
    private static List<String> row(ListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void anAgentSeesHisCommissionTotalsPerOrderAndPerSettlementSheet() {
        login(AGENT_PHONE, PASSWORD);
        Intent open = PersonalPointActivityTest.mineRow(R.id.ll_my_wallet);
        assertEquals(PersonalWalletActivity.class.getName(), open.getComponent().getClassName());
        PersonalWalletActivity wallet = start(open, PersonalWalletActivity.class);
        // The total reads "0" until loaded, so any other value means the figures have arrived.
        waitFor("the totals", () -> !"0".equals(text(wallet, R.id.tv_totalFee)));
        // The total of 110.0 equals 70.0 settled plus 40.0 not yet settled.
        assertText("110.0", wallet, R.id.tv_totalFee);
        assertText("40.0", wallet, R.id.tv_notChargeFee);
        assertText("70.0", wallet, R.id.tv_chargeFee);

        wallet.findViewById(R.id.tv_point_detail).performClick();
        ActivityController<PersonalWalletDetailActivity> c = Robolectric.buildActivity(PersonalWalletDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        PersonalWalletDetailActivity detail = c.get();
        RadioButton sheets = detail.findViewById(R.id.rbtn_settlement);
        RadioButton fees = detail.findViewById(R.id.rbtn_detail);
        ListView list = detail.findViewById(R.id.list);
        // Each tab label shows its count in parentheses once the load ends, so the label text
        // tells when the sheets are in the list.
        waitFor("the settlement sheets", () -> sheets.getText().toString().equals("抽成结算单(2)"));
        assertEquals(2, list.getAdapter().getCount());
        List<String> paid = row(list, 0);
        // Sheet 1 is settled at 70.0, matching the settled total, and sheet 2 is unsettled at
        // 40.0, matching the unsettled total.
        assertTrue(paid.toString(), paid.containsAll(List.of("流水号:1", "已结算", "￥70.0", "总回收单数:1",
                "回收手机总数:1", "结算周期:2024-05-01~2024-05-31")));
        assertTrue(row(list, 1).containsAll(List.of("流水号:2", "未结算", "￥40.0")));

        fees.performClick();
        // The label for the per-order tab also takes a count, here 2.
        waitFor("the commission per order", () -> fees.getText().toString().equals("抽成明细(2)"));
        assertEquals(2, list.getAdapter().getCount());
        List<String> first = row(list, 0);
        // Order 504 is already billed and 505 is not yet billed, which matches the two sheets.
        assertTrue(first.toString(), first.containsAll(List.of("回收单号:504", "已出账", "Mate 7", "1400.0",
                "回收时间:2024-05-03 14:00:00")));
        List<String> second = row(list, 1);
        assertTrue(second.toString(), second.containsAll(List.of("回收单号:505", "未出账", "小米4", "800.0")));

        // back on the screen, the detail tab still shows the commission per order
        c.pause().resume();
        // The reload shows the loading dialog, and a null dialog means it has finished.
        waitFor("the reload", () -> LoadingUtils.loadingDialog == null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(row(list, 0).contains("回收单号:504"));

        // a row recycled for a record without its order item shows none of the previous record's
        PersonalWalletDetail bare = (PersonalWalletDetail) list.getAdapter().getItem(1);
        bare.setOrdersItem(null);
        // Row 0's view is passed as the convertView, so the adapter fills a view that already
        // holds the texts of another record.
        List<String> shown = texts(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list));
        assertFalse(shown.toString(), shown.contains("Mate 7") || shown.contains("1400.0"));

        // no commission left: the detail tab shows no list, not the settlement sheets
        synchronized (backend.state) {
            // Clearing every order leaves no commission for the per-order tab to show.
            backend.state.orders.clear();
        }
        // Switching to the sheets tab and back makes the per-order tab load again, this time from
        // empty data.
        sheets.performClick();
        waitFor("the settlement sheets", () -> LoadingUtils.loadingDialog == null && list.getVisibility() == View.VISIBLE);
        fees.performClick();
        waitFor("the empty details", () -> LoadingUtils.loadingDialog == null);
        assertEquals(View.GONE, list.getVisibility());
    }
}
