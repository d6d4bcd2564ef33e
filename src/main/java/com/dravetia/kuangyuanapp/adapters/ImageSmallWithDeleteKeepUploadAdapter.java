/*
 * Shows ImageChange entries as thumbnails with a delete button, loading each entry's url field
 * into the item_image_delete_90 layout. An image tap passes the url and index to the
 * OnSelectedListener. Unlike the plain-path adapters there is no preview fallback, so without a
 * listener the tap does nothing. Delete removes the entry from the caller's own list and refreshes
 * all rows.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.ImageChange;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageSmallWithDeleteKeepUploadAdapter extends RecyclerView.Adapter<ImageSmallWithDeleteKeepUploadAdapter.ImageSmallHolder> {

    /**
     * The caller's list by reference (an empty list for null), so removals here are seen by
     * whoever built it; only the url field is read.
     */
    List<ImageChange> list;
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

    public ImageSmallWithDeleteKeepUploadAdapter(List<ImageChange> list, Context context) {

        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @Override
    public ImageSmallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_delete_90, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageSmallHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    // Only the url is reported, not the ImageChange object itself.
                    onSelectedListener.onSelected(list.get(position).url, position);
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by position; for example, tapping delete on the first of two entries
                // leaves only the second.
                list.remove(position);
                // notifyDataSetChanged rebinds all rows, so each row's captured position matches
                // the shortened list again.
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

        public void setData(ImageChange path) {
            GlideUtils.loadImageCorner(itemView.getContext(), path.url, iv_img);

        }
    }
}
