// Stand-in for the SmartRecycleView library (not served by any registry): a RecyclerView with paging
// (first page, page size, load-more at the end), a pull-down refresh, auto refresh and a no-data view.
package com.gersion.smartrecycleviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages by itself with no refresh header or load-more footer view. A pull counts as an up-touch
 * more than 64 dp below the down-touch while the list is at its top, and reaching the end while
 * scrolling down asks for page current+1 unless a load is in flight or the last page was short.
 * finishLoad sets the current page, points the next answer back at the first page, and keeps
 * loading on only if the page held at least mPageSize rows: with size 10, a page of 7 rows stops
 * further loads.
 */
public class SmartRecycleView extends FrameLayout {
    public enum LayoutManagerType {LINEAR_LAYOUT, GRID_LAYOUT, STAGGER_LAYOUT}

    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /** Told the adapter positions of the rows on screen each time the list scrolls. */
    public interface OnVisibleItemsListener {
        void onVisibleItems(List<Integer> positions);
    }

    private final RecyclerView mRecyclerView;
    private final TextView mNoDataText;
    private View mNoDataView;
    private IRVAdapter mAdapter;
    private PullToRefreshLayout.OnRefreshListener mRefreshListener;
    private OnScrollListener mScrollListener;
    private final List<OnVisibleItemsListener> mVisibleItemsListeners = new ArrayList<>();
    private boolean mRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mAutoRefresh;
    private boolean mRefreshPosted;
    private boolean mLoading;
    private boolean mHasMore = true;
    private int mFirstPage = 1;
    private int mPageSize = 10;
    private int mCurrentPage = 1;
    private int mRequestedPage = 1;
    private float mDownY;

    public SmartRecycleView(Context context) {
        this(context, null);
    }

    public SmartRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNoDataText = new TextView(context);
        mNoDataText.setGravity(Gravity.CENTER);
        mNoDataText.setText("暂无数据");
        setNoDataView(mNoDataText);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mScrollListener != null) mScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollListener != null) mScrollListener.onScrolled(recyclerView, dx, dy);
                if (!mVisibleItemsListeners.isEmpty()) {
                    List<Integer> positions = new ArrayList<>();
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        positions.add(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
                    }
                    for (OnVisibleItemsListener l : mVisibleItemsListeners) l.onVisibleItems(positions);
                }
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
            }
        });
    }

    public SmartRecycleView refreshEnable(boolean enable) {
        mRefreshEnable = enable;
        return this;
    }

    public SmartRecycleView loadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        return this;
    }

    /** With true, a refresh of the first page runs once the view is attached (again on each call). */
    public SmartRecycleView setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        if (autoRefresh) postRefresh();
        return this;
    }

    public SmartRecycleView setFirstPage(int firstPage) {
        mFirstPage = firstPage;
        mCurrentPage = firstPage;
        mRequestedPage = firstPage;
        return this;
    }

    public SmartRecycleView setPageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public SmartRecycleView setAdapter(IRVAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter == null ? null : adapter.getAdapter());
        return this;
    }

    public SmartRecycleView setLayoutManger(LayoutManagerType type) {
        return setLayoutManger(getContext(), type);
    }

    public SmartRecycleView setLayoutManger(Context context, LayoutManagerType type) {
        if (type == LayoutManagerType.GRID_LAYOUT) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else if (type == LayoutManagerType.STAGGER_LAYOUT) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return this;
    }

    public SmartRecycleView setRefreshListener(PullToRefreshLayout.OnRefreshListener listener) {
        mRefreshListener = listener;
        if (mAutoRefresh) postRefresh();
        return this;
    }

    public SmartRecycleView addOnScrollListener(OnVisibleItemsListener listener) {
        mVisibleItemsListeners.add(listener);
        return this;
    }

    public SmartRecycleView setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
        return this;
    }

    public SmartRecycleView setNoDataView(View view) {
        if (mNoDataView != null) removeView(mNoDataView);
        mNoDataView = view;
        if (view != null) {
            view.setVisibility(View.GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public SmartRecycleView updateNoData(String text) {
        mNoDataText.setText(text);
        return this;
    }

    /** The answer to the last request: the first page replaces the rows, a later page is appended. */
    public void handleData(List data) {
        List page = data == null ? new ArrayList() : data;
        if (mAdapter != null) {
            if (mRequestedPage == mFirstPage) mAdapter.setNewData(page);
            else mAdapter.addData(page);
        }
        finishLoad(mRequestedPage, page);
    }

    /** Shows the list as the first page. */
    public void onRefresh(List data) {
        List page = data == null ? new ArrayList() : data;
        if (mAdapter != null) mAdapter.setNewData(page);
        finishLoad(mFirstPage, page);
    }

    /** Ends a refresh with the list it brought (null counts as empty). */
    public void onRefreshComplete(List data) {
        onRefresh(data);
    }

    /** The rows shown now (the adapter's data), or null without an adapter. */
    public List getList() {
        return mAdapter == null ? null : mAdapter.getData();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mRefreshEnable && !mLoading
                && ev.getY() - mDownY > 64 * getResources().getDisplayMetrics().density
                && !mRecyclerView.canScrollVertically(-1)) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void postRefresh() {
        if (mRefreshPosted) return;
        mRefreshPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                mRefreshPosted = false;
                refresh();
            }
        });
    }

    private void refresh() {
        if (mRefreshListener == null) return;
        mLoading = true;
        mRequestedPage = mFirstPage;
        mRefreshListener.onRefresh(mFirstPage);
    }

    private void loadMore() {
        if (!mLoadMoreEnable || mLoading || !mHasMore || mRefreshListener == null) return;
        mLoading = true;
        mRequestedPage = mCurrentPage + 1;
        mRefreshListener.onLoadMore(mRequestedPage);
    }

    private void finishLoad(int page, List data) {
        mCurrentPage = page;
        mRequestedPage = mFirstPage;
        mLoading = false;
        mHasMore = data.size() >= mPageSize;
        if (mNoDataView != null) {
            // The no-data view follows all rows shown after the update, not the size of the page
            // that arrived, so an empty later page keeps it hidden.
            List shown = mAdapter == null ? null : mAdapter.getData();
            boolean empty = shown == null ? getAdapter() == null || getAdapter().getItemCount() == 0 : shown.isEmpty();
            mNoDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
