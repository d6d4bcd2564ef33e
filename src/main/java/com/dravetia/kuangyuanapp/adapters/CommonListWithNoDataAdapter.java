/*
 * Backs a RecyclerView with a caller-owned list inflated from one layout resource id, and binds
 * the final element differently from the rest. Every element except the last goes to
 * CallBack.call, and the last goes to CallBack.callNo, each with its position and row view.
 * Mutators edit the shared list in place and call notifyDataSetChanged, which rebinds all rows so
 * the callNo row always follows the current end of the list.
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

public class CommonListWithNoDataAdapter <T> extends RecyclerView.Adapter<CommonListWithNoDataAdapter.CommonHolder> implements IRVAdapter {

    private List<T> list;
    private Context context;
    private CallBack callBack;
    private CommonHolder commonHolder;
    private String baseUrl;

    public void setBaseUrl(String url){
        baseUrl=url;
    }
    private Integer adapterType;
    public CommonListWithNoDataAdapter(Context context, List<T> list, Integer adapterType, CallBack callBack) {
        this.context = context;
        this.list = list;
        this.adapterType=adapterType;
        this.callBack=callBack;
    }
    public void addItems(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null adapterType throws NullPointerException when it is unboxed for inflate.
        return new CommonHolder<T>(LayoutInflater.from(context).inflate(adapterType,parent,false),callBack);

    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        // the last item is bound through callNo, all others through call
        if(position==list.size()-1){
            // For four items, positions 0 to 2 go to call and position 3 goes to callNo; with a
            // single item, only callNo runs.
            holder.setNoData(position,list.get(position));
        }else{
            holder.setData(position,list.get(position));
        }
    }

    @Override
    public int getItemCount() {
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
        /**
         * Only called when a callback is set, so with a null callback rows stay as inflated.
         */
        public void setData(int position,T data){
            if(callBack!=null)
            callBack.call(position,data,itemView);
        }
        public void setNoData(int position, T data){
            if(callBack!=null)
            callBack.callNo(position,data,itemView);
        }
    }

    @Override
    public void setNewData(List list) {
        this.list.clear();
        // After addData or setNewData the former last item must move from callNo to call, and the
        // full redraw from notifyDataSetChanged is what rebinds it.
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
        // The argument is ignored and the whole list is cleared, leaving no row to bind.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object obj) {
        // Removing the last element makes the previous one the new last, and the full redraw then
        // binds it through callNo.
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


    /**
     * Implementations must handle both methods, since every non-empty list binds exactly one row
     * through callNo.
     */
    public interface CallBack<T>{
        void call(int position,T t, View view);
        void callNo(int position,T t, View view);
    }

}
