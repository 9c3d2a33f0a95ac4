/*
 * Tests reviewing a finished order. From the list row, the customer opens the review form, changes
 * the star score, and meets the empty-content check before submitting. The backend then stores the
 * review flag, the level and the text. The list, reloaded on resume, no longer offers a review for
 * that order but still offers one for another finished order.
 */
package com.melvirel.recycle.personal;

import android.widget.EditText;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Data;

import static com.melvirel.recycle.personal.PersonalOrderActivityTest.next;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.openFromMineTab;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.order;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.row;
import static com.melvirel.recycle.personal.PersonalOrderActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonalOrderEvaluateActivityTest extends AppTestCase {

    @Test
    public void aCustomerRatesADoneOrderWhichThenOffersNoMoreReview() {
        ActivityController<PersonalOrderActivity> c =
                openFromMineTab(CUSTOMER_PHONE, R.id.ll_my_orders, PersonalOrderActivity.class);
        ListView list = c.get().findViewById(R.id.list);
        waitForList(list, "505", "504", "503", "502", "501");
        // On the finished order 504, btn_handel is its review action.
        row(list, "504").findViewById(R.id.btn_handel).performClick();
        PersonalOrderEvaluateActivity e = next(c.get(), PersonalOrderEvaluateActivity.class).get();
        assertText("评价回收单", e, R.id.title);
        // The score starts at 3.0 before any star is tapped; tapping the fifth star shows 5.0,
        // which is stored as reviewsLevel 5.
        assertText("3.0分", e, R.id.tv_point);
        e.findViewById(R.id.img_start_5).performClick();
        assertText("5.0分", e, R.id.tv_point);

        // Submitting with no content gives the validation toast and leaves the form open.
        e.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.et_content)).setText("上门很快，价格公道");
        e.findViewById(R.id.btn_submit).performClick();
        waitForToast("评价成功");
        assertTrue(e.isFinishing());
        synchronized (backend.state) {
            Data.Order o = order(backend, 504);
            assertEquals(1, o.isReviewed);
            assertEquals(5, o.reviewsLevel);
            assertEquals("上门很快，价格公道", o.review);
        }

        // Pausing and resuming reloads the list, and row() inflates again from the adapter, so the
        // reloaded data is what gets checked.
        c.pause().resume();
        waitFor("the reviewed order", () -> !texts(row(list, "504")).contains("评价"));
        // Order 505 has not been reviewed, so it still offers a review, which shows that only the
        // reviewed order lost the action.
        assertTrue(texts(row(list, "505")).contains("评价"));
    }
}
