/*
 * Binds the child rows of a shopping-cart list. Each row shows one cart entry's picture, title,
 * spec, split price, count, a "省" discount label and a selection box, and shows an overlay over
 * its editing controls when the goods are off shelf or sold out. The adapter does not apply count
 * changes or deletions itself: the buttons report a trolley id with a requested number or position
 * to OnChildChangeListener, and the caller pushes results back through updateGoodsNumByTrolleyId,
 * setSelectedGoodsList or setManageMode followed by a payload refresh. Partial refreshes use four
 * string payloads, each touching one widget group, while a full bind goes through
 * RecommendAdapterHolder.setData. The adapter-level field mGoodCarBody is shared by all holders,
 * rewritten on each full bind and manage-mode refresh, and read by the holder's helper methods.
 */
package com.dravetia.kuangyuanapp.ui.kn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.dialog.KnGoodsCarDelDialog;
import com.dravetia.kuangyuanapp.utils.dialog.KnGoodsCarNumDialog;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the RecyclerView adapter and, through getAdapter, as the list library's IRVAdapter,
 * so both paths read and write the same backing list.
 */
public class KnGoodsCarChildAdapter extends RecyclerView.Adapter<KnGoodsCarChildAdapter.RecommendAdapterHolder> implements IRVAdapter<KnGoodCarBody.ItemsBean.SubBean> {
    private Context context;
    /**
     * After construction this is the caller's own list reference, so setNewData, addData and the
     * remove methods change that caller list in place, while updateData replaces the reference.
     */
    private List<KnGoodCarBody.ItemsBean.SubBean> goodCarChildList = new ArrayList<>();
    OnChildChangeListener mChildChangeListener;
    private boolean isManage = false; // 管理状态标记
    /**
     * Row most recently set by setData or by a MANAGE_MODE_CHANGE refresh; it lives on the
     * adapter, not the holder, so updateManageModeUI and setEnabledStatus act on whichever row set
     * it last.
     */
    private KnGoodCarBody.ItemsBean.SubBean mGoodCarBody;

    /**
     * Price entries from the last trolley price result; a row shows the "省" label only when an
     * entry with its trolley id has a non-empty average discount rate.
     */
    private List<GetTrolleyPriceBody.SelGoodsBean> mSelectedGoodsList = new ArrayList<>();
    /**
     * Only stores the flag; rows change once the caller sends a MANAGE_MODE_CHANGE payload refresh
     * or a full rebind.
     */
    public void setManageMode(boolean manage) {
        isManage = manage;
    }

    /**
     * 获取当前列表数据
     */
    public List<KnGoodCarBody.ItemsBean.SubBean> getList() {
        // Returns the live backing list rather than a copy, so changes the caller makes to it
        // appear on the next bind.
        return goodCarChildList;
    }

    /**
     * 定义回调接口
     */
    public interface OnChildChangeListener {
        // 子商品选中状态变化时回调
        void onChildSelectChanged(List<KnGoodCarBody.ItemsBean.SubBean> goodChildList);

        // 商品数量变化时回调
        void onGoodsNumAdd(String trolley_id, int currentNum);

        // 单个商品删除时回调
        void onDeleteTrolley(String trolley_id, int position);
    }

    /**
     * Keeps the passed list itself rather than copying it, so the caller and the adapter share one
     * list.
     */
    public KnGoodsCarChildAdapter(Context context, List<KnGoodCarBody.ItemsBean.SubBean> goodCarChildList, OnChildChangeListener childChangeListener) {
        this.context = context;
        this.goodCarChildList = goodCarChildList;
        this.mChildChangeListener = childChangeListener;
    }

