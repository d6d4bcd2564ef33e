/*
 * Lets a ListView or similar widget show any list of items. A caller-supplied CallBack fills every
 * row, inflated from one layout resource. Items can be appended one at a time or in bulk; both
 * edit the constructor's list in place and redraw.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SimpleListAdapter<T> extends BaseAdapter {

    private Activity activity;
    private CallBack callBack;
    private List<T> totalList;

    private int resourceId;

    public void addData(T data) {
        this.totalList.add(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        this.totalList.addAll(data);
        notifyDataSetChanged();
    }

    public SimpleListAdapter(Activity activity, int resourceId, List<T> totalList, CallBack callBack) {
        this.activity = activity;
        this.resourceId = resourceId;
        this.totalList = totalList;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return totalList.size();
    }

    @Override
    public Object getItem(int position) {
        return totalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a fresh row and hands it, with its
        // position and item, to the callback to fill.
        View rowView = activity.getLayoutInflater().inflate(resourceId, parent, false);
        callBack.call(rowView, position, totalList.get(position));
        return rowView;
    }

    /**
     * Receives the new row view, its position and its item, and is expected to bind that item into
     * the view.
     */
    public interface CallBack<T> {
        void call(View itemView, Integer position, T t);
    }
}
