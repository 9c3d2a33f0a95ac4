/*
 * Each assertPage clicks a link and checks that the next started intent targets WebViewActivity.
 * It then starts a page from that intent and checks its title, the URL its WebView last loaded,
 * and that back finishes it. The single test logs in as a customer and reaches the links from the
 * home and third tabs, the settings and point-detail screens, a checkout opened from a fully
 * selected cart, and a success screen built from a hand-made ResultBean.
 */
package com.melvirel.recycle;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvirel.recycle.activity.checkout.CheckOutActivity;
import com.melvirel.recycle.activity.checkout.SubmitSuccessActivity;
import com.melvirel.recycle.activity.checkout.bean.ResultBean;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.personal.PersonalPointDetailActivity;
import com.melvirel.recycle.personal.SettingActivity;
import com.nhdata.common.web.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the app opens in WebViewActivity, each from the screen a person opens it from. */
public class WebViewActivityTest extends AppTestCase {

    private void assertPage(Activity from, int link, String title, String path) {
        from.findViewById(link).performClick();
        // Taking the intent removes it, so each call sees only what its own click started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = start(intent, WebViewActivity.class);
        assertEquals(title, text(page, R.id.title));
        // The expected URL is the backend's address plus the path, e.g. backend.url() followed by
        // "/help.html?from=103".
        assertEquals(backend.url() + path, shadowOf(webView(page)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(title + " closes", page.isFinishing());
    }

    /** The page's WebView: the screen's second view, under the top bar. */
    private static WebView webView(Activity page) {
        // Depends on the layout order: the content frame's first child is the page root, whose
        // child 1 is the WebView; moving those views breaks this cast.
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    private static void tab(MainActivity main, int index, int view) {
        // index picks a tab's radio button; the wait ends once the given view exists, meaning that
        // tab's content is shown.
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[index]).performClick();
        waitFor("tab " + index, () -> main.findViewById(view) != null);
    }

    @Test
    public void eachPageOpensWithItsTitleAndAddressAndCloses() {
        login(CUSTOMER_PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // The home grid filling shows the home tab has loaded before its announcement link is
        // clicked.
        waitFor("the home tab", () -> ((ViewGroup) main.findViewById(R.id.phoneGridView)).getChildCount() > 0);
        assertPage(main, R.id.announceTextView, "公告", "/announce.html?from=103");
        tab(main, 2, R.id.ll_common_problems);
        assertPage(main, R.id.ll_common_problems, "帮助中心", "/help.html?from=103");

        // These two screens are started directly rather than reached through the app; only their
        // links are checked.
        assertPage(start(SettingActivity.class), R.id.ll_about, "关于", "/aboutus.html?from=103");
        assertPage(start(PersonalPointDetailActivity.class), R.id.rightTitle, "积分规则", "/integral_f25.html?from=103");

        tab(main, 1, R.id.cartLV);
        ListView cart = main.findViewById(R.id.cartLV);
        waitFor("the cart", () -> cart.getAdapter() != null && cart.getAdapter().getCount() > 0);
        // Ticking select-all gives settlement its items, and the checkout is started from the
        // intent settlementBtn started.
        main.findViewById(R.id.selAllCB).performClick();
        main.findViewById(R.id.settlementBtn).performClick();
        CheckOutActivity checkout = start(shadowOf(main).getNextStartedActivity(), CheckOutActivity.class);
        assertPage(checkout, R.id.serviceTV, "绿叶服务协议", "/serviceagreement.html?from=103");
        assertPage(checkout, R.id.expressTV, "运费补贴", "/shiptype_f14.html?from=103");

        // The bean goes in under the "ResultBean" extra; its ordersNo, not the ordersId 1001, ends
        // up as the URL's ordersId.
        ResultBean result = new ResultBean();
        result.setOrdersId(1001);
        result.setOrdersNo("HS1001");
        result.setCurrency("¥");
        Intent done = new Intent(main, SubmitSuccessActivity.class).putExtra("ResultBean", result);
        assertPage(start(done, SubmitSuccessActivity.class), R.id.bottomLeftBtn, "注意事项",
                "/attention.html?from=103&ordersId=HS1001");
    }
}