    @Override
    public KnGoodsCarChildAdapter.RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_kn_goods_car_child, parent, false);
        return new RecommendAdapterHolder(itemView);
    }

    @Override
    public void setNewData(List<KnGoodCarBody.ItemsBean.SubBean> list) {
        // The argument must be a different list object: clear runs first, so passing the adapter's
        // own list would leave it empty.
        goodCarChildList.clear();
        goodCarChildList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<KnGoodCarBody.ItemsBean.SubBean> list) {
        goodCarChildList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<KnGoodCarBody.ItemsBean.SubBean> list) {
        // Empties the backing list entirely without reading the argument.
        goodCarChildList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(KnGoodCarBody.ItemsBean.SubBean subBean) {
        // List.remove drops the first entry equal to subBean, then every row is rebound.
        goodCarChildList.remove(subBean);
        notifyDataSetChanged();
    }

    @Override
    public List<KnGoodCarBody.ItemsBean.SubBean> getData() {
        return goodCarChildList;
    }

    @Override
    public int getItemCount() {
        return goodCarChildList.size();
    }

    public void updateData(List<KnGoodCarBody.ItemsBean.SubBean> newData) {
        this.goodCarChildList = newData;
        // Swaps in the caller's list and rebinds every row, so the item count matches the new
        // list.
        notifyDataSetChanged();
    }

    /**
     * 设置已选商品的价格信息，用于“省”标识的局部刷新
     */
    public void setSelectedGoodsList(List<GetTrolleyPriceBody.SelGoodsBean> updateGoods) {
        // Does not refresh anything. The caller must follow with a TAO_VIEW_UPDATE payload. A full
        // bind also sets the "省" label from this list.
        this.mSelectedGoodsList = updateGoods;
    }

    /**
     * 局部刷新所有商品的选中状态
     */
    public void notifySelectionChanged() {
        // Rebinds only the selection box of every row from each item's isSelected flag;
        // availability and the other widgets are not recomputed.
        notifyItemRangeChanged(0, getItemCount(), "SELECTION_CHANGE");
    }

    /**
     * 局部刷新：根据trolleyId精准更新指定商品的数量
     */
    public boolean updateGoodsNumByTrolleyId(String trolleyId, int newNum) {
        // Scans in list order and updates only the first row with this trolley id; trolleyId must
        // be non-null because equals is called on it. Example: rows [A, B], a call with B's id and
        // 3 sets B's count to 3 and refreshes index 1 only.
        for (int i = 0; i < goodCarChildList.size(); i++) {
            KnGoodCarBody.ItemsBean.SubBean item = goodCarChildList.get(i);
            if (trolleyId.equals(item.getTrolley_id())) {
                item.setCount(newNum); // 更新数据源
                notifyItemChanged(i, "NUM_UPDATE"); // 带tag的局部刷新
                return true;
            }
        }
        // No row matched, so the data is unchanged and no refresh is sent.
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull KnGoodsCarChildAdapter.RecommendAdapterHolder holder, int position) {
        holder.setData(goodCarChildList.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder and so to setData.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Several tags can arrive merged into one bind; each is applied in turn, and an
            // unrecognised tag changes nothing.
            for (Object payload : payloads) {
                if ("SELECTION_CHANGE".equals(payload)) {
                    // 局部刷新选中状态
                    KnGoodCarBody.ItemsBean.SubBean item = goodCarChildList.get(position);
                    holder.img_kn_car_child_sel.setSelected(item.isSelected());
                } else if ("NUM_UPDATE".equals(payload)) {
                    // 局部刷新数量
                    KnGoodCarBody.ItemsBean.SubBean item = goodCarChildList.get(position);
                    holder.tv_kn_car_child_num.setText("" + item.getCount() );
                    // Same rule as setEnabledStatus: the minus icon is the active one only above a
                    // count of 1, e.g. 2 shows icon_del_shop_sel and 1 shows icon_del_shop_def.
                    if (item.getCount() > 1) {
                        holder.img_kn_car_child_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                    } else {
                        holder.img_kn_car_child_sub.setImageResource(R.mipmap.icon_del_shop_def);
                    }
                } else if ("MANAGE_MODE_CHANGE".equals(payload)) {
                    // 管理状态变化刷新
                    mGoodCarBody = goodCarChildList.get(position);
                    holder.updateManageModeUI();
                } else if("TAO_VIEW_UPDATE".equals(payload) && mSelectedGoodsList != null) {
                    // 局部刷新“省”标识
                    KnGoodCarBody.ItemsBean.SubBean item = goodCarChildList.get(position);
                    // Hidden first, then shown only if the first entry with this row's trolley id
                    // has a non-empty average discount rate; when mSelectedGoodsList is null this
                    // tag is skipped and the label keeps its state.
                    holder.tv_kn_car_child_tao.setVisibility(View.GONE);
                    // 直接遍历刷新参数
                    for (GetTrolleyPriceBody.SelGoodsBean child : mSelectedGoodsList) {
                        if (child != null && child.getTrolley_id() != null && child.getTrolley_id().equals(item.getTrolley_id())) {
                            if (child.getAvg_discount_rate() != null && !child.getAvg_discount_rate().isEmpty()) {
                                holder.tv_kn_car_child_tao.setVisibility(View.VISIBLE);
                            }
                            // Stops at the first matching trolley id even when its rate is empty,
                            // so later entries with the same id are never checked.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Looks up all row views once per inflated row; each setData call then rebinds them and
     * replaces every click listener for the new item.
     */
    public class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView img_kn_car_child_pic;//商品图片
        public TextView tv_kn_car_child_name;//商品名字
        public TextView tv_kn_car_child_num;//商品数量
        public TextView tv_kn_car_child_format;//商品规格
        public TextView tv_kn_car_child_price;//商品价格
        public TextView tv_kn_car_child_price_small;//商品小数点后的价格
        public ImageView img_kn_car_child_del;//删除
        public TextView tv_kn_car_child_del;//删除
        public TextView tv_kn_child_hide;//下架/售罄提示
        public ImageView img_kn_car_child_sub;//减少
        public ImageView img_kn_car_child_sel;//选择
        public ImageView img_kn_car_child_add;//加
        public TextView tv_kn_car_child_tao;//“省”标识
        public LinearLayout ll_kn_car_add_goods;
        public ConstraintLayout cl_kn_car_child_layout;
        public View hide_layout;
        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            img_kn_car_child_pic = itemView.findViewById(R.id.img_kn_car_child_pic);
            img_kn_car_child_sub = itemView.findViewById(R.id.img_kn_car_child_sub);
            img_kn_car_child_add = itemView.findViewById(R.id.img_kn_car_child_add);
            img_kn_car_child_del = itemView.findViewById(R.id.img_kn_car_child_del);
            img_kn_car_child_sel = itemView.findViewById(R.id.img_kn_car_child_sel);
            tv_kn_car_child_name = itemView.findViewById(R.id.tv_kn_car_child_name);
            tv_kn_car_child_num = itemView.findViewById(R.id.tv_kn_car_child_num);
            tv_kn_car_child_del = itemView.findViewById(R.id.tv_kn_car_child_del);
            tv_kn_car_child_format = itemView.findViewById(R.id.tv_kn_car_child_format);
            tv_kn_car_child_price = itemView.findViewById(R.id.tv_kn_car_child_price);
            tv_kn_car_child_price_small = itemView.findViewById(R.id.tv_kn_car_child_price_small);
            tv_kn_child_hide = itemView.findViewById(R.id.tv_kn_child_hide);
            tv_kn_car_child_tao = itemView.findViewById(R.id.tv_kn_car_child_tao);
            ll_kn_car_add_goods = itemView.findViewById(R.id.ll_kn_car_add_goods);
            cl_kn_car_child_layout = itemView.findViewById(R.id.cl_kn_car_child_layout);
            hide_layout = itemView.findViewById(R.id.hide_layout);
        }

        public void setData(KnGoodCarBody.ItemsBean.SubBean goodCarBody, int position) {
            // Published before setEnabledStatus and updateManageModeUI run, since both read the
            // row from this field.
            mGoodCarBody = goodCarBody;
            GlideUtils.loadImageCorner(itemView.getContext(), goodCarBody.getThumb(), img_kn_car_child_pic);
            tv_kn_car_child_name.setText(goodCarBody.getGoods_title());
            tv_kn_car_child_format.setText(goodCarBody.getFormat());
            String curPrice = goodCarBody.getPrice();
            // Splits the price at its first dot into integer and fractional text, e.g. "12.50"
            // gives index 2, "12" and ".50", while "12" gives "12" and an empty small part;
            // getPrice must not be null here.
            if(curPrice.contains(".")){
                int index = curPrice.indexOf(".");
                int length = curPrice.length();
                tv_kn_car_child_price.setText(curPrice.substring(0,index));
                tv_kn_car_child_price_small.setText(curPrice.substring(index,length));
            }else{
                tv_kn_car_child_price.setText(curPrice);
                tv_kn_car_child_price_small.setText("");
            }

            // The plus and minus buttons parse this displayed text as their starting count, so it
            // must stay a plain integer.
            tv_kn_car_child_num.setText(""+goodCarBody.getCount());

            // “省”标识按当前已选商品列表设置
            tv_kn_car_child_tao.setVisibility(View.GONE);
            if (mSelectedGoodsList != null) {
                for (GetTrolleyPriceBody.SelGoodsBean child : mSelectedGoodsList) {
                    if (child != null && child.getTrolley_id() != null && child.getTrolley_id().equals(goodCarBody.getTrolley_id())) {
                        if (child.getAvg_discount_rate() != null && !child.getAvg_discount_rate().isEmpty()) {
                            tv_kn_car_child_tao.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }

            // 可选条件：已上架 + 数量大于0 + 未禁用
            boolean isAvailable = goodCarBody.shangjia == 1
                    && goodCarBody.getCount() > 0
                    && goodCarBody.disabled != 1;
            // Outside manage mode an unavailable row is unselected in the model as well as on
            // screen; in manage mode the stored selection is kept whatever the availability.
            if (!isManage && !isAvailable) {
                // 异常状态：禁用+强制取消选中+同步数据模型
                img_kn_car_child_sel.setEnabled(false);
                img_kn_car_child_sel.setSelected(false);
                goodCarBody.setSelected(false); // 同步数据模型
            } else {
                // 正常状态：启用+同步原有选中状态（保留用户选择）
                img_kn_car_child_sel.setEnabled(true);
                img_kn_car_child_sel.setSelected(goodCarBody.isSelected());
            }

            //商品是否存在
            if(goodCarBody.shangjia !=1){
                //商品下架
                hide_layout.setVisibility(View.VISIBLE);
                tv_kn_child_hide.setVisibility(View.VISIBLE);
                tv_kn_child_hide.setText("已下架");
                // This disables the selection box too; in manage mode the updateManageModeUI call
                // at the end of setData re-enables it, so that call must stay last.
                setEnabledStatus(false);
            }else if(goodCarBody.getCount()<=0 || goodCarBody.disabled ==1){//售罄
                // Reached only when shangjia is 1, so off shelf wins over sold out: a row with
                // shangjia 0 and count 0 shows 已下架.
                hide_layout.setVisibility(View.VISIBLE);
                tv_kn_child_hide.setVisibility(View.VISIBLE);
                tv_kn_child_hide.setText("已售罄");
                setEnabledStatus(false);
            }else {//正常
                hide_layout.setVisibility(View.GONE);
                tv_kn_child_hide.setVisibility(View.GONE);
                setEnabledStatus(true);
            }

            //点击选择商品
            img_kn_car_child_sel.setOnClickListener(v -> {
                // Flips from the model's flag, not the view's, then copies the view state back, so
                // model and box agree after the click.
                img_kn_car_child_sel.setSelected(!goodCarBody.isSelected());
                goodCarBody.setSelected(img_kn_car_child_sel.isSelected());

                // 触发变化回调
                if (mChildChangeListener != null) {
                    // Passes the whole child list, not just this item.
                    mChildChangeListener.onChildSelectChanged(goodCarChildList);
                }
            });

            //点击减少数量
            img_kn_car_child_sub.setOnClickListener(v -> {
                // 数量不能减到1以下
                int num =  Integer.parseInt(tv_kn_car_child_num.getText().toString());
                // The count comes from the displayed text rather than the model; at 1 or below the
                // request is refused, so the smallest count sent is 1. Example: a row showing 3
                // sends 2.
                if (num <= 1) {
                    ToastUtil.showToast("商品数量不能小于0");
                    return;
                }
                int newNum = num - 1;
                // 仅通过回调通知外部更新，不本地修改数量（遵循数据驱动）
                if (mChildChangeListener != null) {
                    // Nothing changes on screen here; the row shows a new count once the caller
                    // calls updateGoodsNumByTrolleyId, which triggers the NUM_UPDATE refresh.
                    mChildChangeListener.onGoodsNumAdd(goodCarBody.getTrolley_id(), newNum);
                }
            });

            img_kn_car_child_add.setOnClickListener(v -> {
                int newNum = Integer.parseInt(tv_kn_car_child_num.getText().toString()) + 1;
                // Checks against getFormat_count: with a value of 5 and 5 shown, newNum is 6 and
                // the request is dropped with a toast.
                if (newNum > goodCarBody.getFormat_count()) {//本地库存不足
                    ToastUtil.showToast("商品库存不足");
                    return;
                }
                if (mChildChangeListener != null) {
                    mChildChangeListener.onGoodsNumAdd(goodCarBody.getTrolley_id(), newNum);
                }
            });

            tv_kn_car_child_num.setOnClickListener(v -> {
                KnGoodsCarNumDialog knGoodsCarNumDialog = new KnGoodsCarNumDialog(itemView.getContext(), new KnGoodsCarNumDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(String num_steam) {
                        // 通知父列表数字变化
                        if (mChildChangeListener != null) {
                            // The dialog's text is parsed here with no stock or minimum check,
                            // unlike the plus and minus buttons.
                            mChildChangeListener.onGoodsNumAdd(goodCarBody.getTrolley_id(), Integer.parseInt(num_steam));
                        }
                    }
                });
                knGoodsCarNumDialog.show();
            });

            img_kn_car_child_del.setOnClickListener(v -> {
                KnGoodsCarDelDialog knGoodsCarDelDialog = new KnGoodsCarDelDialog(itemView.getContext(), new KnGoodsCarDelDialog.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // 删除当前商品
                        if (mChildChangeListener != null) {
                            // position is the index captured at this bind, not looked up at click
                            // time, so the caller receives the index the row had when last bound.
                            mChildChangeListener.onDeleteTrolley(goodCarBody.getTrolley_id(),position);
                        }
                    }
                });
                knGoodsCarDelDialog.show();
            });

            // The text delete control raises the same confirmation dialog and callback as the
            // icon.
            tv_kn_car_child_del.setOnClickListener(v -> {
                KnGoodsCarDelDialog knGoodsCarDelDialog = new KnGoodsCarDelDialog(itemView.getContext(), new KnGoodsCarDelDialog.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        if (mChildChangeListener != null) {
                            mChildChangeListener.onDeleteTrolley(goodCarBody.getTrolley_id(),position);
                        }
                    }
                });
                knGoodsCarDelDialog.show();
            });

            cl_kn_car_child_layout.setOnClickListener(v -> {
                // Tapping the row body opens the goods detail page for this row's goods id.
                KNGoodDetailActivity.Companion.start(goodCarBody.getGoods_id());
            });

            // 根据管理状态更新UI
            updateManageModeUI();
        }

        /**
         * Manage mode hides the quantity controls, shows the delete icon and enables the selection
         * box for every row; normal mode restores the quantity controls and repeats setData's
         * availability rule on mGoodCarBody.
         */
        private void updateManageModeUI() {
            if (isManage) {
                ll_kn_car_add_goods.setVisibility(View.GONE);
                img_kn_car_child_del.setVisibility(View.VISIBLE);
                img_kn_car_child_sel.setEnabled(true); // 编辑模式下始终可选中
            } else {
                ll_kn_car_add_goods.setVisibility(View.VISIBLE);
                img_kn_car_child_del.setVisibility(View.GONE);

                // 普通模式下根据库存状态设置选中框可用性
                boolean isAvailable = mGoodCarBody.shangjia == 1 &&
                        mGoodCarBody.getCount() > 0 &&
                        mGoodCarBody.disabled != 1;

                img_kn_car_child_sel.setEnabled(isAvailable);
                // 取消不可用商品的选中状态
                if (!isAvailable) {
                    // As in setData, an unavailable row is unselected in both view and model, so
                    // leaving manage mode clears any selection made on such a row.
                    img_kn_car_child_sel.setSelected(false);
                    mGoodCarBody.setSelected(false);
                }
            }
        }
        /**
         * 统一设置+号、-号、数值、选择器的禁用状态及图标/状态
         * @param enabled true=启用，false=禁用
         */
        private void setEnabledStatus(boolean enabled) {
            // 统一设置可点击状态
            img_kn_car_child_sub.setEnabled(enabled);
            tv_kn_car_child_num.setEnabled(enabled);
            img_kn_car_child_add.setEnabled(enabled);
            img_kn_car_child_sel.setEnabled(enabled);
            // Enabled rows get the active plus icon and the active minus icon only above a count
            // of 1; disabled rows get both default icons whatever the count.
            if(enabled){
                if(mGoodCarBody.getCount()>1){
                    img_kn_car_child_sub.setImageResource(R.mipmap.icon_del_shop_sel);
                }else{
                    img_kn_car_child_sub.setImageResource(R.mipmap.icon_del_shop_def);
                }
                img_kn_car_child_add.setImageResource(R.mipmap.icon_add_shop_sel);
            }else{
                // 统一设置减号、加号图标
                img_kn_car_child_sub.setImageResource(R.mipmap.icon_del_shop_def);
                img_kn_car_child_add.setImageResource(R.mipmap.icon_add_shop_def);
            }
        }
    }
}
