package com.dravetia.kuangyuanapp.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of the work (trip) list that shows all its rows inside a ScrollView instead of scrolling itself.
 */
public class ListViewForScrollViewTrip extends ListView {
    public ListViewForScrollViewTrip(Context context) {
        super(context);
    }

    public ListViewForScrollViewTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
