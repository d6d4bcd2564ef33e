/*
 * Lists top-level goods categories, each row showing the category title over a nested list of its
 * subcategories. Every bind builds a fresh GoodSecondCatItemAdapter for the row's sub list and
 * hands it the isScoreCat flag. That adapter uses the flag to pick which goods list screen a
 * tapped subcategory opens.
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
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;

import java.util.ArrayList;
import java.util.List;

public class GoodSecondCatAdapter extends RecyclerView.Adapter<GoodSecondCatAdapter.ImageSmallHolder>{

    private boolean isScoreCat = false;
    private Context context;
    List<GetGoodCatBody.CatsBean> list;

    /**
     * The flag makes the nested tiles open the score goods screen instead of the regular one. A
     * null list becomes an empty one, so getItemCount and binding never touch null.
     */
    public GoodSecondCatAdapter(boolean isShop, List<GetGoodCatBody.CatsBean> list, Context context){
        this.isScoreCat = isShop;
        if(list==null){
            this.list = new ArrayList<>();
        }else{
            this.list = list;
        }
        this.context = context;
    }

    /**
     * Leaves isScoreCat false, so subcategory taps open the regular goods list.
     */
    public GoodSecondCatAdapter(List<GetGoodCatBody.CatsBean> list,Context context){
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
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_good_second_cat,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, int position) {
        holder.setData(isScoreCat, list.get(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ImageSmallHolder extends RecyclerView.ViewHolder{
        TextView tv_text;
        RecyclerView rv_list;

        public ImageSmallHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_text = itemView.findViewById(R.id.tv_text);
            this.rv_list = itemView.findViewById(R.id.rv_list);
        }

        public void setData(boolean isShop, GetGoodCatBody.CatsBean bean) {
            tv_text.setText(bean.getTitle());
            // A new nested adapter is set on each bind because a recycled row would otherwise keep
            // showing the previous category's subcategories.
            rv_list.setAdapter(new GoodSecondCatItemAdapter(isShop, bean.getSub(), itemView.getContext()));
        }
    }

    public interface OnSelectedListener{
        public void onSelected(GetGoodCatBody.CatsBean body,int position);
    }
}
