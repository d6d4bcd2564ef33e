/*
 * Shows a pick list of IPickInfo items as single text rows, with the text set by StringHolder. A
 * tapped row is reported to an optional ISelectedListener with both the item and its index.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<StringHolder> {
    List<IPickInfo> list;
    Context context;
    ISelectedListener listener;

    public StringAdapter(List<IPickInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public StringHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StringHolder(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StringHolder holder, final int position) {
        holder.setData(list.get(position));
        // The listener field is read when the tap happens, not at bind time, so setListener also
        // applies to rows already on screen; with no listener, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(list.get(position), position);
                }
            }
        });
    }

    public void setListener(ISelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Gets the picked item and the position it was bound at.
     */
    public interface ISelectedListener {
        void onSelected(IPickInfo info, int index);
    }
}
