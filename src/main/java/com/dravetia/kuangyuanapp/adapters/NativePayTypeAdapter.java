/*
 * Lists payment options as selectable rows and keeps one selected index, selPos, which sets the
 * selected state of each row's check image. Tapping a row moves selPos to that row and redraws
 * every row so the old choice is cleared. It then reports the option's id and title to the
 * listener given through setOnSelectedListener. That listener must be set before the first tap,
 * because the click handler calls it directly.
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
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;

import java.util.ArrayList;
import java.util.List;

public class NativePayTypeAdapter extends RecyclerView.Adapter<NativePayTypeAdapter.PayTypeAdapterHolder> {


    private Context context;
    private OnSelectedListener onSelectedListener;
    /**
     * The constructor replaces this empty list with its argument.
     */
    private List<PostShopTenderBody.PayTypeBean> list = new ArrayList<>();
    /**
     * -1 means no row is selected, and any value outside 0..size-1 likewise leaves every row
     * unselected.
     */
    private int selPos = -1;

    public NativePayTypeAdapter(Context context, List<PostShopTenderBody.PayTypeBean> list, int pos) {
        this.context = context;
        this.list = list;
        this.selPos = pos;
    }

    @NonNull
    @Override
    public PayTypeAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTypeAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_ys, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeAdapterHolder holder, int position) {
        PostShopTenderBody.PayTypeBean payTypeBean = list.get(position);
        holder.tv_pay.setText(payTypeBean.getTitle());

        // Only a title equal to this literal gets the ic_ali icon, and every other title gets
        // ic_wx. equals is called on the title, so a null title throws.
        if (payTypeBean.getTitle().equals("支付宝")) {
            holder.img_pay_type.setImageResource(R.mipmap.ic_ali);
        } else {
            holder.img_pay_type.setImageResource(R.mipmap.ic_wx);
        }

        holder.img_pay_sel.setSelected(selPos == position);

        holder.itemView.setOnClickListener(view -> {
            selPos = position;
            // All rows are redrawn, not just the tapped one, so the previously selected row loses
            // its selected state.
            notifyDataSetChanged();

            onSelectedListener.onSelected(payTypeBean.getId(), payTypeBean.getTitle());
        });
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class PayTypeAdapterHolder extends RecyclerView.ViewHolder {

        ImageView img_pay_type, img_pay_sel;
        TextView tv_pay;

        public PayTypeAdapterHolder(View itemView) {
            super(itemView);

            img_pay_type = (ImageView) itemView.findViewById(R.id.img_pay_type);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
            img_pay_sel = (ImageView) itemView.findViewById(R.id.img_pay_sel);
        }


    }

    public interface OnSelectedListener {
        void onSelected(String id, String title);
    }
}
