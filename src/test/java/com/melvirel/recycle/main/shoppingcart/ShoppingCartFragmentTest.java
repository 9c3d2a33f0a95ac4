/*
 * Drives the cart tab of MainActivity in Robolectric against the fake backend, whose shared state
 * the test seeds directly. openCart switches to the cart tab and waits for a loaded or empty cart,
 * basket adds one cart row owned by the agent, and totals checks the three total labels together.
 * The single test seeds two rows, logs in, and then walks through ticking, select-all, edit-mode
 * deletion and checkout in that order. Each step relies on the selection and list that the step
 * before it left behind.
 */
package com.melvirel.recycle.main.shoppingcart;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.checkout.CheckOutActivity;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.net.bean.ShoppingCartBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Data;

import static org.junit.Assert.*;
import static com.melvirel.recycle.main.home.HomeFragmentTest.*;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartFragmentTest extends AppTestCase {

    /** Opens the app on the recycle-cart tab and waits until it shows items (or the empty state). */
    public static MainActivity openCart(boolean withItems) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.shopping_cart_radio).performClick();
        // The condition holds only when contentLayout exists and its VISIBLE state equals
        // withItems. For example, with withItems false and the layout GONE, (false) == false
        // holds, so the cart is in its empty state.
        waitFor("the cart", () -> main.findViewById(R.id.contentLayout) != null
                && (main.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE) == withItems);
        return main;
    }

    /** Puts an item in the agent's cart. */
    public static void basket(Data.State s, long id, int model, double price, double commission) {
        // customersId is AGENT_PHONE, so the row shows up once the agent logs in. The callers here
        // hold the backend.state lock because this method adds to the shared list without locking.
        Data.Basket b = new Data.Basket();
        b.customersBasketId = id;
        b.customersId = AGENT_PHONE;
        b.modelsId = model;
        b.cityId = 1;
        b.price = price;
        b.agentCommission = commission;
        s.baskets.add(b);
    }

    void totals(MainActivity m, String count, String price, String commission) {
        // Comparing the labels as one list reports all three values in a single failure.
        assertEquals(List.of(count, price, commission),
                List.of(text(m, R.id.totalNumTV), text(m, R.id.totalPriceTV), text(m, R.id.agentPriceTV)));
    }

    @Test
    public void theCartListsTicksTotalsDeletesAndSettlesTheUsersItems() {
        // Before login the cart shows the empty layout and hides the edit button.
        MainActivity out = openCart(false);
        assertEquals(View.VISIBLE, out.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rightBtn).getVisibility());

        synchronized (backend.state) {
            basket(backend.state, 1101, 8, 950, 47.5);
            basket(backend.state, 1102, 2, 2450, 122.5);
        }
        // Login comes after seeding, so the cart request sees both rows.
        login(AGENT_PHONE, PASSWORD);
        MainActivity main = openCart(true);
        ListView list = main.findViewById(R.id.cartLV);
        // The expected order puts basket 1102 first, which is the reverse of insertion order.
        assertEquals(List.of("回收机型：iPhone 6|回收数量：1|¥2450.00|代理佣金：¥122.50",
                "回收机型：小米4|回收数量：1|¥950.00|代理佣金：¥47.50"), rows(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.agentCommissionLayout).getVisibility());
        View settle = main.findViewById(R.id.settlementBtn);
        // Settling with nothing ticked only shows a toast and starts no activity.
        settle.performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        list.performItemClick(null, 0, 0);
        totals(main, "共1件物品", "¥2450.00", "¥122.50");
        // Select-all adds the second row: 2450 + 950 = 3400, and 122.5 + 47.5 = 170.
        main.findViewById(R.id.selAllCB).performClick();
        totals(main, "共2件物品", "¥3400.00", "¥170.00");

        // Edit mode relabels both buttons and hides the totals, so settlementBtn now deletes the
        // ticked row (1101).
        main.findViewById(R.id.rightBtn).performClick();
        assertEquals(List.of("完成", "删除"), List.of(text(main, R.id.rightBtn), text(main, R.id.settlementBtn)));
        assertEquals(View.GONE, main.findViewById(R.id.totalLayout).getVisibility());
        list.performItemClick(null, 1, 0);
        settle.performClick();
        // Deletion goes through the backend, so the test waits for the adapter to shrink instead
        // of checking at once.
        waitFor("the list without 小米4", () -> list.getAdapter().getCount() == 1);
        assertTrue(rows(list).get(0).startsWith("回收机型：iPhone 6|"));
        synchronized (backend.state) {
            assertTrue(backend.state.baskets.stream().noneMatch(b -> b.customersBasketId == 1101));
        }

        // Leaving edit mode restores the settle label. Row 0 is now 1102, and settling it starts
        // checkout with FROM_CART and the chosen beans.
        main.findViewById(R.id.rightBtn).performClick();
        assertText("去结算", main, R.id.settlementBtn);
        list.performItemClick(null, 0, 0);
        settle.performClick();
        Intent checkout = next(main, CheckOutActivity.class);
        assertEquals(ActivityUtils.FROM_CART, checkout.getIntExtra("FROM", -1));
        // The extra comes back as a Serializable, so the cast to the list type is unchecked.
        @SuppressWarnings("unchecked")
        List<ShoppingCartBean> items = (List<ShoppingCartBean>) checkout.getSerializableExtra("ShoppingCartBeanList");
        assertEquals(1, items.size());
        assertEquals(1102, items.get(0).getCustomersBasketId());
    }
}
