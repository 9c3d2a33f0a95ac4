/*
 * Tests the nearby-store screen: it places one map marker per store of the located city, lists the
 * same stores behind the menu button, and opens a store's detail screen from a marker's info
 * window. The detail screen shows stars and starts a call. Markers are found through their
 * "marker" content description, and stores are read from the in-process backend's state under its
 * lock. The static helpers for the location-retry and late-answer cases are public or
 * package-level so that other screen tests can reuse them. HomeFragmentTest imports the counter of
 * answers without a fix.
 */
package com.melvirel.recycle.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melvirel.map.lbs.BDLocationSDK;
import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AroundStoreActivityTest extends AppTestCase {

    /**
     * Collects every view under the map whose content description contains "marker". The list is
     * empty before the backend's stores arrive, so callers poll its size.
     */
    static ArrayList<View> markers(Activity a) {
        ArrayList<View> out = new ArrayList<>();
        a.findViewById(R.id.mapView).findViewsWithText(out, "marker", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return out;
    }

    /** Clicks the marker, then its info window; returns the window's text and the screen it opened. */
    static Intent openFromMarker(Activity a, View marker, List<String> windowText) {
        // Clicking the marker is what adds its info window, so the button search below must come
        // after it.
        marker.performClick();
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.mapView).findViewsWithText(found, "查看详情", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one button must carry the details label: a leftover window from an earlier
        // marker would make the lookup ambiguous.
        assertEquals(1, found.size());
        windowText.add(((Button) found.get(0)).getText().toString());
        found.get(0).performClick();
        // Returns null if the click started nothing, and the caller then fails on getComponent.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Compares drawables by the resource id they were inflated from, because the Drawable
     * instances themselves differ.
     */
    static int star(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Full stars, then a half star where the level has a fraction, the rest out. */
    static void assertStars(Activity a, int full, boolean half) {
        int[] ids = {R.id.img_start_1, R.id.img_start_2, R.id.img_start_3, R.id.img_start_4, R.id.img_start_5};
        for (int i = 0; i < 5; i++) {
            // For a level of "4.5", full is 4 and half is true: i = 0..3 want yellow, i = 4 equals
            // full with half set and wants the half star, and nothing is left for "out". For "3"
            // (full 3, no half), stars 4 and 5 are out.
            int want = i < full ? R.drawable.mark_star_yellow_01
                    : i == full && half ? R.drawable.mark_star_grey_and_yellow_01 : R.drawable.mark_star_is_out;
            assertEquals("star " + (i + 1), want, star(a, ids[i]));
        }
    }

    /** The answers without a fix that the app's location wrapper has logged. */
    public static int answersWithoutAFix() {
        // The count is cumulative over the test's log, so callers compare it before and after
        // idling rather than reading an absolute number.
        return ShadowLog.getLogsForTag(BDLocationSDK.class.getName()).size();
    }

    /** Where no fix is to be had, the screen asks again every 1.5 s while it is open, and not once after it is left. */
    public static <T extends Activity> void asksForAFixOnlyUntilLeft(Class<T> type) {
        // This property value makes the location wrapper answer without a fix. It is cleared in
        // finally so that later tests get a fix again.
        System.setProperty("location.type", "62");
        try {
            ActivityController<T> c = Robolectric.buildActivity(type).setup();
            // Four seconds of main-looper time at a 1.5 s period gives retries at 1.5 s and 3.0 s,
            // so the count after the first answer exceeds one.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            int asked = answersWithoutAFix();
            assertTrue(asked > 1);
            // Presses the screen's own back button and then drives the lifecycle to destroy, so
            // any retry still posted would fire during the next idle.
            c.get().findViewById(R.id.back).performClick();
            c.pause().stop().destroy();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // Five seconds is more than three periods; an unchanged count means no retry outlived
            // the screen.
            assertEquals(asked, answersWithoutAFix());
        } finally {
            System.clearProperty("location.type");
        }
    }

    /** Leaves the map while the backend holds its answer and opens it again: the left map gets no markers. */
    static <T extends Activity> void theAnswerAfterLeavingLeavesTheLeftMapAlone(Backend backend, Class<T> type, int count) {
        ActivityController<T> left;
        // The whole first visit runs inside the backend state's monitor, so any answer that needs
        // that lock can only be produced after this activity is destroyed.
        synchronized (backend.state) {
            left = Robolectric.buildActivity(type).setup();
            ShadowLooper.idleMainLooper();
            left.get().findViewById(R.id.back).performClick();
            left.pause().stop().destroy();
        }
        T again = start(type);
        // Waiting for the second map's markers proves the held-back answer was delivered. Without
        // it, the zero below could pass just because nothing had arrived yet.
        waitFor("the markers of the map opened again", () -> markers(again).size() == count);
        assertEquals(0, markers(left.get()).size());
    }

    @Test
    public void showsTheLocatedCitysStoresOnTheMapAndInTheListAndOpensAStoreFromItsMarker() {
        AroundStoreActivity around = start(AroundStoreActivity.class);
        List<Data.Place> stores;
        // Copies the list reference under the lock that the backend also synchronizes on.
        synchronized (backend.state) {
            stores = backend.state.cities.get(0).stores;
        }
        assertEquals("北京", backend.state.cities.get(0).name);
        // Markers arrive asynchronously, so the test polls until their count equals the number of
        // stores rather than asserting right after start.
        waitFor("a marker per store", () -> markers(around).size() == stores.size());
        assertEquals("周边网点", text(around, R.id.title));

        ListView list = around.findViewById(R.id.list);
        // The list starts hidden and only the menu button reveals it; its adapter holds one row
        // per store, in backend order.
        assertEquals(View.GONE, list.getVisibility());
        around.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(stores.size(), list.getAdapter().getCount());
        for (int i = 0; i < stores.size(); i++) {
            // Builds each row view directly from the adapter without a parent layout pass; the
            // first text is the name, and the address appears among the other texts.
            List<String> row = texts(list.getAdapter().getView(i, null, list));
            assertEquals(stores.get(i).name, row.get(0));
            assertTrue(row.contains("地址：" + stores.get(i).address));
        }

        Data.Place s = stores.get(0);
        List<String> window = new ArrayList<>();
        Intent open = openFromMarker(around, markers(around).get(0), window);
        // The window button's whole text is the name, a newline, the prefixed address and the
        // details label.
        assertEquals(s.name + "\n地址：" + s.address + " （查看详情）", window.get(0));
        assertEquals(StoreActivity.class.getName(), open.getComponent().getClassName());

        // Replays the captured intent in a fresh controller, because Robolectric records started
        // activities but does not launch them.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, open).setup().get();
        assertEquals(s.name, text(store, R.id.title));
        assertText("店名：" + s.name, store, R.id.tv_name);
        assertText("位置：" + s.address, store, R.id.tv_location);
        assertText("联系电话：" + s.telephone, store, R.id.tv_phone);
        assertText(s.marketingInfo, store, R.id.tv_marketing_info);
        assertText(s.mainBusiness, store, R.id.tv_mainbusiness);
        assertEquals("4.5", s.starLevel);
        // The fixture's level "4.5" maps to four full stars and a half fifth.
        assertStars(store, 4, true);

        store.findViewById(R.id.imgbtn_call).performClick();
        // The call button starts an ACTION_CALL intent whose data is "tel:" followed by the
        // store's number.
        Intent call = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + s.telephone, call.getDataString());
    }

    @Test
    public void theStoresAreThoseOfTheCityTheFixNames() {
        // Overrides the city that the location wrapper reports. The test expects only the stores
        // of cities.get(1), a single one, on the map.
        System.setProperty("location.city", "上海市");
        try {
            AroundStoreActivity around = start(AroundStoreActivity.class);
            waitFor("Shanghai's store", () -> markers(around).size() == 1);
            List<String> window = new ArrayList<>();
            openFromMarker(around, markers(around).get(0), window);
            // Matching on the name plus a newline keeps a store whose name merely begins with the
            // same text from passing.
            assertTrue(window.get(0), window.get(0).startsWith(backend.state.cities.get(1).stores.get(0).name + "\n"));
        } finally {
            System.clearProperty("location.city");
        }
    }

    @Test
    public void withoutAFixTheStoreMapAsksForOneOnlyUntilItIsLeft() {
        asksForAFixOnlyUntilLeft(AroundStoreActivity.class);
    }

    @Test
    public void storesThatArriveAfterTheMapWasLeftAreNotPutOnIt() {
        // The expected marker count is the first city's store count, because the default fix names
        // that city.
        theAnswerAfterLeavingLeavesTheLeftMapAlone(backend, AroundStoreActivity.class, backend.state.cities.get(0).stores.size());
    }
}
