/*
 * Tests the home tab: the banner pager and its dots and paging, and the screens opened from a hot
 * model, a hot brand, the more and recycle buttons, the store button and the announcement. The
 * cart button switches tabs. A second test checks that location retries run only while the home
 * tab is shown, using the no-fix counter from the store map test. next and rows are public helpers
 * for reading started intents and adapter rows.
 */
package com.melvirel.recycle.main.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.brand.BrandActivity;
import com.melvirel.recycle.activity.brand.PhoneActivity;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.net.bean.Phone;
import com.nhdata.common.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.melvirel.recycle.discovery.AroundStoreActivityTest.answersWithoutAFix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {

    /**
     * Consumes the next started intent and fails unless it targets cls; a missing intent fails
     * with a NullPointerException.
     */
    public static Intent next(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Each row of the list: its texts joined by "|". */
    public static List<String> rows(AdapterView<?> list) {
        // Builds each row view directly from the adapter and joins its texts with "|", so a row
        // with name "a" and price "1" becomes "a|1".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    @Test
    public void homeOpensModelsBrandsCartStoresAndTheAnnouncementAndTurnsTheBanner() {
        MainActivity main = start(MainActivity.class);
        ViewGroup grid = main.findViewById(R.id.phoneGridView);
        waitFor("the hot models", () -> grid.getChildCount() > 0);
        ViewPager pager = main.findViewById(R.id.bannerViewPager);
        int banners = backend.state.banners.size();
        assertEquals(banners, pager.getAdapter().getCount());
        assertEquals(banners, ((ViewGroup) main.findViewById(R.id.dotLayout)).getChildCount());
        int first = pager.getCurrentItem();
        // One dot and one page per banner; the pager must advance by itself, wrapping: with 3
        // banners and item 2, it waits for item 0.
        waitFor("the banner to move on", () -> pager.getCurrentItem() == (first + 1) % banners);

        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first grid cell's first child must open the question screen with the PHONE
        // extra for model 1.
        Phone phone = (Phone) next(main, QuestionActivity.class).getSerializableExtra("PHONE");
        assertEquals(1, phone.getModelsId());
        assertEquals("iPhone 6 Plus", phone.getModelsName());

        // The third hot brand passes its id and name as extras.
        main.findViewById(R.id.hotBrand3).performClick();
        Intent brand = next(main, PhoneActivity.class);
        assertEquals(3L, brand.getLongExtra("ID", -1));
        assertEquals("华为", brand.getStringExtra("NAME"));

        main.findViewById(R.id.hotBrandMore).performClick();
        next(main, BrandActivity.class);
        main.findViewById(R.id.recycleBtn).performClick();
        next(main, BrandActivity.class);
        main.findViewById(R.id.aroundStoreBtn).performClick();
        next(main, AroundStoreActivity.class);
        // The announcement text comes straight from the backend; tapping it opens the web screen
        // on the announce page titled from the extra.
        assertEquals(backend.state.announce, text(main, R.id.announceTextView));
        main.findViewById(R.id.announceTextView).performClick();
        Intent web = next(main, WebViewActivity.class);
        assertTrue(web.getStringExtra("URL").contains("/announce.html"));
        assertEquals("公告", web.getStringExtra("TITLE"));

        main.findViewById(R.id.recycleCartBtn).performClick();
        // Lets the tab switch run, then the cart button must have selected tab 1.
        waitFor("the cart tab", () -> true);
        assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void withoutAFixHomeAsksForOneOnlyWhileItsTabIsShown() {
        // Makes the location wrapper answer without a fix for the rest of this test.
        System.setProperty("location.type", "62");
        try {
            MainActivity main = start(MainActivity.class);
            main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[2]).performClick();
            // On tab 2 the home tab is hidden, so after the pending work settles, five more
            // seconds must add no answers.
            ShadowLooper.idleMainLooper();
            int asked = answersWithoutAFix();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(asked, answersWithoutAFix());
            main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[0]).performClick();
            // Back on home, four seconds at the 1.5 s retry period must add at least two answers.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertTrue(answersWithoutAFix() > asked + 1);
        } finally {
            System.clearProperty("location.type");
        }
    }
}
