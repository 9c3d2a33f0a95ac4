/*
 * Drives the phone search screen end to end against the backend. It checks the hot keywords and
 * the toast for an empty search. A keyword search must land on the result screen and in the
 * history, and a model click must open the question screen with that model. It then reopens the
 * screen, searches again from the history and from the hot grid, and clears the history.
 */
package com.melvirel.recycle.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.net.bean.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melvirel.recycle.activity.brand.BrandActivityTest.models;
import static com.melvirel.recycle.main.home.HomeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchPhoneActivityTest extends AppTestCase {

    /**
     * Asserts that the next activity started from s is the result screen with word under KEYWORDS,
     * and returns that intent so the caller can start the result screen with it.
     */
    static Intent results(SearchPhoneActivity s, String word) {
        Intent i = next(s, SearchResultActivity.class);
        assertEquals(word, i.getStringExtra("KEYWORDS"));
        return i;
    }

    @Test
    public void searchesAWordKeepsItInTheHistoryAndShowsTheMatchingModels() {
        SearchPhoneActivity search = start(SearchPhoneActivity.class);
        GridView hot = search.findViewById(R.id.hotSearchGridView);
        ListView history = search.findViewById(R.id.searchHistoryListView);
        waitFor("the hot keywords", () -> hot.getAdapter() != null);
        assertEquals(List.of("iPhone", "三星", "小米", "华为", "魅族"), rows(hot));
        // The history outlives the activity, as the second screen below shows, so it is cleared
        // first and the later history checks see only this test's words.
        search.findViewById(R.id.clearHistory).performClick();

        search.findViewById(R.id.rightBtn).performClick();
        // With an empty box the button only shows a toast and starts nothing.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.searchEditText)).setText("小米");
        search.findViewById(R.id.rightBtn).performClick();
        Intent found = results(search, "小米");
        assertEquals(List.of("小米"), rows(history));

        SearchResultActivity result = start(found, SearchResultActivity.class);
        GridView phones = result.findViewById(R.id.phoneGV);
        waitFor("the matching models", () -> phones.getAdapter() != null);
        assertEquals(List.of("小米4", "红米Note"), models(phones));
        // The backend holds this same lock while it serves a request, so the count is read between
        // requests.
        synchronized (backend.state) {
            assertEquals(421, backend.state.keywords.get(2).searchCount);
        }
        phones.performItemClick(null, 0, 0);
        Intent q = next(result, QuestionActivity.class);
        assertEquals(8, ((Phone) q.getSerializableExtra("PHONE")).getModelsId());

        SearchPhoneActivity again = start(SearchPhoneActivity.class);
        ListView history2 = again.findViewById(R.id.searchHistoryListView);
        assertEquals(List.of("小米"), rows(history2));
        history2.performItemClick(null, 0, 0);
        results(again, "小米");
        GridView hot2 = again.findViewById(R.id.hotSearchGridView);
        waitFor("the hot keywords", () -> hot2.getAdapter() != null);
        // Position 3 of the hot list checked above is 华为 (0 iPhone, 1 三星, 2 小米), and the history
        // then lists the newest word first.
        hot2.performItemClick(null, 3, 0);
        results(again, "华为");
        assertEquals(List.of("华为", "小米"), rows(history2));

        again.findViewById(R.id.clearHistory).performClick();
        assertEquals(0, history2.getAdapter().getCount());
    }
}
