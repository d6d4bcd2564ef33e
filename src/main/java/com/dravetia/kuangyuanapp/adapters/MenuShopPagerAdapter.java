/*
 * Pages shop categories for a ViewPager, ten per page, with each page a RecyclerView backed by a
 * MenuShopAdapter over that page's slice. The page count is fixed at construction, and pages are
 * built and removed on demand.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody;

import java.util.List;

public class MenuShopPagerAdapter extends PagerAdapter {
    private List<GetShopIndexBody.CatsBean> list;
    private Context context;
    private String baseUrl;
    private int size = 0;

    public MenuShopPagerAdapter(Context context, List<GetShopIndexBody.CatsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        // Ceiling of size / 10: 10 items give exactly 1 page, 11 give 2, and an empty list gives
        // 0.
        size = list.size() / 10 + (list.size() % 10 != 0 ? 1 : 0);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_viewpager, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Start index of this page's slice; for position 2 it is 20.
        int subIndex = position * 10;
        int end = 0;
        int sub = subIndex + 10;
        // The last page may be short: with 25 items, page 2 ends at 25, not 30.
        if (sub > list.size()) {
            end = list.size();
        } else {
            end = sub;
        }
        List<GetShopIndexBody.CatsBean> list1 = list.subList(subIndex, end);
        // Each page gets a new adapter over a subList view of the shared list; no click callback
        // is passed.
        recyclerView.setAdapter(new MenuShopAdapter(context, list1, baseUrl));
        container.addView(view);
        return view;
    }


}
