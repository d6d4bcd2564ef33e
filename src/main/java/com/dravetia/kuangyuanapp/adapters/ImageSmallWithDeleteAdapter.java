/*
 * Shows image paths as thumbnails with a delete button per row, using the item_image_delete
 * layout. An image tap goes to the OnSelectedListener with path and index when one is set;
 * otherwise it opens an ImagePreViewDialog over the whole list at that index. A delete tap removes
 * the entry from the caller's own list, which this adapter holds directly, then refreshes all
 * rows.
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

public class ImageSmallWithDeleteAdapter extends RecyclerView.Adapter<ImageSmallWithDeleteAdapter.ImageSmallHolder> {

    /**
     * Not copied: the caller's list, or a new empty one for null, so removals here change the
     * caller's data too.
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

    public ImageSmallWithDeleteAdapter(List<String> list, Context context) {

        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @Override
    public ImageSmallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_delete, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageSmallHolder holder, int position) {
        // Both listeners below are attached on each bind, since a recycled holder still carries
        // the previous row's listeners.
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(list.get(position), position);
                } else {
                    new ImagePreViewDialog(context, list, position).show();

                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the element at the position captured at bind time, e.g. deleting
                // position 0 of two paths leaves only the second.
                list.remove(position);
                // Rebinding everything gives every remaining row a fresh position for its click
                // handlers once indices have shifted down.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ImageSmallHolder extends RecyclerView.ViewHolder {

        ImageView iv_img, iv_delete;

        public ImageSmallHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = itemView.findViewById(R.id.iv_delete);

        }

        public void setData(String path) {
            GlideUtils.loadImageCorner(itemView.getContext(), path, iv_img);

        }
    }
}
