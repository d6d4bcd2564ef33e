/*
 * Lists points-store goods with a rounded image, a title, a points price and up to two optional
 * tags. Tapping a row opens ScoreGoodDetailActivity for that good. The IRVAdapter methods work on
 * the single backing list: setNewData replaces it, addData and addItems append, and removeAll and
 * remove delete. Each is followed by a full redraw. The constructor keeps the given list itself,
 * so that list must be mutable.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.GetScoreGoodListBody;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;

import java.util.List;

public class ScoreGoodListAdapter extends RecyclerView.Adapter<ScoreGoodListAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    private List<GetScoreGoodListBody.GoodsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public ScoreGoodListAdapter(Context con, List<GetScoreGoodListBody.GoodsBean> list,String baseUrl) {
        this.context = con;
        this.list = list;
        // baseUrl is passed to every setData call. A later setBaseUrl applies from the next bind.
        this.baseUrl = baseUrl;

    }

    public void addItems(List<GetScoreGoodListBody.GoodsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //解决宽度匹配父布局
        View view = layoutInflater.inflate(R.layout.item_score_shop_item, parent, false);
        return new RecommendAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
        // The listener is set again on each bind because holders are reused. On click it looks up
        // the good by the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //积分商品详情
                ScoreGoodDetailActivity.Companion.start(list.get(position).getGoods_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        // Appends without clearing, so existing rows keep their positions.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        // The argument is ignored; every item is removed.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object bean) {
        this.list.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list itself, not a copy.
        return this.list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {


        ImageView iv_img;
        TextView tv_recommend_text,tv_tag1,tv_tag2,tv_price;

        public RecommendAdapterHolder(View view) {
            super(view);

            iv_img = view.findViewById(R.id.iv_img);
            tv_recommend_text = view.findViewById(R.id.tv_recommend_text);
            tv_tag1 = view.findViewById(R.id.tv_tag1);
            tv_tag2 = view.findViewById(R.id.tv_tag2);
            tv_price = view.findViewById(R.id.tv_price);

        }


        public void setData(String baseUrl, GetScoreGoodListBody.GoodsBean bean) {

            GlideUtils.loadImageCorner(itemView.getContext(), bean.getThumb(), iv_img);
            tv_recommend_text.setText(bean.getTitle());
            tv_price.setText(bean.getJifen());
            // TextUtils.isEmpty is true for both null and "", and either one hides the tag with
            // GONE, which frees its space. Both branches set visibility, so a reused row never
            // keeps the previous item's state.
            if(TextUtils.isEmpty(bean.getJifen_show())){
                tv_tag1.setVisibility(View.GONE);
            }else{
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag1.setText(bean.getJifen_show());
            }

            // The same rule applies to the second tag. For example, an empty jifen_price_show
            // hides tv_tag2, while a non-empty jifen_show still shows tv_tag1.
            if(TextUtils.isEmpty(bean.getJifen_price_show())){
                tv_tag2.setVisibility(View.GONE);
            }else{
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag2.setText(bean.getJifen_price_show());
            }
        }

    }

}
