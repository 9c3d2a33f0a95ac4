/*
 * Tests daily sign-in from the home tab. A logged-out tap shows a prompt and opens login. After
 * logging in as the customer, the first tap records today's date and adds a point entry, a second
 * tap the same day is refused without a new entry, and the points screen shows the updated totals.
 * Backend user records are read under the state lock because the backend changes them while the
 * test runs.
 */
package com.melvirel.recycle.main.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.PersonalPointActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The daily sign-in button of the home tab. */
public class HomeSignInTest extends AppTestCase {

    /**
     * Returns the fixture user whose phone is CUSTOMER_PHONE, and throws NoSuchElementException if
     * none exists.
     */
    private Data.User customer() {
        synchronized (backend.state) {
            return backend.state.users.stream().filter(u -> u.phone.equals(CUSTOMER_PHONE)).findFirst().get();
        }
    }

    @Test
    public void signsInOnceADayAfterLoggingIn() {
        MainActivity main = start(MainActivity.class);
        waitFor("the home tab", () -> ((ViewGroup) main.findViewById(R.id.phoneGridView)).getChildCount() > 0);
        // Logged out, the tap shows a toast and starts the login screen instead of signing in.
        main.findViewById(R.id.signBtn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The captured login intent is replayed so that the login goes through the real form and
        // button.
        LoginActivity login = start(next, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(CUSTOMER_PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");

        main.findViewById(R.id.signBtn).performClick();
        waitForToast("签到成功");
        Data.User u = customer();
        synchronized (backend.state) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), u.lastSignDate);
            // The sign-in appended a fourth point entry worth 5, and the date is compared in
            // yyyy-MM-dd form using the test machine's current date.
            assertEquals(4, u.points.size());
            assertEquals(5, u.points.get(3).integral);
        }

        // Resetting the toasts ensures that waitForToast below sees this tap's toast, not the
        // earlier success one.
        ShadowToast.reset();
        main.findViewById(R.id.signBtn).performClick();
        waitForToast("今天已经签到过了，明天再来吧");
        synchronized (backend.state) {
            assertEquals(4, u.points.size());
        }

        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_my_points) != null);
        main.findViewById(R.id.ll_my_points).performClick();
        PersonalPointActivity points = start(shadowOf(main).getNextStartedActivity(), PersonalPointActivity.class);
        // The points screen loads its totals asynchronously, so the remaining amount is polled
        // before the total and used amounts are read.
        waitFor("the points", () -> "20".equals(text(points, R.id.tv_remainAmount)));
        assertEquals("30", text(points, R.id.tv_amount));
        assertEquals("10", text(points, R.id.tv_usedAmount));
    }
}
