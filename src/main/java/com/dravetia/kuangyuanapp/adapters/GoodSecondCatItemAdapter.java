/*
 * Shows subcategories as tiles with a thumbnail and a title, and turns a tap into navigation to a
 * goods list for that subcategory's id. The isScoreCat flag, fixed at construction, decides which
 * of the two list screens is started. The click handler is attached in each bind, so it always
 * reads the item at that row's bound position.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;
import com.dravetia.kuangyuanapp.ui.shop.GoodListActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodListActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodSecondCatItemAdapter extends RecyclerView.Adapter<GoodSecondCatItemAdapter.ImageSmallHolder>{

    private boolean isScoreCat = false;
    private Context context;
    List<GetGoodCatBody.CatsBean> list;

    /**
     * A null list is swapped for an empty one, so a category with no subcategories renders no
     * tiles instead of failing in getItemCount.
     */
    public GoodSecondCatItemAdapter(boolean isCat,List<GetGoodCatBody.CatsBean> list,Context context){
        this.isScoreCat = isCat;
        if(list==null){
            this.list = new ArrayList<>();
        }else{
            this.list = list;
        }
        this.context = context;
    }

    /**
     * Without the flag isScoreCat stays false, and taps always go to the regular goods list.
     */
    public GoodSecondCatItemAdapter(List<GetGoodCatBody.CatsBean> list,Context context){
        if(list==null){
            this.list = new ArrayList<>();
        }else{
            this.list = list;
        }
        this.context = context;
    }
    @NonNull
    @Override
    public ImageSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_title,parent,false));
    }

    OnSelectedListener onSelectedListener;
    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, final int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with isScoreCat true a tap on a tile whose cat_id is 12 starts
                // ScoreGoodListActivity for 12; otherwise GoodListActivity gets the same id.
                if(isScoreCat){
                    ScoreGoodListActivity.Companion.start(list.get(position).getCat_id());
                } else {
                    GoodListActivity.Companion.start(list.get(position).getCat_id());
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

    static class ImageSmallHolder extends RecyclerView.ViewHolder{
        ImageView iv_img;
        TextView tv_title;

        public ImageSmallHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_img = itemView.findViewById(R.id.iv_img);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(GetGoodCatBody.CatsBean image){
            tv_title.setText(image.getTitle());
            // The thumbnail goes through the corner-variant GlideUtils loader using the row's own
            // context, so the adapter's stored context is not needed here.
            GlideUtils.loadImageCorner(itemView.getContext(),image.getThumb(),iv_img);
        }
    }

    public interface OnSelectedListener{
        public void onSelected(GetGoodCatBody.CatsBean body,int position);
    }
}
