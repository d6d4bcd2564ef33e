// Stand-in for the IndexableRecyclerView library (not served by any registry): a list of the header
// adapters' rows, then the entries grouped under their index letter (the first letter of
// getFieldIndexBy(), or of its pinyin for a Chinese name, A to Z, anything else under "#"), each
// group led by a title row.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    /** One row: a title (text set), an entry (entity set, with its index in the data) or a header item. */
    private static class Row {
        String title;
        IndexableEntity entity;
        int originalPosition;
        IndexableHeaderAdapter header;
        Object headerItem;
    }

    private final RecyclerView mRecyclerView;
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private int mCompareMode;
    private boolean mOverlayCenter;
    private final Runnable mRebuild = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.setAdapter(new RowAdapter());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter adapter) {
        mAdapter = adapter;
        adapter.mOnChanged = mRebuild;
        rebuild();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter header) {
        if (header == null) return;
        header.mOnChanged = mRebuild;
        mHeaders.add(header);
        rebuild();
    }

    /**
     * In this stub the flag is only stored and nothing reads it, and no side index bar is drawn at
     * all, unlike the library, which shows an index bar beside the list and, in this style, the
     * touched letter in a box at the centre.
     */
    public void setOverlayStyle_Center() {
        mOverlayCenter = true;
    }

    /**
     * The mode is stored but never read here, so entries keep the order of the data list within
     * each letter group, whereas the library uses the mode to choose how entries are sorted inside
     * a group.
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    // The library files a Chinese name under the initial of its pinyin: the first character of each
    // initial (A, B, C, ... in pinyin order) against which a name's first character is compared.
    private static final String PINYIN_FIRSTS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Collator PINYIN = Collator.getInstance(Locale.CHINA);

    private static String indexOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        char first = field == null || field.isEmpty() ? '#' : Character.toUpperCase(field.charAt(0));
        if (Character.UnicodeScript.of(first) == Character.UnicodeScript.HAN) {
            for (int i = PINYIN_FIRSTS.length() - 1; i >= 0; i--) {
                if (PINYIN.compare(String.valueOf(first), PINYIN_FIRSTS.substring(i, i + 1)) >= 0) {
                    return PINYIN_INITIALS.substring(i, i + 1);
                }
            }
        }
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private void rebuild() {
        mRows.clear();
        for (IndexableHeaderAdapter header : mHeaders) {
            if (header.mIndexTitle != null) {
                Row title = new Row();
                title.title = header.mIndexTitle;
                mRows.add(title);
            }
            if (header.mDatas == null) continue;
            for (Object item : header.mDatas) {
                Row row = new Row();
                row.header = header;
                row.headerItem = item;
                mRows.add(row);
            }
        }
        if (mAdapter != null) {
            Map<String, List<Row>> groups = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1)
                    : b.equals("#") ? -1 : a.compareTo(b));
            List datas = mAdapter.mDatas;
            for (int i = 0; i < datas.size(); i++) {
                Row row = new Row();
                row.entity = (IndexableEntity) datas.get(i);
                row.originalPosition = i;
                String index = indexOf(row.entity);
                if (!groups.containsKey(index)) groups.put(index, new ArrayList<Row>());
                groups.get(index).add(row);
            }
            for (Map.Entry<String, List<Row>> group : groups.entrySet()) {
                Row title = new Row();
                title.title = group.getKey();
                mRows.add(title);
                mRows.addAll(group.getValue());
            }
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Row row = mRows.get(position);
            if (row.header != null) return row.header.getItemViewType();
            return row.title != null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return mAdapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return mAdapter.onCreateContentViewHolder(parent);
            for (IndexableHeaderAdapter header : mHeaders) {
                if (header.getItemViewType() == viewType) return header.onCreateContentViewHolder(parent);
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.header != null) {
                row.header.onBindContentViewHolder(holder, row.headerItem);
            } else if (row.title != null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapter.mContentClickListener != null) {
                            mAdapter.mContentClickListener.onItemClick(v, row.originalPosition,
                                    holder.getAdapterPosition(), row.entity);
                        }
                    }
                });
            }
        }
    }
}
