/*
 * Shows a list of strings, one per row, each set as the text of tv_name in
 * item_designer_detail_style.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

import java.util.List;

public class DesignerDetailStyleAdapter extends RecyclerView.Adapter<DesignerDetailStyleAdapter.DesignerDetailStyleHolder> {

    /**
     * Held by reference with no mutators in this class. Any change must come from the caller,
     * followed by a notify call on the adapter.
     */
    List<String> list;

    private Context context;

    public DesignerDetailStyleAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    static class DesignerDetailStyleHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public DesignerDetailStyleHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        /**
         * The text is written on every bind, so a recycled row always shows its current string.
         */
        public void setData(String string){
            tv_name.setText(string);
        }

    }

    @Override
    public DesignerDetailStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DesignerDetailStyleHolder(LayoutInflater.from(context).inflate(R.layout.item_designer_detail_style,parent,false));
    }

    @Override
    public void onBindViewHolder(DesignerDetailStyleHolder holder, int position) {
        // The position indexes straight into the list, and the row count in getItemCount comes
        // from the same list's size.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
