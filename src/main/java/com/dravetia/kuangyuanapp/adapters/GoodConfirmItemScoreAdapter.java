/*
 * Shows the goods on a points-order confirmation screen, with a quantity stepper per row: minus
 * and plus buttons and a tappable count that opens an input dialog. The chosen quantity is written
 * back to each bean's selectedCount, so it survives rebinds and can be read by whoever holds the
 * list. Every accepted change posts a RefreshCountEvent with the new count on the default
 * EventBus, so a subscriber can react to it. All increases are capped by formatCount, a single
 * stock value shared by every row.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCountEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody;
import com.dravetia.kuangyuanapp.utils.Util;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodConfirmItemScoreAdapter extends RecyclerView.Adapter<GoodConfirmItemScoreAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    private List<GetScoreConfirmOrderBody.GoodsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public GoodConfirmItemScoreAdapter(Context context, List<GetScoreConfirmOrderBody.GoodsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetScoreConfirmOrderBody.GoodsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_score_confirm, parent, false));
    }


    /**
     * Upper bound for any row's quantity. It is read when a button or the dialog is used, not at
     * bind time, so calling setFormatCount later still applies to rows already shown. Left at 0,
     * it makes the plus button and the dialog reject every increase.
     */
    private int formatCount;

    public void setFormatCount(int formatCount) {
        this.formatCount = formatCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        // The click listeners below capture this bean, so each button edits the item bound at this
        // moment.
        GetScoreConfirmOrderBody.GoodsBean goodsBean = list.get(position);

        GlideUtils.loadImageCorner(holder.itemView.getContext(), goodsBean.getThumb(), holder.iv_img);
        holder.tv_name.setText(goodsBean.getTitle());
        holder.tv_format.setText(goodsBean.getFormat());
        holder.tv_price.setText(goodsBean.getGoods_price());
        // The bean's stored count is displayed, so a recycled row shows the value for this item
        // rather than a leftover one.
        holder.tv_num_value.setText("" + goodsBean.getSelectedCount());
        // The minus icon looks active only above 1, which is the floor the minus button enforces.
        holder.img_jf_xiadan_sub.setImageResource(goodsBean.getSelectedCount() > 1 ? R.mipmap.icon_del_shop_sel : R.mipmap.icon_del_shop_def);
        holder.img_jf_xiadan_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button never takes the quantity below 1; at 1 it only shows a toast. The
                // event is posted before the label is updated, and it carries just the count, not
                // which item changed.
                if (goodsBean.getSelectedCount() > 1) {
                    goodsBean.setSelectedCount(goodsBean.getSelectedCount() - 1);
                    EventBus.getDefault().post(new RefreshCountEvent(goodsBean.getSelectedCount()));
                    holder.tv_num_value.setText("" + goodsBean.getSelectedCount());
                    // Going from 2 to 1 switches the minus icon back to its inactive look.
                    if (goodsBean.getSelectedCount() == 1) {
                        holder.img_jf_xiadan_sub.setImageResource(R.mipmap.icon_del_shop_def);
                    }
                } else {
                    ToastUtil.showToast("商品数量为零！");
                }
            }
        });
        holder.img_jf_xiadan_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock check comes first. With formatCount 5, a count of 5 is refused, while
                // a count of 4 becomes 5 and posts an event.
                if (goodsBean.getSelectedCount() >= formatCount) {
                    ToastUtil.showToast("添加的商品数量超过库存！");
                } else {
                    goodsBean.setSelectedCount(goodsBean.getSelectedCount() + 1);
                    holder.tv_num_value.setText("" + goodsBean.getSelectedCount());
                    EventBus.getDefault().post(new RefreshCountEvent(goodsBean.getSelectedCount()));
                    if (goodsBean.getSelectedCount() > 1) {
                        holder.img_jf_xiadan_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                    }
                }
            }
        });
        holder.tv_num_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap of the count, so no dialog state carries over
                // between edits.
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.input_count);
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                EditText et_content = dialog.findViewById(R.id.et_count);
                dialog.findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation order: empty input, then above stock, then zero or negative.
                        // Only a parsed value from 1 to formatCount is stored, and only that case
                        // closes the dialog, so the user can correct a rejected entry in place.
                        if (TextUtils.isEmpty(et_content.getText())) {
                            ToastUtil.showToast("输入为空！");
                        } else {
                            int count = Util.parseAge(et_content.getText().toString());
                            if (count > formatCount) {
                                ToastUtil.showToast("添加的商品数量超过库存！");
                            } else if (count <= 0) {
                                ToastUtil.showToast("商品数量为零!");
                            } else {
                                goodsBean.setSelectedCount(count);
                                EventBus.getDefault().post(new RefreshCountEvent(goodsBean.getSelectedCount()));
                                holder.tv_num_value.setText("" + goodsBean.getSelectedCount());
                                // Switches the minus icon to active for counts above 1.
                                if (goodsBean.getSelectedCount() > 1) {
                                    holder.img_jf_xiadan_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                                }
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        // Replaces the contents in place. The caller's list is cleared as well, since it is held
        // by reference.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        // Ignores its argument and drops every good.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_selected;
        public TextView tv_delete;
        public TextView tv_sub, tv_add;
        public TextView tv_num_value;
        public ImageView iv_img, img_jf_xiadan_sub, img_jf_xiadan_add;
        public TextView tv_name;
        public TextView tv_format;
        public TextView tv_price;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            tv_selected = itemView.findViewById(R.id.tv_selected);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            img_jf_xiadan_sub = itemView.findViewById(R.id.img_jf_xiadan_sub);
            img_jf_xiadan_add = itemView.findViewById(R.id.img_jf_xiadan_add);
            tv_num_value = itemView.findViewById(R.id.tv_num_value);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_format = itemView.findViewById(R.id.tv_format);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
