/*
 * Drives checkout from the cart against the backend: checkoutControllerFromCart sets the city,
 * logs in, ticks the first cart item, settles and waits until the total shows. refused submits and
 * expects a toast while the stored order count stays at the number taken before, so a test can
 * clear the form's checks one field at a time. submit waits for the started screen and returns the
 * SubmitSuccessActivity intent. The tests cover a customer's full form, switching away from
 * express, an agent's SMS-checked order, leaving before the SMS reply, and every link on the
 * success screen.
 */
package com.melvirel.recycle.activity.checkout;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.discovery.AroundEngineerActivity;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.personal.PersonalOrderDetailActivity;
import com.nhdata.common.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Data;

import static com.melvirel.recycle.main.home.HomeFragmentTest.next;
import static com.melvirel.recycle.main.shoppingcart.ShoppingCartFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CheckOutActivityTest extends AppTestCase {

    /** Logs in in 北京, ticks the first cart item and settles it: the checkout screen, loaded. */
    static CheckOutActivity checkoutFromCart(String phone) {
        // Returns only the activity; callers that need the lifecycle use
        // checkoutControllerFromCart.
        return checkoutControllerFromCart(phone).get();
    }

    static ActivityController<CheckOutActivity> checkoutControllerFromCart(String phone) {
        // Set before login and the cart, so the screens that follow start with this city.
        RecycleApp.mCity = XMLParseUtil.findCity("北京");
        login(phone, PASSWORD);
        MainActivity main = openCart(true);
        ((ListView) main.findViewById(R.id.cartLV)).performItemClick(null, 0, 0);
        // The item click above ticks the first cart item, so settling carries it to checkout.
        main.findViewById(R.id.settlementBtn).performClick();
        // setup brings the checkout to resumed; the controller is returned so a test can drive
        // pause, stop and destroy itself.
        ActivityController<CheckOutActivity> controller = Robolectric.buildActivity(CheckOutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CheckOutActivity c = controller.get();
        // The total starting with "¥" shows the checkout has filled its amounts.
        waitFor("the checkout", () -> c.findViewById(R.id.totalAmountTV) != null && text(c, R.id.totalAmountTV).startsWith("¥"));
        return controller;
    }

    /** Submits, expects the toast, and that no order was made. */
    void refused(CheckOutActivity c, String toast, int orders) {
        ShadowToast.reset();
        c.findViewById(R.id.submitBtn).performClick();
        // orders is the count taken before checkout, so any refused submit must leave it
        // unchanged.
        waitForToast(toast);
        assertEquals(orders, orders());
    }

    int orders() {
        // backend.state is locked for every read, as in AppTestCase.
        synchronized (backend.state) {
            return backend.state.orders.size();
        }
    }

    static void type(CheckOutActivity c, int id, String text) {
        ((EditText) c.findViewById(id)).setText(text);
    }

    static Intent submit(CheckOutActivity c) {
        c.findViewById(R.id.submitBtn).performClick();
        // peek leaves the intent in place for next to take and check.
        waitFor("the order", () -> shadowOf(c).peekNextStartedActivity() != null);
        return next(c, SubmitSuccessActivity.class);
    }

    @Test
    public void aCustomerMustFillEveryEntryAndThenPlacesTheOrder() {
        // Taken first, so the new order sits at index orders.
        int orders = orders();
        CheckOutActivity c = checkoutFromCart(CUSTOMER_PHONE);
        assertEquals(List.of("姓        名: 张三", "手机号码: 13800000001"), texts(c.findViewById(R.id.userInfoLayout1)));
        ListView items = c.findViewById(R.id.detailLV);
        assertTrue(texts(items.getAdapter().getView(0, null, items)).containsAll(List.of("小米4", "¥850.0")));
        // A customer sees both payment choices and all three trade methods.
        for (int id : new int[] {R.id.bankRB, R.id.cashRB, R.id.offlineStoresLayout, R.id.surroundLayout, R.id.expressLayout}) {
            assertEquals(View.VISIBLE, c.findViewById(id).getVisibility());
        }
        assertText("¥850.00", c, R.id.totalAmountTV);

        // The toasts come in the order the checks run: bank, payee name, card number, trade
        // method, address, agreement; each field is filled only after its toast, so every earlier
        // check already passes.
        refused(c, "请选择银行", orders);
        c.findViewById(R.id.chooseBankLayout).performClick();
        // Item 2 is the third bank in the dialog; the next line checks that its name reached
        // bankTV.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertText("中国建设银行", c, R.id.bankTV);
        refused(c, "请输入收款人姓名", orders);
        type(c, R.id.payeeNameET, "张三");
        refused(c, "请输入收款人储蓄卡号", orders);
        type(c, R.id.payeeNumET, "6227000011112222");
        refused(c, "请选择交易方式", orders);
        c.findViewById(R.id.surroundRB).performClick();
        refused(c, "请输入详细地址", orders);
        // Choosing express instead of typing an address moves past that check; express adds a
        // ¥10.00 fee, so 850 + 10 = 860.
        c.findViewById(R.id.expressRB).performClick();
        assertText("¥10.00", c, R.id.shipFeeTV);
        assertText("¥860.00", c, R.id.totalAmountTV);
        refused(c, "只有同意《绿叶服务协议》，才可以进行回收", orders);
        c.findViewById(R.id.serviceTV).performClick();
        // The test only takes the agreement page's intent and stays on checkout.
        assertTrue(shadowOf(c).getNextStartedActivity().getStringExtra("URL").contains("/serviceagreement.html"));
        c.findViewById(R.id.agreeRB).performClick();

        submit(c);
        synchronized (backend.state) {
            assertEquals(orders + 1, backend.state.orders.size());
            Data.Order o = backend.state.orders.get(orders);
            // Joined with spaces: customer id, transaction type 1, payment type 1, bank, payee,
            // card number, a shipping fee of 10.0 and models id 8 of the first item.
            assertEquals("13800000001 1 1 中国建设银行 张三 6227000011112222 10.0 8", String.join(" ", o.customersId, "" + o.transactionType,
                    "" + o.paymentType, o.accountBank, o.accountName, o.paymentAccount, "" + o.shippingFee, "" + o.items.get(0).modelsId));
            // Basket 901, the item settled, is gone after the order.
            assertTrue(backend.state.baskets.stream().noneMatch(b -> b.customersBasketId == 901));
        }
        String sent = calls("mobileAddOrdersDirect").get(0);
        // The order went as a POST over https, and since the call line holds method, scheme, path
        // and query, the card number is not in the address.
        assertTrue(sent, sent.startsWith("POST https ") && !sent.contains("paymentAccount"));
    }

    @Test
    public void cashAfterExpressUnchoosesExpressUntilAnotherMethodIsChosen() {
        int orders = orders();
        CheckOutActivity c = checkoutFromCart(CUSTOMER_PHONE);
        c.findViewById(R.id.expressRB).performClick();
        // Cash after express hides the fee row and the express panel, drops the total back to
        // 850.00 and leaves no trade method chosen, so a submit is refused until offlineStoresRB.
        c.findViewById(R.id.cashRB).performClick();
        assertEquals(View.INVISIBLE, c.findViewById(R.id.shipLayout).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.expressContentLayout).getVisibility());
        assertText("¥850.00", c, R.id.totalAmountTV);
        c.findViewById(R.id.agreeRB).performClick();
        refused(c, "请选择交易方式", orders);

        c.findViewById(R.id.offlineStoresRB).performClick();
        submit(c);
        synchronized (backend.state) {
            Data.Order o = backend.state.orders.get(orders);
            // Cash at an offline store gives transaction type 2 and payment type 2.
            assertEquals("2 2", o.transactionType + " " + o.paymentType);
        }
    }

    @Test
    public void anAgentGivesTheCustomersPhoneAndSmsCodeAndHoldsTheOrder() {
        synchronized (backend.state) {
            // The added basket's figures give the 950 + 47.50 = 997.50 total checked below; it is
            // added before checkout, so the cart holds it.
            basket(backend.state, 1101, 8, 950, 47.5);
        }
        int orders = orders();
        CheckOutActivity c = checkoutFromCart(AGENT_PHONE);
        assertEquals(View.VISIBLE, c.findViewById(R.id.userInfoLayout2).getVisibility());
        // An agent has no trade-method choice, and the fee row becomes the commission row.
        assertEquals(View.GONE, c.findViewById(R.id.tradingModeLayout).getVisibility());
        assertText("回收抽成:", c, R.id.shipTitle);
        assertText("¥47.50", c, R.id.shipFeeTV);
        assertText("¥997.50", c, R.id.totalAmountTV);

        c.findViewById(R.id.cashRB).performClick();
        // Cash hides the bank fields, so no bank checks follow.
        assertEquals(View.GONE, c.findViewById(R.id.bankLayout).getVisibility());
        c.findViewById(R.id.agreeRB).performClick();
        refused(c, "请输入联系人姓名", orders);
        type(c, R.id.nameET, "张三");
        refused(c, "请输入手机号码", orders);
        type(c, R.id.phoneET, CUSTOMER_PHONE);
        c.findViewById(R.id.getCodeBtn).performClick();
        waitForToast("获得短信验证码成功");
        // The button stays disabled once a code was sent.
        assertFalse(c.findViewById(R.id.getCodeBtn).isEnabled());
        String code;
        synchronized (backend.state) {
            code = backend.state.smsCodes.get(CUSTOMER_PHONE);
        }
        refused(c, "请输入验证码", orders);
        // Always differs from the real code: "111111" when it is "000000", otherwise "000000".
        type(c, R.id.verifyCodeET, code.equals("000000") ? "111111" : "000000");
        refused(c, "验证码错误", orders);
        type(c, R.id.verifyCodeET, code);

        SubmitSuccessActivity s = start(submit(c), SubmitSuccessActivity.class);
        Data.Order o;
        synchronized (backend.state) {
            o = backend.state.orders.get(orders);
        }
        // The order records the agent as holder and the customer's phone, with both types 2.
        assertEquals("13900000002 13800000001 2 2", String.join(" ", o.holder, o.customersPhone, "" + o.transactionType, "" + o.paymentType));
        assertText(o.ordersNo, s, R.id.orderTV);
        assertText("线下门店", s, R.id.tradingTypeTV);
        // A store trade shows tip 4 with "24" filled in.
        assertText(s.getString(R.string.success_tip4, "24"), s, R.id.sucessTipTV);
        assertText("¥47.50", s, R.id.agentTV);
        s.findViewById(R.id.mapIV).performClick();
        next(s, AroundStoreActivity.class);
    }

    @Test
    public void leavingBeforeTheSmsCodeIsSentDoesNotCrash() {
        synchronized (backend.state) {
            basket(backend.state, 1101, 8, 950, 47.5);
        }
        // The controller lets the test tear the checkout down while the SMS request is still out.
        ActivityController<CheckOutActivity> c = checkoutControllerFromCart(AGENT_PHONE);
        type(c.get(), R.id.phoneET, CUSTOMER_PHONE);
        c.get().findViewById(R.id.getCodeBtn).performClick();
        // The screen is destroyed before the reply; the test passes if the toast still comes and
        // nothing throws.
        c.pause().stop().destroy();
        waitForToast("获得短信验证码成功");
    }

    @Test
    public void showsTheOrderNumberTipAndAmountAndLinksToTheOrderTheEngineersAndTheNotes() {
        CheckOutActivity c = checkoutFromCart(CUSTOMER_PHONE);
        c.findViewById(R.id.cashRB).performClick();
        c.findViewById(R.id.surroundRB).performClick();
        ((EditText) c.findViewById(R.id.addressET)).setText("北京市朝阳区建国路88号3单元");
        c.findViewById(R.id.agreeRB).performClick();
        Intent done = submit(c);
        // A successful submit also finishes the checkout.
        assertTrue(c.isFinishing());
        Data.Order o;
        synchronized (backend.state) {
            // The last stored order is the one just placed.
            o = backend.state.orders.get(backend.state.orders.size() - 1);
        }
        SubmitSuccessActivity s = start(done, SubmitSuccessActivity.class);
        assertText(o.ordersNo, s, R.id.orderTV);
        assertText("当面交易", s, R.id.tradingTypeTV);
        // A face-to-face trade shows tip 3, the address typed above, and the amount without any
        // fee.
        assertText(s.getString(R.string.success_tip3, "24"), s, R.id.sucessTipTV);
        assertText("北京市朝阳区建国路88号3单元", s, R.id.faceTradingTV);
        assertEquals(View.VISIBLE, s.findViewById(R.id.detailLayout).getVisibility());
        assertText("¥850.00", s, R.id.amountTV);
        // A customer's face-to-face trade shows neither the agent row nor the map icon.
        assertEquals(View.GONE, s.findViewById(R.id.agentLayout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.mapIV).getVisibility());

        s.findViewById(R.id.ll_orderTitle).performClick();
        // ORDER_ID carries the numeric ordersId as a string.
        assertEquals(String.valueOf(o.ordersId), next(s, PersonalOrderDetailActivity.class).getStringExtra("ORDER_ID"));
        s.findViewById(R.id.surroundIcon).performClick();
        next(s, AroundEngineerActivity.class);
        s.findViewById(R.id.bottomLeftBtn).performClick();
        Intent notes = next(s, WebViewActivity.class);
        // The notes URL carries ordersNo, not ordersId, as its ordersId parameter.
        assertTrue(notes.getStringExtra("URL").contains("/attention.html?from=103&ordersId=" + o.ordersNo));
        assertEquals("注意事项", notes.getStringExtra("TITLE"));
        s.findViewById(R.id.bottomRightBtn).performClick();
        // The right bottom button closes the success screen.
        assertTrue(s.isFinishing());
    }
}
