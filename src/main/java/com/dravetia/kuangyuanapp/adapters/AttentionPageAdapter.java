/*
 * Splits the user list into pages of three for a ViewPager. Each page is a RecyclerView driven by
 * its own AttentionMenuAdapter over that page's slice. The page count is fixed in the constructor.
 * instantiateItem adds the page view and destroyItem removes it, and that same view is the key
 * object that isViewFromObject compares.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.AbilityManListResponse;

import java.util.List;

public class AttentionPageAdapter extends PagerAdapter {
    private int size = 0;
    private Context context;
    private List<AbilityManListResponse.Detail> list;
    private String baseUrl;
    private int pageIconCount = 3;

    /**
     * size is computed once here, so later changes to list don't change getCount. For example, 7
     * items give 7/3 = 2 plus 1 for the remainder, so 3 pages; 6 items give exactly 2; an empty
     * list gives 0.
     */
    public AttentionPageAdapter(Context context, List<AbilityManListResponse.Detail> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        // number of pages, rounded up
        size = (list.size() / pageIconCount) + (list.size() % pageIconCount == 0 ? 0 : 1);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_attention_viewpager, null);
        RecyclerView recyclerView = view.findViewById(R.id.attention_rv);
        // Slice bounds, for example with 7 items: page 2 gives end 9, which is capped to 7, so
        // subList(6, 7) holds one user. The slice is a view of list, not a copy.
        int end = (position + 1) * pageIconCount;
        if (end > list.size()) end = list.size();
        List<AbilityManListResponse.Detail> data = list.subList(position * pageIconCount, end);
        recyclerView.setAdapter(new AttentionMenuAdapter(context, data, baseUrl));
        // The page is added to the container before it is returned, because the pager only shows
        // views its adapter has added.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object removed is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
