/*
 * Tests the mine tab across account states. Logged out, it shows placeholder name and points and
 * opens login. A customer sees their name without the agent rows. After engineer and then agent
 * logins the agent rows appear, every row opens its screen, and the status toggle stops or starts
 * the heartbeat service. One activity is kept throughout, and pause then resume makes it re-read
 * the current account after each login.
 */
package com.melvirel.recycle.main;

import android.content.Intent;
import android.view.View;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.OffLineEngineerActivity;
import com.melvirel.recycle.personal.PersonalActivity;
import com.melvirel.recycle.personal.PersonalAdviceActivity;
import com.melvirel.recycle.personal.PersonalOrderActivity;
import com.melvirel.recycle.personal.PersonalPointActivity;
import com.melvirel.recycle.personal.PersonalWalletActivity;
import com.melvirel.recycle.personal.ReplaceOrderActivity;
import com.melvirel.recycle.personal.SettingActivity;
import com.melvirel.recycle.service.HeartbeatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends AppTestCase {
    /**
     * Rows expected only for engineer and agent accounts; the status toggle is among them.
     */
    private static final int[] AGENT_ROWS = {R.id.tv_status, R.id.ll_generation_process_order, R.id.ll_my_wallet,
            R.id.ll_next_agents};

    /**
     * The resource entry name is the assertion message, so a failure names the row that is wrong.
     */
    private static void assertRows(MainActivity main, int visibility) {
        for (int id : AGENT_ROWS) {
            assertEquals(main.getResources().getResourceEntryName(id), visibility, main.findViewById(id).getVisibility());
        }
    }

    /**
     * Clicks a row and checks the class of the next started intent; the intent is consumed, so
     * checks do not see each other's intents.
     */
    private static void assertOpens(MainActivity main, int row, Class<?> screen) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMineTabFollowsTheAccountType() {
        // The controller is kept so that the same activity can later be paused and resumed instead
        // of rebuilt.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_userinfo) != null);
        assertEquals("我的壹回收", text(main, R.id.title));
        assertEquals("请登录", text(main, R.id.tv_user_name));
        assertEquals("积分: 0分", text(main, R.id.tv_user_point));
        assertRows(main, View.GONE);
        assertOpens(main, R.id.ll_userinfo, LoginActivity.class);

        login(CUSTOMER_PHONE, PASSWORD);
        // The resume is what refreshes the user fields after login; without it the logged-out
        // texts would remain.
        c.pause().resume();
        assertEquals("张三", text(main, R.id.tv_user_name));
        assertRows(main, View.GONE);
        assertOpens(main, R.id.ll_userinfo, PersonalActivity.class);

        // The loop leaves the agent logged in, which is why the name and points below are the
        // agent's.
        for (String phone : new String[] {ENGINEER_PHONE, AGENT_PHONE}) {
            login(phone, PASSWORD);
            c.pause().resume();
            assertRows(main, View.VISIBLE);
        }
        assertEquals("李代理", text(main, R.id.tv_user_name));
        assertEquals("积分: 5分", text(main, R.id.tv_user_point));
        assertOpens(main, R.id.ll_userinfo, PersonalActivity.class);
        assertOpens(main, R.id.ll_my_orders, PersonalOrderActivity.class);
        assertOpens(main, R.id.ll_generation_process_order, ReplaceOrderActivity.class);
        assertOpens(main, R.id.ll_my_points, PersonalPointActivity.class);
        assertOpens(main, R.id.ll_my_wallet, PersonalWalletActivity.class);
        assertOpens(main, R.id.ll_consulting_and_advice, PersonalAdviceActivity.class);
        assertOpens(main, R.id.ll_next_agents, OffLineEngineerActivity.class);
        assertOpens(main, R.id.ll_settings, SettingActivity.class);

        // Each click flips the label: leaving the first label stops HeartbeatService, and
        // returning to it starts the service again.
        assertEquals("下线", text(main, R.id.tv_status));
        main.findViewById(R.id.tv_status).performClick();
        assertEquals("上线", text(main, R.id.tv_status));
        assertEquals(HeartbeatService.class.getName(),
                shadowOf(main).getNextStoppedService().getComponent().getClassName());
        // Clears earlier service starts, so the next started service read below is the one from
        // this click.
        shadowOf(main).clearStartedServices();
        main.findViewById(R.id.tv_status).performClick();
        assertEquals("下线", text(main, R.id.tv_status));
        assertEquals(HeartbeatService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
