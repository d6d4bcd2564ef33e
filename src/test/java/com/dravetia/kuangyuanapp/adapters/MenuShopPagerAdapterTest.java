/*
 * Checks that MenuShopPagerAdapter splits a category list into pages of ten. Twenty-five
 * categories give three pages, and the grid on the last page holds the remaining five. Robolectric
 * runs the test so that the page view and its RecyclerView are really inflated from resources.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuShopPagerAdapterTest {

    @Test
    public void categoriesFillPagesOfTenAndTheLastPageTakesTheRest() {
        Context context = RuntimeEnvironment.getApplication();
        // Each category gets its index as cat_id and a title built from it, so every entry is
        // distinct.
        List<GetShopIndexBody.CatsBean> cats = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            GetShopIndexBody.CatsBean cat = new GetShopIndexBody.CatsBean();
            cat.cat_id = String.valueOf(i);
            cat.title = "cat " + i;
            cats.add(cat);
        }
        MenuShopPagerAdapter adapter = new MenuShopPagerAdapter(context, cats, "");

        // At ten per page, pages 0 and 1 take categories 0–19, and the 25 categories need ceil(25
        // / 10) = 3 pages.
        assertEquals(3, adapter.getCount());
        // Position 2 is the last page. instantiateItem returns its page view, which is cast here
        // so that the grid can be found by id.
        View last = (View) adapter.instantiateItem(new FrameLayout(context), 2);
        RecyclerView grid = last.findViewById(R.id.recyclerView);
        // The last page holds the remainder: 25 − 2 × 10 = 5 categories.
        assertEquals(5, grid.getAdapter().getItemCount());
    }
}
