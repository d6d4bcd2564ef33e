/*
 * Splits a flat menu list into pages of ten icons for a ViewPager, with each page a RecyclerView
 * driven by its own MenuAdapter. The page count is worked out once, in the constructor, from the
 * list size. instantiateItem builds each page from a window of that list and hands the shared
 * click callback to the page's adapter.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.util.List;

public class MenuPagerAdapter extends PagerAdapter {
    private List<GetIndexBody.MenuDataBean> list;
    private Context context;
    /**
     * Read when each page is built, so a value set after construction reaches only pages
     * instantiated afterwards; the three-argument constructor leaves it null.
     */
    public MenuAdapter.Call call;
    private String baseUrl;
    /**
     * Page count, fixed at construction; later changes to the list's length do not change it.
     */
    private int size = 0;
    private int pageIconCount = 10;

    public MenuPagerAdapter(Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        // Ceiling division: 23 items give 23 / 10 = 2 plus 1 for the remainder, so 3 pages; 20
        // items give exactly 2; an empty list gives 0.
        size = list.size() / pageIconCount + (list.size() % pageIconCount != 0 ? 1 : 0);
    }

    public MenuPagerAdapter(Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl, MenuAdapter.Call call) {
        this.context = context;
        this.call = call;
        this.list = list;
        this.baseUrl = baseUrl;
        size = list.size() / pageIconCount + (list.size() % pageIconCount != 0 ? 1 : 0);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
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
        // Clamps the window end to the list size: with 23 items, page 2 covers indexes 20 to 23
        // rather than 20 to 30.
        int endIndex = position * pageIconCount + pageIconCount;
        int end = 0;
        if (endIndex > list.size()) {
            end = list.size();
        } else {
            end = endIndex;
        }
        // subList is a view backed by the adapter's list, not a copy.
        List<GetIndexBody.MenuDataBean> list1 = list.subList(position * pageIconCount, end);
        // The true flag is passed to MenuAdapter unchanged; its meaning lies in that class.
        MenuAdapter menuAdapter = new MenuAdapter(true, context, list1, baseUrl);
        menuAdapter.call = call;
        recyclerView.setAdapter(menuAdapter);
        container.addView(view);
        return view;
    }


}
