/*
 * Shows one row per SignBean, with its title and a signed or unsigned icon. updateData replaces
 * the list and redraws; until then the list is empty.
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
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean;

import java.util.ArrayList;
import java.util.List;

public class JiFenSignAdapter extends RecyclerView.Adapter<JiFenSignAdapter.JiFenSignAdapterHolder> {

    /**
     * Never null: it starts empty, and updateData swaps a null argument for a new empty list.
     */
    private List<JiFenShopBeanBean.SignBean> list = new ArrayList<>();
    private Context context;


    public JiFenSignAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<JiFenShopBeanBean.SignBean> jfSignList) {
        if (jfSignList == null) {
            this.list = new ArrayList<>();
        } else {
            // Used by reference, not copied, so later changes to it need another updateData or
            // notify call to show.
            this.list = jfSignList;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public JiFenSignAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JiFenSignAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_jifen_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull JiFenSignAdapterHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * A static holder, so it reaches no adapter state; it needs only the bean passed to setData.
     */
    public static class JiFenSignAdapterHolder extends RecyclerView.ViewHolder {

        TextView tv_jifen_day;
        ImageView img_jifen_sign;

        public JiFenSignAdapterHolder(@NonNull View itemView) {
            super(itemView);
            tv_jifen_day = itemView.findViewById(R.id.tv_jifen_day);
            img_jifen_sign = itemView.findViewById(R.id.img_jifen_sign);
        }

        public void setData(JiFenShopBeanBean.SignBean bean) {

            tv_jifen_day.setText(bean.title);
            // Only is_sign equal to 1 picks the sign icon; 0 or any other value shows the unsign
            // one. Both branches set an image, so a recycled row never keeps the previous row's
            // icon.
            if (bean.is_sign == 1) {
                img_jifen_sign.setImageResource(R.mipmap.icon_jifen_sign_item);
            } else {
                img_jifen_sign.setImageResource(R.mipmap.icon_jifen_unsign_item);
            }

        }
    }
}
