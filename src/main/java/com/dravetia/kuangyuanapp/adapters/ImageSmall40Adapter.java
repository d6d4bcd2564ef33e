/*
 * Shows URLs as thumbnails loaded through GlideUtils.loadImageCorner into item_image_40 cells. A
 * tap goes to OnSelectedListener when one is set, and otherwise opens ImagePreViewDialog on the
 * whole list at the tapped index.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageSmall40Adapter extends RecyclerView.Adapter<ImageSmall40Adapter.ImageSmallHolder> {
    OnSelectedListener onSelectedListener;
    List<String> list;
    private Context context;

    public ImageSmall40Adapter(List<String> list, Context context) {
        // A null list is swapped for an empty one, so getItemCount returns 0 rather than throwing.
        // Otherwise, the caller's list is used by reference.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @NonNull
    @Override
    public ImageSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_40, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, int position) {
      holder.setData(list.get(position));
        // A new listener is set on every bind and uses that bind's position, so list changes need
        // a notify for taps to stay correct.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(list.get(position), position);
                    // Returning here makes a set listener replace the preview dialog rather than
                    // run alongside it.
                    return;
                }
                new ImagePreViewDialog(context, list, position).show();

            }
        });
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    /**
     * This can be called after binding too, because the click handler reads the field on each tap.
     * Passing null brings back the preview dialog.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSelectedListener {
        void onSelected(String url, int postion);
    }

    static class ImageSmallHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        public ImageSmallHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void setData(String url) {
            GlideUtils.loadImageCorner(itemView.getContext(), url, iv_img);
        }
    }


}
