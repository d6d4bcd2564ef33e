/*
 * A grid layout manager that refuses vertical scrolling. It keeps all of GridLayoutManager's
 * placement, so the list shows its rows without scrolling itself.
 */
package com.dravetia.kuangyuanapp.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NoScrollGridLayoutManger  extends GridLayoutManager {
    public NoScrollGridLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGridLayoutManger(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes the RecyclerView ignore vertical drags and fling requests.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
