/*
 * Generic RecyclerView adapter whose row layout and binding both come from the caller. adapterType
 * is the layout resource id inflated for every row, and CallBack fills each row with its item.
 * Each CommonHolder keeps the callback and on bind passes it the item, the row view and the
 * position. All list changes act on the list held by reference and end with a full redraw, and the
 * IRVAdapter methods expose that list to the pull-to-refresh library.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;

import java.util.List;

public class RefundCommonListCutomAdapter<T> extends RecyclerView.Adapter<RefundCommonListCutomAdapter.CommonHolder> implements IRVAdapter {

    private Context context;
    /**
     * The list is public and shared with the caller, so changes made to it directly are not shown
     * until the adapter is notified.
     */
    public List<T> list;
    private String baseUrl;
    /**
     * This is a layout resource id, not a view type. It is unboxed when rows are inflated, so a
     * null value throws there.
     */
    private Integer adapterType;
    private RefundCommonListCutomAdapter.CallBack callBack;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public RefundCommonListCutomAdapter(Context context, List<T> list, Integer adapterType, RefundCommonListCutomAdapter.CallBack callBack) {
        this.context = context;
        this.list = list;
        this.adapterType = adapterType;
        this.callBack = callBack;
    }

    public void addItems(List<T> getIndexBodies) {
        list.addAll(getIndexBodies);
        notifyDataSetChanged();
    }

    public List<T> getList(){
        return list;
    }

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(context).inflate(
                adapterType, parent, false),callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        holder.setData(list.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, but the other data methods still need a non-null list.
        return list == null ? 0: list.size();
    }

    @Override
    public void setNewData(List list) {
        // The list is cleared before copying, so passing the list object held here leaves the
        // adapter empty.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Does the same as removeAll(List) without needing an argument.
     */
    public void removeAll() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row keeps the default view type, which matches the single layout that
        // onCreateViewHolder inflates.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }


    public static class CommonHolder<T> extends RecyclerView.ViewHolder {

        public View view;
        private RefundCommonListCutomAdapter.CallBack<T> callBack;

        public CommonHolder(View view, RefundCommonListCutomAdapter.CallBack<T> callBack) {
            super(view);
            this.callBack = callBack;
            this.view = view;

        }


        public void setData(T t, int position) {
            // With a null callback the row is inflated but left unfilled.
            if(callBack != null) {
                callBack.call(t, itemView, position);
            }
        }


    }

    /**
     * Fills one inflated row: it gets the item, the row's view and its adapter position.
     */
    public interface CallBack<T> {
        void call(T t, View view, int postion);
    }
}
