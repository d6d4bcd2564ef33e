// Stand-in for the IndexableRecyclerView library (not served by any registry): rows shown above the
// indexed list (an optional title row, then one content row per item).
package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> {
    final String mIndexTitle;
    final List<T> mDatas;
    Runnable mOnChanged;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndexTitle = indexTitle;
        mDatas = datas;
    }

    /** The view type of this header's rows, distinct from other headers. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void notifyDataSetChanged() {
        if (mOnChanged != null) mOnChanged.run();
    }
}
