/*
 * Shows shopping-cart line items as rows and lets the user change each item's quantity, select it,
 * or delete it. Each row is bound in one of three states, chosen from `shangjia`, the item count
 * and `disabled`, and the manager-delete flag swaps the quantity controls for a delete icon.
 * Quantity changes go through `updateNumber`, which asks the server first and only then writes the
 * new count and prices into the item and posts `UpdateNumberEvent`. Selection toggles post
 * `GoodCarSelectedEvent`. Deletion goes through `showWarning`'s confirm dialog, a server call,
 * removal from the list, the optional `removeListener` and `UpdateNumberEvent`. The list passed to
 * the constructor is kept by reference, so every mutation here also changes the caller's list.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.google.gson.Gson;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.GoodCarSelectedEvent;
import com.dravetia.kuangyuanapp.event.UpdateNumberEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.PostCarGoodNumBean;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.PostCarGoodNumBody;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.Util;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.rx.CSubscriber;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements `IRVAdapter`, so the hosting list can replace, append, clear or read the backing data
 * through the methods near the end of the class.
 */
public class GoodCarItemAdapter extends RecyclerView.Adapter<GoodCarItemAdapter.RecommendAdapterHolder> implements IRVAdapter {
    /**
     * Backing items, one per row. Click handlers re-read `list.get(position)` when clicked, so
     * they see counts that `updateNumber` changed after the row was bound.
     */
    private List<GetGoodCarBody.ItemsBean.SubBean> list;
    private Context context;
    /**
     * Set once at construction. When true, unavailable rows stay selectable and the delete icon
     * replaces the quantity controls. When false, unavailable rows are forced to unselected.
     */
    private boolean mIsManagerDel;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public GoodCarItemAdapter(Context context, List<GetGoodCarBody.ItemsBean.SubBean> list, String baseUrl, boolean mIsManagerDel) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.mIsManagerDel = mIsManagerDel;
    }


    /**
     * Appends to the same list object the caller supplied and then rebinds every row rather than
     * only the inserted range.
     */
    public void addItems(List<GetGoodCarBody.ItemsBean.SubBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_good_car_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        // The font is loaded from the current activity's assets on every bind and applied to the
        // price text only.
        Typeface typeface = Typeface.createFromAsset(ActivityManager.getActivityManager().currentActivity().getAssets(), "fonts/DINPro-Bold.otf");//根据路径得到Typeface
        holder.tv_price.setTypeface(typeface);
        // First state: `shangjia` other than 1 means the item is off sale. It is checked before
        // stock, so an item that has stock but is off sale still gets the off-sale label and
        // disabled controls.
        if (list.get(position).shangjia != 1) {
            holder.hide_layout.setVisibility(View.VISIBLE);
            holder.iv_sub.setEnabled(false);
            holder.iv_add.setEnabled(false);
            holder.tv_num_value.setEnabled(false);
            holder.ll_layout.setEnabled(false);
            holder.tv_hide.setVisibility(View.VISIBLE);
            holder.tv_hide.setText("已下架");
            // In manager-delete mode the checkbox stays usable so the row can be picked for
            // deletion. The click still refuses items whose count is 0 or less.
            if(mIsManagerDel){
                holder.tv_selected.setEnabled(true);
                holder.tv_selected.setSelected(list.get(position).isSelected());
                holder.tv_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(list.get(position).getCount()<=0){
                            ToastUtil.showToast("商品数量为0，不可选中！");
                            return;
                        }
                        list.get(position).setSelected(!list.get(position).isSelected());
                        holder.tv_selected.setSelected(list.get(position).isSelected());
                        Log.d("GoodCarItemAdapter","isselect"+list.get(position).isSelected());
                        // The event carries no data, so subscribers have to read the selection
                        // back from the items' `isSelected` flags.
                        EventBus.getDefault().post(new GoodCarSelectedEvent());

                    }
                });
            }else {
                // Outside manager mode the item's own flag is cleared as well as the view.
                // Anything that sums selected items therefore skips this row.
                holder.tv_selected.setEnabled(false);
                holder.tv_selected.setSelected(false);
                list.get(position).setSelected(false);
            }
            // In this off-sale branch the overlay passes `true` to the detail screen, whereas the
            // sold-out branch passes the goods id.
            holder.hide_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入详情页
                    GoodDetailActivity.Companion.start(true);
                }
            });
            // Grey icons and grey price text mark the row inactive. Holders are recycled, so every
            // branch sets icons and colours explicitly; otherwise a previous row's orange styling
            // would remain.
            holder.iv_add.setImageResource(R.mipmap.icon_add_shop_def);
            holder.iv_sub.setImageResource(R.mipmap.icon_del_shop_def);
            holder.tv_estimated_price.setTextColor(context.getResources().getColor(R.color.color_good_car_gery));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.color_good_car_gery));
            holder.tv_price_title.setTextColor(context.getResources().getColor(R.color.color_good_car_gery));

        } else {
            // Second state: the item is on sale but its count is 0 or less, or `disabled` equals
            // 1. For example, `shangjia=1` with `count=0` shows the sold-out label.
            if (list.get(position).getCount() <= 0 || list.get(position).disabled == 1) {
                //库存数量为0或不可用 已售馨
                holder.hide_layout.setVisibility(View.VISIBLE);
                holder.iv_add.setEnabled(false);
                holder.iv_sub.setEnabled(false);
                holder.tv_num_value.setEnabled(false);
                holder.ll_layout.setEnabled(false);
                holder.tv_hide.setVisibility(View.VISIBLE);
                holder.tv_hide.setText("已售馨");
                if (mIsManagerDel) {
                    holder.tv_selected.setEnabled(true);
                    holder.tv_selected.setEnabled(true);
                    holder.tv_selected.setSelected(list.get(position).isSelected());
                    holder.tv_selected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(list.get(position).getCount()<=0){
                                ToastUtil.showToast("商品数量为0，不可选中！");
                                return;
                            }
                            list.get(position).setSelected(!list.get(position).isSelected());
                            holder.tv_selected.setSelected(list.get(position).isSelected());
                            Log.d("GoodCarItemAdapter", "isselect" + list.get(position).isSelected());
                            EventBus.getDefault().post(new GoodCarSelectedEvent());
                        }
                    });
                } else{
                    holder.tv_selected.setEnabled(false);
                    holder.tv_selected.setSelected(false);
                    list.get(position).setSelected(false);
                }
                holder.hide_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入详情页
                        GoodDetailActivity.Companion.start(list.get(position).getGoods_id());
                    }
                });
                holder.iv_add.setImageResource(R.mipmap.icon_add_shop_def);
                holder.iv_sub.setImageResource(R.mipmap.icon_del_shop_def);
                holder.tv_estimated_price.setTextColor(context.getResources().getColor(R.color.color_good_car_gery));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.color_good_car_gery));
                holder.tv_price_title.setTextColor(context.getResources().getColor(R.color.color_good_car_gery));
            } else {
                // Third state: the row is fully usable. Visibility and enabled flags are reset
                // here because a recycled holder may still carry an unavailable row's settings.
                holder.tv_hide.setVisibility(View.GONE);
                holder.hide_layout.setVisibility(View.GONE);
                holder.tv_selected.setEnabled(true);

                holder.iv_sub.setEnabled(true);
                holder.iv_add.setEnabled(true);
                holder.tv_num_value.setEnabled(true);
                holder.ll_layout.setEnabled(true);
                holder.iv_add.setImageResource(R.mipmap.icon_add_shop_sel);
                holder.iv_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                holder.tv_estimated_price.setTextColor(context.getResources().getColor(R.color.primary_orange));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.primary_orange));
                holder.tv_price_title.setTextColor(context.getResources().getColor(R.color.primary_orange));
                //库存不为0 可以选中
                if (list.get(position).getCount() == 1) {
                    // At a count of 1 the minus icon turns grey, because the minus button never
                    // lowers the count below 1.
                    holder.iv_sub.setImageResource(R.mipmap.icon_del_shop_def);
                }
                // `format_count` acts as the ceiling. With count 5 and `format_count` 5 the plus
                // icon turns grey and a click only shows the over-stock toast.
                if (list.get(position).getCount() >= list.get(position).getFormat_count()) {
                    holder.iv_add.setImageResource(R.mipmap.icon_add_shop_def);
                }
                holder.tv_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(list.get(position).getCount()<=0){
                            ToastUtil.showToast("商品数量为0，不可选中！");
                            return;
                        }
                        list.get(position).setSelected(!list.get(position).isSelected());
                        holder.tv_selected.setSelected(list.get(position).isSelected());
                        EventBus.getDefault().post(new GoodCarSelectedEvent());
                    }
                });
                holder.iv_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count only goes down while it is above 1. For example, 3 requests 2,
                        // while 1 shows a toast and sends nothing. Removing the item entirely
                        // needs the delete controls.
                        if (list.get(position).getCount() > 1) {
                            updateNumber(list.get(position), list.get(position).getCount() - 1, list.get(position).getTrolley_id(), position);
                        }
                        else
                        {
                            ToastUtil.showToast("商品数量为零！");
                        }
                    }
                });
                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.get(position).getCount() >= list.get(position).getFormat_count()) {
                            ToastUtil.showToast("添加的商品数量超过库存！");
                        } else {
                            //可以增加
                            updateNumber(list.get(position), list.get(position).getCount() + 1, list.get(position).getTrolley_id(), position);
                        }
                    }
                });
                holder.tv_num_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh dialog is built on each tap. Its layout supplies `et_count` for
                        // input plus close and confirm buttons.
                        final Dialog dialog = new Dialog(context);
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
                                if (TextUtils.isEmpty(et_content.getText())) {
                                    ToastUtil.showToast("输入为空！");
                                    return;
                                }
                                // The parsed number must lie between 1 and `format_count` to be
                                // sent. With `format_count` 10, "12" is rejected as over stock,
                                // "0" is rejected as zero, and "3" requests a count of 3.
                                int num = Util.parseAge(et_content.getText().toString());
                                if (num > list.get(position).getFormat_count()) {
                                    ToastUtil.showToast("添加的商品数量超过库存！");
                                    return;
                                } else if(num <= 0){
                                    ToastUtil.showToast("商品数量为零!");
                                    return;
                                }
                                updateNumber(list.get(position), num, list.get(position).getTrolley_id(), position);
                                // The dialog closes as soon as a valid number is sent; the server
                                // reply arrives later through `updateNumber`'s observer.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


                    }
                });

                // Tapping the row body opens the goods detail for this item's goods id.
                holder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        GoodDetailActivity.Companion.start(list.get(position).getGoods_id());
                    }
                });
                // The checkbox view mirrors the item's stored flag, so a recycled holder shows
                // this row's selection rather than the previous row's.
                holder.tv_selected.setSelected(list.get(position).isSelected());
            }
        }


        // Manager-delete mode hides the add/subtract block and shows the delete icon; normal mode
        // does the reverse.
        if(mIsManagerDel){
            holder.ll_add_goods.setVisibility(View.GONE);
            holder.img_del.setVisibility(View.VISIBLE);
        }else {
            holder.ll_add_goods.setVisibility(View.VISIBLE);
            holder.img_del.setVisibility(View.GONE);

        }
        holder.tv_name.setText(list.get(position).getGoods_title());
        holder.tv_format.setText(list.get(position).getFormat());
        holder.tv_price.setText(list.get(position).getPrice());
        // The number is read from the item at bind time. `updateNumber`'s success path changes the
        // item and posts an event but does not call `notifyDataSetChanged` itself, so this text
        // shows a new count on the next rebind.
        holder.tv_num_value.setText(list.get(position).getCount() + "");
        GetGoodCarBody.ItemsBean.SubBean bean = list.get(position);
        // When the first-item price offer applies, the estimate and the offer message are shown.
        // With a count of 1 the row price shows `first_price`; with 2 or more it keeps
        // `getPrice()`.
        if (bean.is_show_first_price) {
            holder.ll_msg.setVisibility(View.VISIBLE);
            holder.tv_estimated_price.setVisibility(View.VISIBLE);
            holder.tv_estimated_price.setText("预估到手价 " + bean.pre_price);
            holder.tv_msg.setText("前1件 ¥" + bean.first_price + "/件,超出以原价结算");
            if (list.get(position).getCount() == 1) {
                holder.tv_price.setText(bean.first_price);
            }
        } else {
            holder.ll_msg.setVisibility(View.GONE);
            holder.tv_estimated_price.setVisibility(View.GONE);
        }
        GlideUtils.loadImageCorner(holder.itemView.getContext(), list.get(position).getThumb(), holder.iv_img);
        // Both delete controls open the same confirmation. `tv_delete` is wired in every state,
        // while `img_del` is visible only in manager-delete mode.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWarning(position);
            }
        });
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWarning(position);
            }
        });
    }

    /**
     * Builds a confirm dialog. Only the positive button contacts the server, sending the row's
     * trolley id. Cancel just dismisses, with no local change.
     */
    private void showWarning(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确定要删除该商品吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                PostCarGoodNumBean bean = new PostCarGoodNumBean();
                bean.setId(list.get(position).getTrolley_id());
                Http.getService().postDeleteTrolley(bean)
                        .compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<Object>() {
                            @Override
                            public void onSuccess(Object body) {
                                ToastUtil.showToast("删除成功！");
                                // Removes by the index captured when the row was bound. The full
                                // `notifyDataSetChanged` rebinds every row, so each click handler
                                // captures its new position.
                                list.remove(position);
                                notifyDataSetChanged();
                                // The listener is optional and is called only after the local list
                                // has changed.
                                if (removeListener != null) {
                                    removeListener.onRemove();
                                }
                                EventBus.getDefault().post(new UpdateNumberEvent());
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Optional callback, null until `setRemoveListener` is called, that is told after each
     * successful server delete.
     */
    IRemoveListener removeListener;

    public IRemoveListener getRemoveListener() {
        return removeListener;
    }

    public void setRemoveListener(IRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface IRemoveListener {
        void onRemove();
    }

    /**
     * Sends the trolley id and target count to the server. The passed item is changed only in the
     * success path, so a failed request leaves the displayed count as it was, except in the
     * stock-shortage case below.
     */
    private void updateNumber(final GetGoodCarBody.ItemsBean.SubBean body, final int count, final String trolleyId, final int position) {
        PostCarGoodNumBean bean = new PostCarGoodNumBean();
        bean.setId(trolleyId);
        bean.setNum(count);
        Http.getService().postCarGoodNum(bean)
                .compose(Http.applyApp())
                .subscribe(new CSubscriber<Object>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        // Only an error whose message equals the stock-shortage text changes local
                        // state: the item at `position` takes the requested count and all rows
                        // rebind. Any other error changes nothing and posts no event.
                        if (throwable.msg.equals("商品库存不足")) {
                            list.get(position).setCount(count);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(Object body2) {
                        Gson gson = new Gson();
                        // The untyped response is serialised back to JSON and parsed as
                        // `PostCarGoodNumBody`, which turns whatever object the observer delivers
                        // into typed fields.
                        PostCarGoodNumBody response = gson.fromJson(gson.toJson(body2), PostCarGoodNumBody.class);
                        // Prices are replaced only while the offer applies. A new count of 1 uses
                        // `first_price` and any other count uses the regular `price`, matching the
                        // bind-time rule.
                        if (response.is_show_first_price) {
                            body.first_price = response.first_price;
                            body.pre_price = response.pre_price;
                            if (count == 1) {
                                body.setPrice(response.first_price);
                            } else {
                                body.setPrice(response.price);
                            }
                        }
                        // The count is written in every success case, after any price change, and
                        // then the event lets listeners recompute totals.
                        body.setCount(count);
                        EventBus.getDefault().post(new UpdateNumberEvent());
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List datas) {
        // Clears and refills the same list instance, so the caller and anyone holding `getData()`
        // see the new contents.
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List datas) {
        // The argument is ignored; every item is cleared.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object data) {
        // Removes by equality with the given object, not by index; if nothing matches, the list is
        // unchanged but rows still rebind.
        list.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live backing list rather than a copy.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Looks up each child view once per inflated row. `onBindViewHolder` then resets every
     * listener, state and colour on each bind, because these holders are reused across items.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img, img_del;
        public TextView tv_name, tv_format, tv_price, tv_price_title, tv_hide, tv_estimated_price, tv_msg, tv_selected;
        public LinearLayout hide_layout;
        public LinearLayout ll_add_goods;
        public TextView tv_delete, tv_num_value;
        public ImageView iv_sub, iv_add;
        public ConstraintLayout ll_layout;
        public LinearLayout ll_msg;

        public RecommendAdapterHolder(View view) {
            super(view);
            ll_layout = view.findViewById(R.id.ll_layout);
            ll_add_goods = view.findViewById(R.id.ll_add_goods);
            tv_selected = view.findViewById(R.id.tv_selected);
            tv_delete = view.findViewById(R.id.tv_delete);
            tv_num_value = view.findViewById(R.id.tv_num_value);
            iv_img = view.findViewById(R.id.iv_img);
            img_del = view.findViewById(R.id.img_del);
            tv_name = view.findViewById(R.id.tv_name);
            tv_format = view.findViewById(R.id.tv_format);
            tv_price = view.findViewById(R.id.tv_price);
            tv_price_title = view.findViewById(R.id.tv_price_title);
            hide_layout = view.findViewById(R.id.hide_layout);
            tv_hide = view.findViewById(R.id.tv_hide);
            iv_sub = view.findViewById(R.id.iv_sub);
            iv_add = view.findViewById(R.id.iv_add);
            tv_estimated_price = view.findViewById(R.id.tv_estimated_price);
            ll_msg = view.findViewById(R.id.ll_msg);
            tv_msg = view.findViewById(R.id.tv_msg);
        }
    }
}
