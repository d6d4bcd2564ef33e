/*
 * Backs a RecyclerView with a caller-owned list, inflating every row from the layout resource id
 * passed as adapterType and handing each item with its row view to CallBack.call. The list is kept
 * by reference and exposed both as a public field and through getList and getData. Every mutator
 * edits that list in place and then calls notifyDataSetChanged, which rebinds all rows.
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

public class CommonListCutomAdapter <T> extends RecyclerView.Adapter<CommonListCutomAdapter.CommonHolder> implements IRVAdapter {

    /**
     * Public and shared with the caller, so an outside change needs a notify call before it shows.
     */
    public List<T> list;
    private Context context;
    private CallBack callBack;
    private CommonHolder commonHolder;
    private String baseUrl;

    public void setBaseUrl(String url){
        baseUrl=url;
    }
    private Integer adapterType;
    public CommonListCutomAdapter(Context context, List<T> list, Integer adapterType, CallBack<T> callBack) {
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
        // adapterType is unboxed to an int layout id here, so a null value throws
        // NullPointerException when the first row is created.
        return new CommonHolder<T>(LayoutInflater.from(context).inflate(adapterType,parent,false),callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding happens; addItems and the IRVAdapter
        // mutators still need a non-null list.
        if(list == null)return 0;
        return list.size();
    }


    public static class CommonHolder<T> extends RecyclerView.ViewHolder{

        private CallBack callBack;
        public View view;
        public CommonHolder(@NonNull View itemView, CallBack callBack) {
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
        // Clear then addAll replaces the contents; passing this same list object leaves it empty.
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
        // Removes only the first element equal to obj; when none matches the list is unchanged,
        // yet all rows are still redrawn.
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
