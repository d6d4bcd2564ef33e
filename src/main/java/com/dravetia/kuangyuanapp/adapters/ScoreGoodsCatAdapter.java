/*
 * Shows points-goods categories as rows, each with a rounded image and a title. Tapping a row
 * opens ScoreGoodListActivity for that category's cat_id. updateData can swap in a new list, and
 * it redraws every row.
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
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodListActivity;

import java.util.ArrayList;
import java.util.List;

public class ScoreGoodsCatAdapter extends RecyclerView.Adapter<ScoreGoodsCatAdapter.ImageSmallHolder> {
    List<GetGoodCatBody.CatsBean> list;
    private Context context;

  public interface OnSelectedListener{
      public void onSelected(GetGoodCatBody.CatsBean bean,int pos);
  }

    public void updateData(List<GetGoodCatBody.CatsBean> data) {

        // Keeps the given list itself. Unlike the constructor, it does not replace null, so data
        // must be non-null because getItemCount calls size on it.
        this.list = data;

        notifyDataSetChanged();

    }

    public ScoreGoodsCatAdapter(List<GetGoodCatBody.CatsBean> list, Context con) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = con;
    }

    @NonNull
    @Override
    public ImageSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_score_goods_cat, parent, false);
        return new ImageSmallHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, int position) {
        holder.setData(list.get(position));
        // Set again on each bind since holders are reused. On click, the category is read from the
        // list at the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转分类积分商品列表
                ScoreGoodListActivity.Companion.start(list.get(position).getCat_id());

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two views once per holder, so each bind only sets the text and the image.
     */
    static class ImageSmallHolder extends RecyclerView.ViewHolder {
        ImageView img_jifen_cat;
        TextView tv_jifen_name;


        public ImageSmallHolder(View view) {
            super(view);

            img_jifen_cat = view.findViewById(R.id.img_jifen_cat);
            tv_jifen_name = view.findViewById(R.id.tv_jifen_name);
        }

        public void setData(GetGoodCatBody.CatsBean data) {
            tv_jifen_name.setText(data.getTitle());
            // Passes 25 to GlideUtils as the corner radius for the category image.
            GlideUtils.loadImageCornerRadis(itemView.getContext(), data.getThumb(), img_jifen_cat, 25);
        }
    }
}
