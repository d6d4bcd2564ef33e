// Stand-in for hongyang's FlowLayout library (not served by any registry): a FlowLayout whose children
// are the tag views of a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        if (mAdapter != null) mAdapter.mOnDataChanged = null;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mOnDataChanged = new Runnable() {
                @Override
                public void run() {
                    buildTags();
                }
            };
        }
        buildTags();
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Adds the adapter's views as they are; the library's TagFlowLayout wraps each in a
            // TagView with tag click and selection handling.
            addView(mAdapter.getView(this, i, mAdapter.getItem(i)));
        }
    }
}
