/*
 * A RecyclerView whose height grows to fit all of its items instead of being capped by the height
 * its parent offers.
 */
package com.dravetia.kuangyuanapp.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecycleView extends RecyclerView {


    public MaxRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecycleView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Two bits of a measure spec hold the mode, so a shift of 2 gives the largest size that
        // fits. With AT_MOST this lets the content set the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
