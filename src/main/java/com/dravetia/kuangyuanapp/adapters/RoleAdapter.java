/*
 * Generic list adapter that inflates one caller-chosen layout for every row and passes each row's
 * item, together with baseUrl, to MenuAdapterHolder.setData.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RoleAdapter<T> extends RecyclerView.Adapter<RoleAdapter.MenuAdapterHolder> {


    /**
     * Layout resource inflated for every row; viewType is not consulted.
     */
    private Integer layoutId;
    private Context context;
    private List<T> list;
    private boolean isBig = false;
    private String baseUrl;

    public RoleAdapter(Context con, List<T> list, Integer layoutId) {
        this.context = con;
        // The list is kept by reference and read on every bind and count. It must be non-null, and
        // later changes to it show only after a notify call.
        this.list = list;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public MenuAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //解决宽度匹配父布局
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new MenuAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapterHolder holder, int position) {
        T bean = list.get(position);
        // The holder is raw-typed in the adapter's declaration, so bean reaches setData without a
        // compile-time check against T.
        holder.setData(baseUrl, bean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class MenuAdapterHolder<T> extends RecyclerView.ViewHolder {
        public MenuAdapterHolder(View view) {
            super(view);
        }

        public void setData(String baseUrl, T bean) {


        }

    }
}
