/*
 * Shows a list of file URLs as thumbnails loaded through GlideUtils.loadImageCorner into
 * item_image_score cells. A tap goes to OnSelectedListener when one is set. Without a listener, a
 * URL ending in .pdf opens in PDFActivity, and any other URL opens ImagePreViewDialog at the
 * tapped index.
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
import com.dravetia.kuangyuanapp.ui.me.member.PDFActivity;
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageScoreAdapter extends RecyclerView.Adapter<ImageScoreAdapter.ImageSmallHolder> {
    private List<String> list;
    /**
     * Nothing in this class changes shouldClick, so taps always pass its check.
     */
    private boolean shouldClick = true;
    private Context context;
    ImageScoreAdapter.OnSelectedListener onSelectedListener;

    public ImageScoreAdapter(List<String> list, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing a
        // NullPointerException. A non-null list is kept by reference.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @NonNull
    @Override
    public ImageScoreAdapter.ImageSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_score, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ImageScoreAdapter.ImageSmallHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler uses the position captured at bind time, so the adapter must be
                // notified after the list changes for taps to map to the right entry.
                if (shouldClick) {
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(list.get(position), position);
                    } else {
                        // endsWith is case-sensitive: "plan.pdf" opens PDFActivity, while
                        // "plan.PDF" goes to the preview dialog. The dialog receives the whole
                        // list, pdf entries included, and starts at the tapped index.
                        if(list.get(position).endsWith(".pdf")){
                            PDFActivity.Companion.start(list.get(position));
                        }else{
                            new ImagePreViewDialog(context, list, position).show();
                        }
                    }
                }

            }
        });
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(String url, int postion);
    }

    @Override
    public int getItemCount() {
        return list.size();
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
