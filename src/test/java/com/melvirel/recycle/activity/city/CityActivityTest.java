/*
 * Drives city choice end to end under Robolectric. It fakes the located city through the
 * "location.city" system property and opens the chooser from the home screen. It checks the hot
 * cities, the letter groups and the letter index, picks 上海, and hands the chooser's result back to
 * MainActivity by hand. It then checks that a model's price follows the new city. Last, it runs
 * the search path, whose result passes from the search screen to the chooser and then to the home
 * screen. The second test only calls a shared helper.
 */
package com.melvirel.recycle.activity.city;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.city.adapter.CityListAdapter;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.discovery.AroundStoreActivityTest;
import com.melvirel.recycle.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static com.melvirel.recycle.main.home.HomeFragmentTest.*;
import static org.robolectric.Shadows.shadowOf;

public class CityActivityTest extends AppTestCase {

    @After
    public void clearLocation() {
        // Later tests would otherwise still see the faked located city.
        System.clearProperty("location.city");
    }

    @Test
    public void theChooserAndItsSearchSetTheCityThatHomeShowsAndSends() {
        // The same located name appears as 广州 on the home screen but as 广州市 in the chooser, which
        // is why the two waits below expect different texts.
        System.setProperty("location.city", "广州市");
        MainActivity main = start(MainActivity.class);
        waitFor("the located city", () -> text(main, R.id.cityTV).equals("广州"));
        main.findViewById(R.id.localLayout).performClick();
        Intent chooser = next(main, CityActivity.class);
        CityActivity city = start(chooser, CityActivity.class);
        waitFor("the located city", () -> text(city, R.id.localcity).equals("广州市"));
        assertText("当前城市-广州", city, R.id.title);
        ExpandableListView list = city.findViewById(R.id.cityExListView);
        // Child 1 of the list is the row of hot cities, and its texts are checked in display
        // order.
        assertEquals(List.of("北京", "上海", "福州", "厦门", "莆田", "深圳", "台湾"), texts(list.getChildAt(1)));
        CityListAdapter adapter = (CityListAdapter) list.getExpandableListAdapter();
        StringBuilder heads = new StringBuilder();
        // Group 0 is skipped. Each later group header adds its first text, which is one letter, so
        // the 17 letter groups join into BCDFGHJMNPQSTWXYZ.
        for (int g = 1; g < adapter.getGroupCount(); g++) {
            heads.append(texts(adapter.getGroupView(g, true, null, list)).get(0));
        }
        assertEquals("BCDFGHJMNPQSTWXYZ", heads.toString());

        View index = city.findViewById(R.id.titleIndexView);
        // The index is drawn once onto a bitmap the size of its own bounds before the touch below.
        index.draw(new Canvas(Bitmap.createBitmap(index.getWidth(), index.getHeight(), Bitmap.Config.ARGB_8888)));
        // The index height is split into 27 equal slots, and the touch goes to the middle of slot
        // 19, counting from 0. With a height of 540 that is 20 per slot and y = 390, which the
        // next assertion expects to show S.
        float letterS = index.getHeight() / 27f * 19.5f;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterS, 0));
        assertText("S", city, R.id.indextTextView);
        // Work posted by the touch gets 50 ms of main-looper time before the visible rows are
        // scanned for 上海.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View shanghai = null;
        // The last visible child whose only text is 上海 is kept. If none matches, shanghai stays
        // null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            shanghai = texts(list.getChildAt(i)).equals(List.of("上海")) ? list.getChildAt(i) : shanghai;
        }
        shanghai.performClick();
        assertTrue(city.isFinishing());
        // The chooser's result code reaches MainActivity only through this explicit hand-over,
        // with no data Intent.
        shadowOf(main).receiveResult(chooser, shadowOf(city).getResultCode(), null);
        assertText("上海", main, R.id.cityTV);

        ViewGroup grid = main.findViewById(R.id.phoneGridView);
        // Hot models load asynchronously. The second child of the first grid cell opens the
        // questions for that model.
        waitFor("the hot models", () -> grid.getChildCount() > 0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        QuestionActivity q = start(next(main, QuestionActivity.class), QuestionActivity.class);
        waitFor("the iPhone 6 price in 上海", () -> text(q, R.id.value).contains("2650"));

        main.findViewById(R.id.localLayout).performClick();
        Intent chooser2 = next(main, CityActivity.class);
        CityActivity city2 = start(chooser2, CityActivity.class);
        city2.findViewById(R.id.searchView).performClick();
        Intent searchIntent = next(city2, CitySearchActivity.class);
        CitySearchActivity search = start(searchIntent, CitySearchActivity.class);
        ListView results = search.findViewById(R.id.cityList);
        EditText word = search.findViewById(R.id.searchEditText);
        // Each query gets 350 ms of main-looper time before the rows are read. "sh" matches 上海, 深圳
        // and 石家庄 in that order, and "深" narrows the list to 深圳.
        word.setText("sh");
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertEquals(List.of("上海", "深圳", "石家庄"), rows(results));
        word.setText("深");
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertEquals(List.of("深圳"), rows(results));
        results.performItemClick(results.getChildAt(0), 0, 0);
        // Tapping the row sets the app-wide city to id 11 at once, before any result reaches the
        // chooser.
        assertEquals(11, RecycleApp.mCity.getCityId());
        assertTrue(search.isFinishing());

        // The search result goes to the chooser, which finishes on it, and the chooser's own
        // result then goes to MainActivity.
        shadowOf(city2).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);
        assertTrue(city2.isFinishing());
        shadowOf(main).receiveResult(chooser2, shadowOf(city2).getResultCode(), null);
        assertText("深圳", main, R.id.cityTV);
    }

    @Test
    public void withoutAFixTheChooserAsksForOneOnlyUntilItIsLeft() {
        // Delegates to the shared helper in AroundStoreActivityTest, run for the chooser activity.
        AroundStoreActivityTest.asksForAFixOnlyUntilLeft(CityActivity.class);
    }
}
