/*
 * Shows cart line items in a RecyclerView, one row per SubBean, with a picture, title, format, a
 * price split at its decimal point, a quantity, and decrement, increment, type-in and delete
 * controls. The holder's click handlers keep the running quantity in the row's quantity text and
 * cap it at the item's format_count. Each accepted change is reported to an optional
 * OnFiveCarChangeListener as the new absolute count. Deletion goes only through a confirmation
 * dialog and the listener, so the row stays until the caller removes it, for example with
 * removeItem. Rows come in through addItems or the IRVAdapter methods setNewData, addData, remove
 * and removeAll.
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

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.utils.dialog.KnGoodsCarDelDialog;
import com.dravetia.kuangyuanapp.utils.dialog.KnGoodsCarNumDialog;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class KNFiveBuyCarAdapter extends RecyclerView.Adapter<KNFiveBuyCarAdapter.RecommendAdapterHolder> implements IRVAdapter<GetGoodCarBody.ItemsBean.SubBean> {

    private Context context;

    /**
     * Backing list for the rows. It starts empty and getData returns it as-is, so changes made
     * through that reference skip the notify calls.
     */
    private List<GetGoodCarBody.ItemsBean.SubBean> list = new ArrayList<>();
    /**
     * Optional: every callback site checks for null, so without a listener the row still updates
     * its text and icon but reports nothing.
     */
    OnFiveCarChangeListener mOnFiveCarChangeListener;

    public KNFiveBuyCarAdapter(Context context) {
        this.context = context;
    }

    public void setOnFiveCarChangeListener(OnFiveCarChangeListener mOnFiveCarChangeListener) {
        this.mOnFiveCarChangeListener = mOnFiveCarChangeListener;
    }

    /**
     * onAddGoods receives the new total quantity, not a delta, for decrement, increment and
     * typed-in changes alike; onDeleteGoods receives the position the row had when it was last
     * bound.
     */
    public interface OnFiveCarChangeListener {
        void onAddGoods(String trolleyId, int number);

        void onDeleteGoods(String trolleyId, int position);
    }

    /**
     * Out-of-range positions are ignored. After the removal, rows from position to the end are
     * rebound so the positions captured by their delete handlers match the shorter list; in a list
     * of 5 with position 1 removed, rows 1 to 3 are refreshed.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    public void addItems(List<GetGoodCarBody.ItemsBean.SubBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_kn_five_buy_car, viewGroup, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder movieDbHolder, int i) {
        movieDbHolder.setData(i, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * All rows share a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class RecommendAdapterHolder extends RecyclerView.ViewHolder {

        ImageView img_five_car_item_pic;
        ImageView img_five_car_item_sub;
        ImageView img_kn_car_child_add;
        ImageView img_five_car_item_del;

        TextView tv_five_car_item_name;
        TextView tv_five_car_item_format;
        TextView tv_five_car_item_price;
        TextView tv_five_car_item_num;
        TextView tv_five_car_item_price_small;


        public RecommendAdapterHolder(@NonNull View itemView, Context context) {
            super(itemView);
            img_five_car_item_pic = itemView.findViewById(R.id.img_five_car_item_pic);
            img_five_car_item_sub = itemView.findViewById(R.id.img_five_car_item_sub);
            img_kn_car_child_add = itemView.findViewById(R.id.img_kn_car_child_add);
            img_five_car_item_del = itemView.findViewById(R.id.img_five_car_item_del);
            tv_five_car_item_name = itemView.findViewById(R.id.tv_five_car_item_name);
            tv_five_car_item_price = itemView.findViewById(R.id.tv_five_car_item_price);
            tv_five_car_item_format = itemView.findViewById(R.id.tv_five_car_item_format);
            tv_five_car_item_num = itemView.findViewById(R.id.tv_five_car_item_num);
            tv_five_car_item_price_small = itemView.findViewById(R.id.tv_five_car_item_price_small);

        }

        /**
         * Rebinding resets the quantity text to item.getCount(), because the click handlers below
         * change only the text and never the bean.
         */
        public void setData(int position, GetGoodCarBody.ItemsBean.SubBean item) {
            GlideUtils.loadImageCorner(KNFiveBuyCarAdapter.this.context, item.getThumb(), img_five_car_item_pic);
            tv_five_car_item_name.setText(item.getGoods_title());
            tv_five_car_item_format.setText(item.getFormat());
            // pre_price is dereferenced directly, so it must be non-null. "12.50" splits at index
            // 2 into "12" and ".50", with the fraction keeping its point; "12" has no point, so it
            // shows whole and the fraction text is cleared.
            String price = item.pre_price;
            if (price.contains(".")) {
                int index = price.indexOf(".");
                int end = price.length();

                tv_five_car_item_price.setText(price.substring(0, index));
                tv_five_car_item_price_small.setText(price.substring(index, end));
            } else {
                tv_five_car_item_price.setText(price);
                tv_five_car_item_price_small.setText("");

            }

            tv_five_car_item_num.setText(item.getCount() + "");

            // The decrement icon shows its selected state only while a decrement is allowed, that
            // is above 1.
            if (item.getCount() > 1) {
                img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_sel);
            } else {
                img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_def);
            }
            img_five_car_item_sub.setOnClickListener(view -> {
                // The current quantity is read back from the row's text, which holds it between
                // clicks; that text must be an integer string or parseInt throws.
                int number = Integer.parseInt(tv_five_car_item_num.getText().toString());
                //减
                if (number > 1) {
                    number--;
                    tv_five_car_item_num.setText(number + "");
                } else {
                    // At 1 the handler shows a toast and returns without calling the listener, so
                    // this button never takes the quantity below 1.
                    ToastUtil.showToast("商品数量不能小于0");
                    return;
                }
                // Reaching 1 switches the icon to its default state, matching the rule used at
                // bind time.
                if (number == 1) {
                    img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_def);
                }
                if (mOnFiveCarChangeListener != null) {
                    // The decrement is also reported through onAddGoods with the new total: from
                    // 3, the listener gets 2.
                    mOnFiveCarChangeListener.onAddGoods(item.getTrolley_id(), number);
                }
            });

            img_kn_car_child_add.setOnClickListener(view -> {
                int number = Integer.parseInt(tv_five_car_item_num.getText().toString());
                //加
                number++;
                // The bound is checked after incrementing. With format_count 2 and quantity 2,
                // number becomes 3, exceeds the cap, and the click is rejected with a toast; the
                // text and icon stay unchanged.
                if (number > item.getFormat_count()) {
                    ToastUtil.showToast("商品库存不足");
                    return;
                }
                tv_five_car_item_num.setText(number + "");
                if (number > 1) {
                    img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                } else {
                    img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_def);
                }
                if (mOnFiveCarChangeListener != null) {
                    mOnFiveCarChangeListener.onAddGoods(item.getTrolley_id(), number);
                }
            });

            // Tapping the quantity opens a dialog for typing a value. Only the format_count upper
            // bound is checked on the result, and num must parse as an integer.
            tv_five_car_item_num.setOnClickListener(view -> new KnGoodsCarNumDialog(itemView.getContext(), new KnGoodsCarNumDialog.OnDialogClickListener() {
                @Override
                public void onClick(String num) {
                    if (Integer.parseInt(num) > item.getFormat_count()) {
                        ToastUtil.showToast("商品库存不足");
                        return;
                    }
                    tv_five_car_item_num.setText(num);
                    if (Integer.parseInt(num) > 1) {
                        img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                    } else {
                        img_five_car_item_sub.setImageResource(R.mipmap.icon_del_shop_def);
                    }

                    if (mOnFiveCarChangeListener != null) {
                        mOnFiveCarChangeListener.onAddGoods(item.getTrolley_id(), Integer.parseInt(num));
                    }
                }
            }).show());

            // The position passed on confirm is the one captured at this bind, which is why
            // removeItem refreshes the rows after the removed one.
            img_five_car_item_del.setOnClickListener(view -> new KnGoodsCarDelDialog(itemView.getContext(), () -> {
                if (mOnFiveCarChangeListener != null) {
                    mOnFiveCarChangeListener.onDeleteGoods(item.getTrolley_id(), position);
                }
            }).show());
        }
    }

    @Override
    public void setNewData(List<GetGoodCarBody.ItemsBean.SubBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetGoodCarBody.ItemsBean.SubBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Ignores its argument and clears every row.
     */
    @Override
    public void removeAll(List<GetGoodCarBody.ItemsBean.SubBean> data) {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to data, compared with equals.
     */
    @Override
    public void remove(GetGoodCarBody.ItemsBean.SubBean data) {
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List<GetGoodCarBody.ItemsBean.SubBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
