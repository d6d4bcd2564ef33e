/*
 * Shows URLs as thumbnails in a RecyclerView, using either item_image_74 or a layout resource
 * given to the constructor, and loads each image through GlideUtils.loadImageCorner. When
 * shouldClick is true, a tap goes to OnSelectedListener if one is set. Without a listener, .pdf
 * URLs open in PDFActivity and all other URLs open ImagePreViewDialog at the tapped index. When
 * shouldClick is false, taps do nothing at all.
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

public class ImageSmall74Adapter extends RecyclerView.Adapter<ImageSmall74Adapter.ImageSmallHolder> {
    /**
     * Defaults to true; only the three- and four-argument constructors change it.
     */
    private boolean shouldClick=true;
    OnSelectedListener onSelectedListener;
    /**
     * -1 means no custom layout, so onCreateViewHolder falls back to item_image_74.
     */
    private int layout=-1;
    List<String> list;
    private Context context;

    public ImageSmall74Adapter(List<String> list, Context context) {
        if(list==null){
            this.list=new ArrayList<>();
        }else{
            this.list = list;
        }
        this.context=context;
    }

    /**
     * A null list is handled the same way as in the two-argument constructor, and shouldClick is
     * also set.
     */
    public ImageSmall74Adapter(List<String> list, Context context,boolean shouldClick) {
        if(list==null){
            this.list=new ArrayList<>();
        }else{
            this.list = list;
        }
        this.context=context;
        this.shouldClick=shouldClick;
    }
    /**
     * layout is an Integer unboxed into an int field, so passing null throws a
     * NullPointerException here. Passing -1 keeps the default layout.
     */
    public ImageSmall74Adapter(List<String> list, Context context,boolean shouldClick,Integer layout) {
        if(list==null){
            this.list=new ArrayList<>();
        }else{
            this.list = list;
        }
        this.context=context;
        this.shouldClick=shouldClick;
        this.layout=layout;
    }

    @NonNull
    @Override
    public ImageSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any value other than -1 is inflated as a layout resource. The holder then looks up
        // iv_img in it and casts that view to ImageView.
        if(layout!=-1){
            return new ImageSmallHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        }
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_74, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, int position) {
      // The image is loaded on every bind, and the click handler below captures this bind's
      // position, so the list and the adapter's notifications must stay in step.
      holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldClick) {
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(list.get(position), position);
                        return;
                    }
                    // This check is case-sensitive: "a.pdf" opens PDFActivity, while "a.PDF" opens
                    // the preview on the full list at this index.
                    if(list.get(position).endsWith(".pdf")){
                        PDFActivity.Companion.start(list.get(position));
                    }else{
                        new ImagePreViewDialog(context, list, position).show();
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSelectedListener{
        void onSelected(String url , int postion);
    }

    static class ImageSmallHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        public ImageSmallHolder(@NonNull View itemView) {
            super(itemView);
            iv_img=(ImageView)itemView.findViewById(R.id.iv_img);
        }
        public void setData(String url){
            GlideUtils.loadImageCorner(itemView.getContext(),url,iv_img);
        }
    }




}
