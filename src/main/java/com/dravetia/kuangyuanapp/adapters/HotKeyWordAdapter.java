/*
 * Shows keyword strings as rows and passes the tapped keyword to an optional
 * OnKeyWordSelectedListener.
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

import java.util.List;

public class HotKeyWordAdapter extends RecyclerView.Adapter<HotKeyWordAdapter.HotKeyWordHolder> {
    Context context;
    List<String> list;
    OnKeyWordSelectedListener listener;

    public HotKeyWordAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list by reference and rebinds every row. A null list would fail in
     * getItemCount, which calls size on it.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HotKeyWordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotKeyWordHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hot_key_word, parent, false));
    }

    @Override
    public void onBindViewHolder(HotKeyWordHolder holder, int position) {
        holder.setData(list.get(position));
        // The listener is looked up at tap time, so one set after binding still works, and with
        // none set the tap is ignored. The keyword is read from the current list at the bound
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(list.get(position));
            }
        });
    }

    /**
     * Passing null stops tap reporting.
     */
    public void setListener(OnKeyWordSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HotKeyWordHolder extends RecyclerView.ViewHolder {
        TextView tv_word;

        public HotKeyWordHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_word);
        }

        public void setData(String s) {
            tv_word.setText(s);
        }
    }

    /**
     * Called with the text of the tapped row.
     */
    public interface OnKeyWordSelectedListener {
        void onSelected(String keyword);
    }
}
