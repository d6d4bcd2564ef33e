/*
 * Shows JfGoodsList entries as rows of thumbnail, title and jifen value. Data arrives through
 * updateData, which swaps in the new list and redraws everything. Tapping a row's ll_jf_dh
 * container opens ScoreGoodDetailActivity for that entry's goods_id through its Kotlin companion
 * start method.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class JiFenDuiHuanListAdapter extends RecyclerView.Adapter<JiFenDuiHuanListAdapter.JiFenTaskHolder> {


    /**
     * Starts empty, so getItemCount is 0 before the first updateData; each update replaces it
     * rather than copying into it.
     */
    private List<JiFenShopBeanBean.JfGoodsList> jfDuiHuanList = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    public JiFenDuiHuanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null clears the rows rather than keeping stale ones. A non-null list is used by reference,
     * so later changes to it show only after another notify.
     */
    public void updateData(List<JiFenShopBeanBean.JfGoodsList> jfGoodsList) {
        if (jfGoodsList == null) {
            this.jfDuiHuanList = new ArrayList<>();
        } else {
            this.jfDuiHuanList = jfGoodsList;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public JiFenTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JiFenTaskHolder(LayoutInflater.from(context).inflate(R.layout.item_jifen_duihuan_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull JiFenTaskHolder holder, int position) {
        // The position is passed along, but setData does not read it.
        holder.setData(position, jfDuiHuanList.get(position));
    }

    @Override
    public int getItemCount() {
        return jfDuiHuanList.size();
    }

    public class JiFenTaskHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_jf_dh;
        TextView tv_jf_duihuan_money, tv_duihuan_name;
        ImageView img_duihuan;


        public JiFenTaskHolder(@NonNull View itemView) {
            super(itemView);
            tv_duihuan_name = itemView.findViewById(R.id.tv_duihuan_name);
            tv_jf_duihuan_money = itemView.findViewById(R.id.tv_jf_duihuan_money);
            img_duihuan = itemView.findViewById(R.id.img_duihuan);
            ll_jf_dh = itemView.findViewById(R.id.ll_jf_dh);
        }

        public void setData(int position, JiFenShopBeanBean.JfGoodsList bean) {

            // The image loads only when the layout has an img_duihuan view; the text views get no
            // such check.
            if (img_duihuan != null) {
                GlideUtils.loadImageCorner(img_duihuan.getContext(), bean.thumb, img_duihuan);
            }

            tv_duihuan_name.setText(bean.title);

            tv_jf_duihuan_money.setText(bean.jifen);

            // The lambda captures this row's bean, so when the holder is recycled the next bind
            // replaces it with the new row's goods_id.
            ll_jf_dh.setOnClickListener(v -> ScoreGoodDetailActivity.Companion.start(bean.goods_id));

        }
    }
}
