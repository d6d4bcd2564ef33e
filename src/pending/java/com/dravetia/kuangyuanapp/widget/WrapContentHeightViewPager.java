// Placeholder (signatures only) for the missing widget.WrapContentHeightViewPager, written by its own part.
package com.dravetia.kuangyuanapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewForPosition(View view, int position) {
    }

    public void resetHeight(int position) {
    }
}
