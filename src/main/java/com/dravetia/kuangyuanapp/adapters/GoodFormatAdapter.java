/*
 * Shows a product's format options as tappable labels and keeps one of them marked as selected.
 * The adapter holds the chosen position in selected, and each bind marks only the row whose
 * position equals it. A tap first reports the format to the optional listener, then moves the mark
 * and rebinds every row so the old highlight clears. Callers can read or preset the mark through
 * getSelected and setSelected, and can replace the data with setList.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

public class GoodFormatAdapter extends RecyclerView.Adapter<GoodFormatAdapter.HotKeyWordHolder> {

    Context context;
    List<GetGoodDetailBody.FormatsBean> list;
    OnKeyWordSelectedListener listener;
    /**
     * Starts at 0, so the first format is marked before any tap. setSelected does not refresh the
     * rows, so call it before the list is shown or follow it with a data-change notification.
     */
    public int selected = 0;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setList(List<GetGoodDetailBody.FormatsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public GoodFormatAdapter(Context context, List<GetGoodDetailBody.FormatsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public HotKeyWordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotKeyWordHolder(LayoutInflater.from(context).inflate(R.layout.item_good_detail_format,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotKeyWordHolder holder, final int position) {
        holder.setData(list.get(position), selected == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The listener sees the tapped position before selected changes, and a tap
                    // still moves the mark when no listener is set.
                    listener.onSelected(list.get(position),position);
                }
                selected = position;
                notifyDataSetChanged();
            }
        });

    }

    public void setListener(OnKeyWordSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HotKeyWordHolder extends RecyclerView.ViewHolder{

        TextView tv_word;

        public HotKeyWordHolder(@NonNull View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_word);
        }

        public void setData(GetGoodDetailBody.FormatsBean name,boolean isSelected){
            tv_word.setText(name.getTitle());
            // The selected flag goes to the view's selected state, which state-based styling in
            // the layout can react to.
            tv_word.setSelected(isSelected);
        }
    }

    public interface OnKeyWordSelectedListener{
        public void onSelected(GetGoodDetailBody.FormatsBean format,int pos);
    }
}
