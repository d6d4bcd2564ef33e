/*
 * A ViewPager whose height follows one page. Pages are registered by position in a map, and
 * onMeasure measures the page at the current position with unlimited height, then fixes the pager
 * to that height. resetHeight picks the position and asks for a new layout.
 */
package com.dravetia.kuangyuanapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager as high as the page it shows: the adapters register each page's view with
 * setViewForPosition, and resetHeight(position) re-measures for the page just selected.
 */
public class WrapContentHeightViewPager extends ViewPager {
    private final Map<Integer, View> views = new HashMap<>();
    private int current;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewForPosition(View view, int position) {
        // A later view for the same position replaces the earlier one.
        views.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a view is registered for current, the pager measures as usual.
        View view = views.get(current);
        if (view != null) {
            // UNSPECIFIED lets the page report its full content height, which then becomes an
            // exact height for the pager.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
