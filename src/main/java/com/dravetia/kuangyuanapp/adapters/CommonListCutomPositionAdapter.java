/*
 * Backs a RecyclerView with a caller-owned list, inflating every row from the layout resource id
 * in adapterType. Each item is passed to CallBack.call together with its row view and its adapter
 * position. All mutators edit the shared list in place and call notifyDataSetChanged, so every
 * visible row is rebound and receives its current position again.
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

public class CommonListCutomPositionAdapter <T> extends RecyclerView.Adapter<CommonListCutomPositionAdapter.CommonHolder> implements IRVAdapter {

    /**
     * Kept by reference and public, so the caller and the adapter see the same elements.
     */
    public List<T> list;
    private Context context;
    private CallBack callBack;
    private CommonHolder commonHolder;
    private String baseUrl;

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    private Integer adapterType;

    public CommonListCutomPositionAdapter(Context context, List<T> list, Integer adapterType, CallBack<T> callBack) {
        this.context = context;
        this.list = list;
        this.adapterType = adapterType;
        this.callBack = callBack;
    }

    public void addItems(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return this.list;
    }

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null adapterType fails with NullPointerException when it is unboxed for inflate.
        return new CommonHolder<T>(LayoutInflater.from(context).inflate(adapterType, parent, false), callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        // The position is the index at bind time; after remove on a three-item list,
        // notifyDataSetChanged rebinds the row that was at index 2 with index 1.
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return list.size();
    }


    public static class CommonHolder<T> extends RecyclerView.ViewHolder {

        private CallBack callBack;
        public View view;

        public CommonHolder(@NonNull View itemView, CallBack callBack) {
            super(itemView);
            this.callBack = callBack;
            this.view = itemView;
        }

        /**
         * The position arrives boxed as an Integer, matching the CallBack signature.
         */
        public void setData(T data, Integer position) {
            if (callBack != null)
                callBack.call(data, itemView, position);
        }
    }

    @Override
    public void setNewData(List list) {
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
        // The argument is not read; the whole list is cleared, as in the overload below.
        this.list.clear();
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object obj) {
        // Only the first element equal to obj is removed; if none matches, nothing changes but
        // rows are still redrawn.
        list.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }


    public interface CallBack<T> {
        /**
         * Called on every bind, including rebinds after each data change, so handlers should set
         * every view state they depend on.
         */
        void call(T t, View view, Integer position);
    }

}
