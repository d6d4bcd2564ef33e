/*
 * Shows a list of image paths as thumbnails, one row per path, each handed to
 * GlideUtils.loadImageCorner with the holder's own context. Tapping a row does one of two things.
 * If an OnSelectedListener is set, it gets the path and index. Otherwise an ImagePreViewDialog
 * opens over the whole list, starting at that index.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageSmallAdapter extends RecyclerView.Adapter<ImageSmallAdapter.ImageSmallHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear after a
     * notify call; after construction it is never null.
     */
    List<String> list;
    OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(String path, int index);
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    private Context context;

    /**
     * A null list becomes an empty ArrayList, so getItemCount returns 0 instead of throwing.
     */
    public ImageSmallAdapter(List<String> list, Context context) {

        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @Override
    public ImageSmallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageSmallHolder holder, int position) {
        holder.setData(list.get(position));
        // The click listener is set again on every bind because holders are recycled. The position
        // is captured now, so a row keeps the index it had at its last bind until it is bound
        // again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(list.get(position), position);
                }else {
                    new ImagePreViewDialog(context,list,position).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ImageSmallHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;

        public ImageSmallHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void setData(String path) {
            GlideUtils.loadImageCorner(itemView.getContext(),path,iv_img);
        }
    }
}
