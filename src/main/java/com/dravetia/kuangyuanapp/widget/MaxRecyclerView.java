/*
 * Replaces the parent's height spec with AT_MOST 2^29-1 pixels and keeps the width spec, so the
 * list can grow to the full height its content measures, for instance inside a scrolling parent.
 */
package com.dravetia.kuangyuanapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度随内容完全展开的 RecyclerView
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        //高度上限取Integer.MAX_VALUE >> 2,即2^29-1；直接用Integer.MAX_VALUE会覆盖测量模式位
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
