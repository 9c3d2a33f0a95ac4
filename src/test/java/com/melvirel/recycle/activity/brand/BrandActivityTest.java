/*
 * Checks the brand grid and one brand's model grid against the backend's data. The first test
 * compares the brand screen's title and order, then clicks the second brand and checks the ID and
 * NAME extras PhoneActivity gets. The second starts PhoneActivity directly for brand 1, walks its
 * tag tabs and checks the filtered models, then clicks a model and checks the Phone handed to
 * QuestionActivity. models reads names from the adapter's items, not from drawn cells.
 */
package com.melvirel.recycle.activity.brand;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.net.bean.Brand;
import com.melvirel.recycle.net.bean.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.melvirel.recycle.main.home.HomeFragmentTest.next;
import static org.junit.Assert.*;

public class BrandActivityTest extends AppTestCase {

    @Test
    public void listsEveryBrandInOrderAndABrandOpensItsModels() {
        BrandActivity brands = start(BrandActivity.class);
        GridView grid = brands.findViewById(R.id.contentGridView);
        waitFor("the brands", () -> grid.getAdapter().getCount() > 0);
        assertText("回收类型", brands, R.id.title);
        assertEquals(List.of("苹果", "三星", "华为", "小米", "OPPO", "vivo", "魅族", "联想"), models(grid));
        // getView with no convertView builds a fresh cell, showing that a brand cell holds only
        // its name.
        assertEquals(List.of("苹果"), texts(grid.getAdapter().getView(0, null, grid)));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent phones = next(brands, PhoneActivity.class);
        // Position 1 is the second brand, expected to carry id 2.
        assertEquals(2L, phones.getLongExtra("ID", -1));
        assertEquals("三星", phones.getStringExtra("NAME"));
    }

    public static List<String> models(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object o = grid.getAdapter().getItem(i);
            // Anything that is not a Phone is cast to Brand, so a grid of another item type throws
            // ClassCastException.
            out.add(o instanceof Phone ? ((Phone) o).getModelsName() : ((Brand) o).getBrandsName());
        }
        return out;
    }

    @Test
    public void tagTabsFilterTheBrandsModelsAndAModelOpensItsQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("ID", 1L).putExtra("NAME", "苹果");
        PhoneActivity phones = start(intent, PhoneActivity.class);
        // The tab strip is topBar's first child; three tabs means one for all models plus one per
        // tag.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) phones.findViewById(R.id.topBar)).getChildAt(0);
        GridView grid = phones.findViewById(R.id.phoneGV);
        waitFor("the tags and the models", () -> tabs.getChildCount() == 3 && grid.getAdapter() != null);
        assertText("苹果", phones, R.id.title);
        assertEquals(List.of("全部", "iPhone 6系列", "iPhone 5系列"), texts(tabs));
        assertEquals(List.of("iPhone 6 Plus", "iPhone 6", "iPhone 5s"), models(grid));

        tabs.getChildAt(2).performClick();
        // The grid is polled, since the filtered models may not be shown right after the click.
        waitFor("the iPhone 5 models", () -> models(grid).equals(List.of("iPhone 5s")));
        tabs.getChildAt(1).performClick();
        waitFor("the iPhone 6 models", () -> models(grid).equals(List.of("iPhone 6 Plus", "iPhone 6")));
        tabs.getChildAt(0).performClick();
        waitFor("all models", () -> models(grid).size() == 3);

        // No view is passed; position 1 of the unfiltered list is the second model, which should
        // have models id 2.
        grid.performItemClick(null, 1, 0);
        Intent q = next(phones, QuestionActivity.class);
        assertEquals(2, ((Phone) q.getSerializableExtra("PHONE")).getModelsId());
    }
}
