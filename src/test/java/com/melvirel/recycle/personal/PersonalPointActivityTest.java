/*
 * Tests the points feature. A daily sign-in on the home screen adds points, and the points screen
 * shows the total, used and remaining amounts. The detail list shows every change newest first
 * with its sign, and the rules link opens a web view. The mineRow helper here is shared with the
 * advice and wallet tests.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.main.MainActivity;
import com.nhdata.common.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalPointActivityTest extends AppTestCase {

    /** Opens the Mine tab of a new main screen and taps one of its rows. */
    static Intent mineRow(int row) {
        // Every call starts a fresh main screen, so callers need not keep one.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.personal_radio).performClick();
        // The row only exists once the mine tab has been shown, so both its presence and its
        // visibility are polled for.
        waitFor("the Mine tab", () -> main.findViewById(row) != null && main.findViewById(row).getVisibility() == View.VISIBLE);
        main.findViewById(row).performClick();
        // Returns the intent without building the activity, so each caller decides how to start
        // it.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aSignInAddsPointsAndTheDetailListsEachChange() {
        login(CUSTOMER_PHONE, PASSWORD);
        MainActivity home = start(MainActivity.class);
        // The sign-in happens before the points screen opens, so the totals and the detail list
        // include it.
        home.findViewById(R.id.signBtn).performClick();
        waitForToast("签到成功");

        Intent open = mineRow(R.id.ll_my_points);
        assertEquals(PersonalPointActivity.class.getName(), open.getComponent().getClassName());
        PersonalPointActivity points = start(open, PersonalPointActivity.class);
        // The total reads "0" until the load finishes, so any other value means the data has
        // arrived.
        waitFor("the totals", () -> !"0".equals(text(points, R.id.tv_amount)));
        // The totals agree with each other: 10 used plus 20 remaining makes 30.
        assertText("30", points, R.id.tv_amount);
        assertText("10", points, R.id.tv_usedAmount);
        assertText("20", points, R.id.tv_remainAmount);

        points.findViewById(R.id.tv_point_detail).performClick();
        PersonalPointDetailActivity detail = start(shadowOf(points).getNextStartedActivity(), PersonalPointDetailActivity.class);
        ListView list = detail.findViewById(R.id.list);
        waitFor("the changes", () -> list.getVisibility() == View.VISIBLE);
        List<Data.Point> kept;
        synchronized (backend.state) {
            // The first backend user is the one whose stored changes are compared with the list.
            kept = backend.state.users.get(0).points;
        }
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // The list is newest first, so row i matches kept.get(3 - i); for example, row 0 is
            // the last stored change, the sign-in.
            Data.Point p = kept.get(3 - i);
            List<String> row = texts(list.getAdapter().getView(i, null, list));
            assertTrue(row.toString(), row.contains(p.detailDesc));
            assertTrue(row.toString(), row.contains(p.updateTime));
            // operate 1 shows a plus sign and any other value a minus, so operate 1 with integral
            // 10 is shown as "+10".
            assertTrue(row.toString(), row.contains((p.operate == 1 ? "+" : "-") + p.integral));
        }
        assertEquals("每日签到", kept.get(3).detailDesc);

        detail.findViewById(R.id.rightTitle).performClick();
        Intent rules = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, rules).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains("积分规则"));
        // The rules page is passed in the URL extra, which the test checks by its path.
        assertTrue(rules.getStringExtra("URL").contains("/integral_f25.html"));
    }
}
