/*
 * Shows shop goods as image tiles, each with a current price and a struck-through market price,
 * reading thumb, price and market from each GoodsBean. A tap reports the goods' thumb value and
 * row index to the OnSelectedListener. With no listener set, a tap does nothing.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ImageSmallShopPriceAdapter extends RecyclerView.Adapter<ImageSmallShopPriceAdapter.ImageSmallHolder> {

    /**
     * Kept by reference; a null list passed to the constructor is swapped for an empty one.
     */
    List<GetShopHotStoreBody.ShopsBean.GoodsBean> list;
    OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(String path, int index);
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    private Context context;

    public ImageSmallShopPriceAdapter(List<GetShopHotStoreBody.ShopsBean.GoodsBean> list, Context context) {

        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @Override
    public ImageSmallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_image_price, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageSmallHolder holder, int position) {
        holder.setData(list.get(position));
        // Set again on each bind since holders are reused; the listener uses the position captured
        // here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(list.get(position).getThumb(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ImageSmallHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;
        TextView tv_price;
        TextView tv_old_price;

        public ImageSmallHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            // ORs the strike-through bit into the existing paint flags so the other flags stay. It
            // is done once per holder because the flag stays on the TextView across rebinds.
            tv_old_price.getPaint().setFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void setData(GetShopHotStoreBody.ShopsBean.GoodsBean goodsBean) {
            GlideUtils.loadImageCorner(itemView.getContext(), goodsBean.getThumb(), iv_img);
            // BigDecimal drops trailing zeros without leaving scientific notation in the text. For
            // example, 12.50 becomes 12.5, and 100.00 strips to 1E+2, which toPlainString prints
            // as 100. A value BigDecimal rejects throws NumberFormatException.
            tv_price.setText(new BigDecimal(goodsBean.getPrice()).stripTrailingZeros().toPlainString());
            // An empty market string or the value -1 blanks the old price; otherwise it is shown
            // with a ￥ prefix, so 88.80 becomes ￥88.8. Setting empty text matters because a
            // recycled holder would otherwise keep the previous row's text.
            if (!TextUtils.isEmpty(goodsBean.getMarket()) && !"-1".equals(goodsBean.getMarket())) {
                tv_old_price.setText("￥" + new BigDecimal(goodsBean.getMarket()).stripTrailingZeros().toPlainString());
            } else {
                tv_old_price.setText("");
            }
        }
    }
}
