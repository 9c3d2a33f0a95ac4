/*
 * Drives the advice screen end to end against the in-memory backend. It checks that the customer's
 * one seeded ask is listed with its staff reply, then walks the new-ask form through its
 * validation toasts and type dialog, and finally posts a reply under the older ask. Checks are
 * made on the screen and also in backend.state, and each read of that state happens inside
 * synchronized (backend.state).
 */
package com.melvirel.recycle.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalAdviceActivityTest extends AppTestCase {

    @Test
    public void listsTheUsersAsksWithRepliesAndTakesANewAskAndAReply() {
        // The customer is logged in before the screen is set up, so its first load is made for
        // that user.
        login(CUSTOMER_PHONE, PASSWORD);
        Intent open = PersonalPointActivityTest.mineRow(R.id.ll_consulting_and_advice);
        ActivityController<PersonalAdviceActivity> c = Robolectric.buildActivity(PersonalAdviceActivity.class, open).setup();
        PersonalAdviceActivity advice = c.get();
        ListView list = advice.findViewById(R.id.list);
        // The list fills asynchronously, so the adapter is polled until the single seeded ask has
        // arrived.
        waitFor("the asks", () -> list.getAdapter().getCount() == 1);
        Data.Ask ask;
        synchronized (backend.state) {
            ask = backend.state.asks.get(0);
        }
        // A null convertView makes the adapter inflate a fresh row, so the texts come from this
        // ask alone; the staff reply carries the "客服：" prefix.
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.containsAll(List.of(ask.title, ask.askText, ask.askTime, "客服：",
                ask.replies.get(0).replyContent, ask.replies.get(0).replyDate)));

        advice.findViewById(R.id.menu).performClick();
        NewAdviceActivity form = start(shadowOf(advice).getNextStartedActivity(), NewAdviceActivity.class);
        form.findViewById(R.id.btn_submit).performClick();
        // An empty form is checked title first: with both fields empty, only the title toast
        // appears, and the content toast needs a title to be present.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_title)).setText("能上门回收吗");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("我在朝阳区，希望上门。");
        form.findViewById(R.id.ll_choose_type).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertText("建议类", form, R.id.et_type);
        form.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        // After a successful post the form finishes itself.
        assertTrue(form.isFinishing());
        synchronized (backend.state) {
            // New asks are appended, so the last entry is the one just posted.
            Data.Ask added = backend.state.asks.get(backend.state.asks.size() - 1);
            assertEquals(CUSTOMER_PHONE, added.customersId);
            assertEquals(2, added.askType);
            assertEquals("我在朝阳区，希望上门。", added.askText);
        }

        // Pausing and resuming makes the screen reload, and the new ask comes back at row 0, so
        // the list is newest first.
        c.pause().resume();
        waitFor("the new ask in the list", () -> list.getAdapter().getCount() == 2);
        assertEquals("能上门回收吗", texts(list.getAdapter().getView(0, null, list)).get(0));

        // Row 1 is now the seeded ask, pushed down by the new one.
        View old = list.getAdapter().getView(1, null, list);
        old.findViewById(R.id.btn_submit).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) old.findViewById(R.id.et_submit)).setText("好的，谢谢");
        old.findViewById(R.id.btn_submit).performClick();
        waitFor("the reply under its ask", () -> texts(list.getAdapter().getView(1, null, list)).contains("好的，谢谢"));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("我："));
        synchronized (backend.state) {
            // `ask` is the same backend object read earlier, so the reply shows up appended to its
            // replies; isCustomer 1 goes with the "我：" prefix shown in the row.
            Data.Reply kept = ask.replies.get(ask.replies.size() - 1);
            assertEquals("好的，谢谢", kept.replyContent);
            assertEquals(1, kept.isCustomer);
        }
    }
}
