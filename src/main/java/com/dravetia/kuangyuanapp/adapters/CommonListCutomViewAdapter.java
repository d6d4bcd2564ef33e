/*
 * Backs a RecyclerView with a caller-owned list, inflating every row from the layout resource id
 * given as adapterType and passing each item and its row view to CallBack.call for filling. The
 * list is shared by reference through a public field, getList and getData. Each mutator edits it
 * in place and then calls notifyDataSetChanged.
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

public class CommonListCutomViewAdapter <T> extends RecyclerView.Adapter<CommonListCutomViewAdapter.CommonHolder> implements IRVAdapter {

    public List<T> list;
    private Context context;
    private CallBack callBack;
    private CommonHolder commonHolder;
    private String baseUrl;

    public void setBaseUrl(String url){
        baseUrl=url;
    }
    private Integer adapterType;
    /**
     * The callback is taken as a raw CallBack, so any item type is accepted here without a
     * compile-time check.
     */
    public CommonListCutomViewAdapter(Context context, List<T> list, Integer adapterType, CallBack callBack) {
        this.context = context;
        this.list = list;
        this.adapterType=adapterType;
        this.callBack=callBack;
    }
    public void addItems(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public List<T> getList(){
        return this.list;
    }
    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // adapterType is unboxed to an int, so a null value throws NullPointerException when the
        // first holder is created.
        return new CommonHolder<T>(LayoutInflater.from(context).inflate(adapterType,parent,false),callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        // Binding passes the item at this position to the holder, which forwards it to the
        // callback if one is set.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // No null check, so a null list throws as soon as the RecyclerView asks for the count.
        return list.size();
    }


    public static class CommonHolder<T> extends RecyclerView.ViewHolder{

        private CallBack callBack;
        public View view;
        public CommonHolder(@NonNull View itemView,CallBack callBack) {
            super(itemView);
            this.callBack=callBack;
            this.view=itemView;
        }
        public void setData(T data){
            if(callBack!=null)
            callBack.call(data,itemView);
        }
    }

    @Override
    public void setNewData(List list) {
        // setNewData swaps the contents in place; handing in this same list object clears it and
        // leaves it empty.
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

    public void removeAll() {
        this.list.clear();
        notifyDataSetChanged();
    }
    @Override
    public void remove(Object obj) {
        // Only the first element equal to obj is removed, and all rows are redrawn either way.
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


    public interface CallBack<T>{
        void call(T t, View view);
    }

}
