/*
 * Adapter for a list of selectable name tags. Two name lists are cached, for all names and for
 * selected names. These decide which FlowItems are created and marked. mAllFoodItems drives the
 * rows, and mSelectItems mirrors the items whose select flag is set. Clicks, the bulk methods and
 * setSelectItem keep both in step and refresh the whole list. setAllFoodItems and setSelectItems
 * may be called in either order, and initial selection comes out the same.
 */
package com.dravetia.kuangyuanapp.widget.recycleview.flowlayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.FlowHolder> {
    /**
     * The last name lists passed in. setSelectItem relies on cacheFoodNames having the same order
     * as mAllFoodItems.
     */
    private List<String> cacheFoodNames;
    private List<String> cacheSelectNames;
    private List<FlowItem> mAllFoodItems;
    private List<FlowItem> mSelectItems;
    ISelectedListener listener;

    /**
     * Both lists are kept by reference, so the caller's lists are the ones added to and cleared
     * below.
     */
    public FlowAdapter(List<FlowItem> allFoodItems, List<FlowItem> selectItems) {
        this.mAllFoodItems = allFoodItems;
        this.mSelectItems = selectItems;
    }

    @Override
    public FlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlowHolder(View.inflate(parent.getContext(), R.layout.list_item_flow, null));
    }

    @Override
    public void onBindViewHolder(FlowHolder holder, int position) {
        holder.setData(mAllFoodItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mAllFoodItems.size();
    }

    /**
     * This returns the live list that this adapter mutates, not a snapshot.
     */
    public List<FlowItem> getSelectedList() {
        return mSelectItems;
    }

    /**
     * Items are appended to any already present. Names found in the cached selection are marked
     * and recorded as they are created.
     */
    public void setAllFoodItems(List<String> foodNames) {
        this.cacheFoodNames = foodNames;
        if (foodNames != null)
            for (String foodName : foodNames) {
                FlowItem item = new FlowItem(foodName);
                if (cacheSelectNames != null && cacheSelectNames.contains(foodName)) {
                    item.setSelect(true);
                    mSelectItems.add(item);
                }
                mAllFoodItems.add(item);
            }
        notifyDataSetChanged();
    }

    /**
     * Does nothing unless names were set earlier. It marks the existing items whose names are in
     * the list.
     */
    public void setSelectItems(List<String> selectItems) {
        this.cacheSelectNames = selectItems;
        if (cacheFoodNames != null && selectItems != null) {
            for (FlowItem item : mAllFoodItems) {
                // Skipping items that are already selected keeps mSelectItems free of duplicates
                // when this is called twice.
                if (!item.isSelect() && cacheSelectNames.contains(item.name)) {
                    item.setSelect(true);
                    mSelectItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    class FlowHolder extends RecyclerView.ViewHolder {
        private TextView tvText;

        public FlowHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tvText);
        }

        public void setData(FlowItem item) {
            tvText.setText(item.name);
            itemView.setSelected(item.select);
            // The click flips the item's flag, the view state and its membership in mSelectItems
            // together. The listener then sees the item already in its new state.
            itemView.setOnClickListener(view -> {
                if (item.isSelect()) {
                    itemView.setSelected(false);
                    item.setSelect(false);
                    mSelectItems.remove(item);
                } else {
                    itemView.setSelected(true);
                    item.setSelect(true);
                    mSelectItems.add(item);
                }
                if (listener != null)
                    listener.onSelected(item);
                notifyDataSetChanged();
            });
        }
    }

    public void unSelectAll() {
        // If mAllFoodItems is null, the selection list is left untouched, but the refresh still
        // happens.
        if (mAllFoodItems != null) {
            for (FlowItem item : mAllFoodItems) {
                item.setSelect(false);
            }
            mSelectItems.clear();
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        if (mAllFoodItems != null) {
            for (FlowItem item : mAllFoodItems) {
                item.setSelect(true);
            }
            // The list is cleared before adding all items, so earlier entries are not counted
            // twice.
            mSelectItems.clear();
            mSelectItems.addAll(mAllFoodItems);
        }
        notifyDataSetChanged();
    }

    public void setSelectItem(String item) {
        // These cases return before notifyDataSetChanged, so nothing is redrawn.
        if (mAllFoodItems == null || cacheFoodNames == null)
            return;
        // The index from cacheFoodNames is applied to mAllFoodItems, so both lists must line up.
        // Example: names [A, B] make "B" select mAllFoodItems.get(1). A name already selected is
        // not added again.
        int index = cacheFoodNames.indexOf(item);
        if (index != -1) {
            FlowItem flowItem = mAllFoodItems.get(index);
            if (!flowItem.isSelect())
                mSelectItems.add(flowItem);
            flowItem.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public interface ISelectedListener {
        void onSelected(FlowItem item);
    }

    public ISelectedListener getListener() {
        return listener;
    }

    public void setListener(ISelectedListener listener) {
        // A null listener stops click notifications.
        this.listener = listener;
    }

}
