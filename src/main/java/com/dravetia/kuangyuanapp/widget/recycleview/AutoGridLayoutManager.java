/*
 * Sizes a grid list once, from its first item, instead of measuring every child. The first measure
 * pass that finds items fixes the width from the incoming width spec and the height from the first
 * item's height times the span count. Those values are cached in the two fields and reused on
 * every later pass.
 */
package com.dravetia.kuangyuanapp.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoGridLayoutManager extends GridLayoutManager {

    /**
     * Zero means nothing has been measured yet. Once measuredHeight is positive, it and
     * measuredWidth stay fixed for the life of this manager.
     */
    private int measuredWidth=0;
    private int measuredHeight=0;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Measure once from the first item: full width, first item's height times the span count
        if (measuredHeight <= 0 && state.getItemCount() > 0) {
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // Example: a first item measured at 40 px with a span count of 3 gives 120 px.
                measuredHeight = view.getMeasuredHeight()*getSpanCount();
            }
        }
        // With no items and nothing measured before, this reports 0 by 0.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    
}
