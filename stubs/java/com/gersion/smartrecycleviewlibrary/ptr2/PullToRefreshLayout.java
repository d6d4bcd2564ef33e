// Stand-in for the SmartRecycleView library (not served by any registry): only the refresh callback
// is used; SmartRecycleView does the pulling and paging itself.
package com.gersion.smartrecycleviewlibrary.ptr2;

public final class PullToRefreshLayout {
    private PullToRefreshLayout() {
    }

    public interface OnRefreshListener {
        void onRefresh(int page);

        void onLoadMore(int page);
    }
}
