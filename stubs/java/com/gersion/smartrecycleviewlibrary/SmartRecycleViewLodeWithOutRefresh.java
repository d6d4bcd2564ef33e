// Stand-in for the SmartRecycleView library (not served by any registry): the paging list without
// the pull-down gesture (its screens refresh through an outer layout).
package com.gersion.smartrecycleviewlibrary;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRecycleViewLodeWithOutRefresh extends SmartRecycleView {
    public SmartRecycleViewLodeWithOutRefresh(Context context) {
        this(context, null);
    }

    public SmartRecycleViewLodeWithOutRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.refreshEnable(false);
    }

    @Override
    public SmartRecycleView refreshEnable(boolean enable) {
        return this;
    }

    public interface OnScrollListener extends SmartRecycleView.OnScrollListener {
    }
}
