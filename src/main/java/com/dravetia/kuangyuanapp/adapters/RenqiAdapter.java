/*
 * Shows one row per points-store item with its title, image, points cost, today's quota and an
 * exchange button whose label depends on today's stock. RenqiAdapter holds the item list and
 * passes each position to ImageSmallHolder.setData, which resets the reused row before it applies
 * the item. Whatever its label, every row's button opens ScoreGoodDetailActivity for that item's
 * goods_id.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RenqiAdapter extends RecyclerView.Adapter<RenqiAdapter.ImageSmallHolder> {
    List<JfStoreResponse.ScoreGoods> list;
    private Context context;

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing. A
     * non-null list is kept as given.
     */
    public RenqiAdapter(List<JfStoreResponse.ScoreGoods> list, Context con) {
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
        //解决宽度匹配父布局
        View view = layoutInflater.inflate(R.layout.item_renqi, parent, false);
        return new ImageSmallHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, int position) {
        holder.setData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ImageSmallHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumb;

        TextView jifen, info, today_ff, duihuan;

        RelativeLayout info_layout;

        private CharSequence duihuanText;



        public ImageSmallHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            thumb = view.findViewById(R.id.thumb);
            jifen = view.findViewById(R.id.jifen);
            info = view.findViewById(R.id.info);
            today_ff = view.findViewById(R.id.today_ff);
            duihuan = view.findViewById(R.id.duihuan);
            info_layout = view.findViewById(R.id.info_layout);
            // Keeps the button label from the inflated layout so setData can restore it. Without
            // this, a reused row that showed a sold-out label would keep that label for the next
            // item.
            duihuanText = duihuan.getText();
        }

        public void setData(JfStoreResponse.ScoreGoods good) {
            title.setText(good.title);

            GlideUtils.loadImage(itemView.getContext(), good.thumb, thumb);
            // Removes every 积分 from the points text, so "100积分" becomes "100".
            jifen.setText(good.jifen.replace("积分",""));
            info.setText("已被抢"+good.today_q+"份，还剩余"+good.today_sy+"份");
            today_ff.setText(good.today_ff+"份");
            // Visibility and label are reset before the checks because the holder is reused. A row
            // hidden for one item must show again for the next.
            info.setVisibility(View.VISIBLE);
            info_layout.setVisibility(View.VISIBLE);
            duihuan.setText(duihuanText);
            // The checks run in order. If today_ff is null or "0", the quota area is hidden.
            // Otherwise, a null or "0" today_sy sets the sold-out label. Otherwise, a null or "0"
            // today_keqiang sets the already-grabbed label. Otherwise the restored default label
            // stays. For example, today_ff "5" and today_sy "0" give the sold-out label. Only the
            // exact string "0" counts as zero, so "00" does not.
            if(good.today_ff==null||"0".equals(good.today_ff)){
                // INVISIBLE, unlike GONE, keeps the space, so the row height does not change
                // between items.
                info.setVisibility(View.INVISIBLE);
                info_layout.setVisibility(View.INVISIBLE);
                duihuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScoreGoodDetailActivity.Companion.start(good.goods_id);
                    }
                });

            }else if(good.today_sy==null||"0".equals(good.today_sy)){
                duihuan.setText("今日已抢完!");
                duihuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScoreGoodDetailActivity.Companion.start(good.goods_id);
                    }
                });
            }else if(good.today_keqiang==null||"0".equals(good.today_keqiang)){
                duihuan.setText("今日已抢!");
                duihuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScoreGoodDetailActivity.Companion.start(good.goods_id);
                    }
                });
            }else{
                duihuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScoreGoodDetailActivity.Companion.start(good.goods_id);
                    }
                });
            }



        }
    }

}
