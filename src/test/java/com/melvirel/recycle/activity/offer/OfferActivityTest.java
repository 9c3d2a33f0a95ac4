/*
 * Tests the offer screen reached from the iPhone 6 questionnaire. It checks the price, the answer
 * summary, the monthly price chart, re-evaluation back to a cleared questionnaire and an agent's
 * commission. For the cart, it checks that adding needs a login, that adding stores a basket in
 * the backend, that the result is passed on to the questionnaire, and that checkout carries the
 * new basket's id. Every read of the backend state happens under its lock.
 */
package com.melvirel.recycle.activity.offer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ExpandableListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.checkout.CheckOutActivity;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.activity.question.adapter.QuestionAdapter;
import com.melvirel.recycle.net.bean.AddToCartContent;
import com.melvirel.recycle.personal.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Data;

import static com.melvirel.recycle.activity.question.QuestionActivityTest.*;
import static org.junit.Assert.*;
import static com.melvirel.recycle.main.home.HomeFragmentTest.next;
import static org.robolectric.Shadows.shadowOf;

public class OfferActivityTest extends AppTestCase {

    /**
     * Returns only once the price text starts with ¥, which is when the priced offer has loaded.
     */
    static OfferActivity offer(Intent intent) {
        OfferActivity o = start(intent, OfferActivity.class);
        waitFor("the offer", () -> text(o, R.id.priceTV).startsWith("¥"));
        return o;
    }

    /**
     * The basket count is read under the same lock as every other read of the backend state in
     * these tests.
     */
    int baskets() {
        synchronized (backend.state) {
            return backend.state.baskets.size();
        }
    }

    @Test
    public void showsTheBackendsPriceAnswersAndMonthlyPricesAndReEvaluationClearsTheAnswers() {
        QuestionActivity q = openIPhone6();
        Intent intent = answerAll(q);
        OfferActivity o = offer(intent);
        assertText("¥2450.00", o, R.id.priceTV);
        assertText("回收机型：iPhone 6", o, R.id.nameTV);
        assertText("国行，轻微划痕，完好，摄像头故障，一个月以上", o, R.id.detailTV);
        // A customer who is not logged in as an agent sees no commission line.
        assertEquals(View.GONE, o.findViewById(R.id.cutTV).getVisibility());

        View chart = o.findViewById(R.id.line_view);
        // The chart gets a fixed 480 by 360 layout so that drawing it has bounds.
        chart.layout(0, 0, 480, 360);
        List<String> labels = new ArrayList<>();
        List<Float> points = new ArrayList<>();
        // This canvas records instead of painting: each text drawn is kept as an axis label, and
        // each circle's y is kept as one price point.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }

            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                points.add(y);
            }
        });
        assertEquals(List.of("2024-03", "2024-04", "2024-05", "2024-06"), labels);
        // Screen y grows downward, so a first point with a smaller y than the last means the first
        // price is the highest one.
        assertTrue("4 falling prices", points.size() == 4 && points.get(0) < points.get(3));

        o.findViewById(R.id.reEvaluation).performClick();
        assertTrue(o.isFinishing());
        // The offer's result code is handed to the questionnaire by hand. The questionnaire then
        // holds no answers ("{}") and hides its finish button.
        shadowOf(q).receiveResult(intent, shadowOf(o).getResultCode(), null);
        ExpandableListView answers = q.findViewById(R.id.questionExListView);
        assertEquals("{}", ((QuestionAdapter) answers.getExpandableListAdapter()).getEvaluation());
        assertEquals(View.GONE, q.findViewById(R.id.rightBtn).getVisibility());

        login(AGENT_PHONE, PASSWORD);
        OfferActivity agent = offer(intent);
        assertEquals(View.VISIBLE, agent.findViewById(R.id.cutTV).getVisibility());
        // The same answers reopened by an agent show 122.50, which is 5% of the 2450.00 price.
        assertText("代理佣金：¥122.50", agent, R.id.cutTV);
    }

    @Test
    public void addingNeedsALoginThenFillsTheCartOrOpensCheckout() {
        QuestionActivity q = openIPhone6();
        Intent intent = answerAll(q);
        OfferActivity o = offer(intent);
        o.findViewById(R.id.addToCartBtn).performClick();
        // When logged out, the tap shows a toast and starts LoginActivity, which next asserts as
        // the next started activity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(o, LoginActivity.class);
        int before = baskets();

        login(CUSTOMER_PHONE, PASSWORD);
        OfferActivity cart = offer(intent);
        cart.findViewById(R.id.addToCartBtn).performClick();
        // The offer closes only after the add has gone through, so the basket count is compared
        // after this wait.
        waitFor("the offer to close", cart::isFinishing);
        assertEquals(before + 1, baskets());
        synchronized (backend.state) {
            Data.Basket b = backend.state.baskets.get(before);
            // The new basket holds the customer, model 2 set by openIPhone6, city id 1 of 北京 and
            // the offered price.
            assertEquals(CUSTOMER_PHONE + " 2 1 2450.0", b.customersId + " " + b.modelsId + " " + b.cityId + " " + b.price);
        }
        shadowOf(q).receiveResult(intent, shadowOf(cart).getResultCode(), null);
        assertTrue(q.isFinishing());
        // The questionnaire finishes on the cart result and passes RESULT_FINISH_ALL on as its own
        // result.
        assertEquals(ActivityUtils.RESULT_FINISH_ALL, shadowOf(q).getResultCode());

        OfferActivity now = offer(intent);
        now.findViewById(R.id.checkOutBtn).performClick();
        // Checkout starts asynchronously, after another basket has been added, as the count of
        // before + 2 below shows.
        waitFor("checkout", () -> shadowOf(now).peekNextStartedActivity() != null);
        Intent checkout = next(now, CheckOutActivity.class);
        assertEquals(ActivityUtils.FROM_OFFER, checkout.getIntExtra("FROM", -1));
        assertEquals(before + 2, baskets());
        synchronized (backend.state) {
            // The checkout Intent carries the id of the basket that was added last.
            assertEquals(backend.state.baskets.get(before + 1).customersBasketId,
                    ((AddToCartContent) checkout.getSerializableExtra("AddToCartContent")).getCustomersBasketId());
        }
    }
}
