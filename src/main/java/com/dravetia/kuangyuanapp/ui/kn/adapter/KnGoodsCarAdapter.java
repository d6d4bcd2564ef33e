/*
 * Shows a cart grouped by shop, where each parent row has a title, a select-all toggle and a
 * nested list run by its own child adapter. setData builds a fresh child adapter for each bound
 * row, connects its callbacks to the outer listener and stores it in childAdapters by position, so
 * setManageMode and updateGoodsNum can reach it later. Manage mode, selected-goods data and
 * selection changes reach rows through partial rebinds keyed by string payloads. A sub item is
 * available only when shangjia is 1, its count is above zero and disabled is not 1; outside manage
 * mode, selection applies only to available items.
 */
package com.dravetia.kuangyuanapp.ui.kn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody;

import java.util.ArrayList;
import java.util.List;

public class KnGoodsCarAdapter extends RecyclerView.Adapter<KnGoodsCarAdapter.RecommendAdapterHolder> implements IRVAdapter<KnGoodCarBody.ItemsBean> {

    private Context context;
    private List<KnGoodCarBody.ItemsBean> goodsCarList = new ArrayList<>();
    private OnGoodsCarParentListener mGoodCarParentListener;
    /**
     * Holds child adapters indexed by the parent position they were bound at, with null where a
     * row has not been bound yet; setNewData and removeAll clear it, and binding fills it again.
     */
    private List<KnGoodsCarChildAdapter> childAdapters = new ArrayList<>();
    /**
     * Read when a row binds, in the payload branch and inside click and child callbacks at the
     * moment they run, so switching it changes what later clicks select.
     */
    private boolean isManage = false;
    /**
     * Overwritten by every setData call, so it holds the parent bound most recently.
     */
    private KnGoodCarBody.ItemsBean mGoodCarBody;
    /**
     * Stays null until notifyTaoViewUpdate is called; after that it is passed to each child
     * adapter on full bind and on the TAO_VIEW_UPDATE payload.
     */
    private List<GetTrolleyPriceBody.SelGoodsBean> mSelectedGoodsList;
    /**
     * Stores the list, then rebinds every row with a payload so each existing child adapter gets
     * the list without a full bind rebuilding it.
     */
    public void notifyTaoViewUpdate(List<GetTrolleyPriceBody.SelGoodsBean> goodsBean) {
        this.mSelectedGoodsList = goodsBean;
        notifyItemRangeChanged(0, goodsCarList.size(), "TAO_VIEW_UPDATE");
    }
    public KnGoodsCarAdapter(Context context, OnGoodsCarParentListener listener) {
        this.context = context;
        mGoodCarParentListener = listener;
    }

    /**
     * 修改管理状态（编辑/完成）
     */
    public void setManageMode(boolean isManage) {
        // Entering manage mode leaves every selection as it is. Leaving it clears the selection on
        // unavailable children, and each parent row where something changed is refreshed with
        // SELECTION_CHANGE.
        this.isManage = isManage;

        for (int i = 0; i < goodsCarList.size(); i++) {
            KnGoodsCarChildAdapter childAdapter = null;
            // Rows that were never bound have no stored adapter, or a null gap entry, and are
            // skipped.
            if (i < childAdapters.size()) {
                childAdapter = childAdapters.get(i);
            }
            if (childAdapter != null) {
                childAdapter.setManageMode(isManage);

                if (isManage) {
                    List<KnGoodCarBody.ItemsBean.SubBean> children = goodsCarList.get(i).getSub();
                    for (KnGoodCarBody.ItemsBean.SubBean child : children) {
                        // Sets each child's selected flag to its own value, so the selection does
                        // not change here.
                        child.setSelected(child.isSelected());
                    }
                    childAdapter.notifySelectionChanged();
                } else {
                    KnGoodCarBody.ItemsBean parentBean = goodsCarList.get(i);
                    List<KnGoodCarBody.ItemsBean.SubBean> children = parentBean.getSub();
                    boolean changed = false;
                    for (KnGoodCarBody.ItemsBean.SubBean child : children) {
                        if (!isSubBeanAvailable(child)) {
                            if (child.isSelected()) {
                                child.setSelected(false);
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        parentBean.setSub(children);
                        notifyItemChanged(i, "SELECTION_CHANGE");
                        childAdapter.notifySelectionChanged();
                    }
                }
            }
        }

        // Every row then gets MANAGE_MODE_CHANGE, which updates the child adapter's mode and the
        // parent toggle's selected and enabled state.
        notifyItemRangeChanged(0, goodsCarList.size(), "MANAGE_MODE_CHANGE");
    }

    /**
     * In manage mode the parent is selected only if every child is selected. Otherwise only
     * available children count. Example: A is available and selected, and B is unavailable and not
     * selected, so the result is true. If no child is available the result is false. An empty sub
     * list gives true in manage mode and false otherwise.
     */
    private boolean shouldParentBeSelected(KnGoodCarBody.ItemsBean item, boolean isManage) {
        if (isManage) {
            for (KnGoodCarBody.ItemsBean.SubBean child : item.getSub()) {
                if (!child.isSelected()) {
                    return false;
                }
            }
            return true;
        } else {
            boolean hasAvailableItem = false;
            for (KnGoodCarBody.ItemsBean.SubBean child : item.getSub()) {
                if (isSubBeanAvailable(child)) {
                    hasAvailableItem = true;
                    if (!child.isSelected()) {
                        return false;
                    }
                }
            }
            return hasAvailableItem;
        }
    }

    private boolean isSubBeanAvailable(KnGoodCarBody.ItemsBean.SubBean subBean) {
        return subBean.shangjia == 1 && subBean.getCount() > 0 && subBean.disabled != 1;
    }

    /**
     * The inner search runs once for each parent row. Each pass stops at the first child adapter
     * whose updateGoodsNumByTrolleyId returns true and skips null gaps.
     */
    public void updateGoodsNum(String rec_id, int number) {
        for (int goodsCarPosition = 0; goodsCarPosition < goodsCarList.size(); goodsCarPosition++) {
            for (KnGoodsCarChildAdapter item : childAdapters) {
                if (item != null && item.updateGoodsNumByTrolleyId(rec_id, number)) {
                    break;
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by a caller show up in the
     * adapter.
     */
    public List<KnGoodCarBody.ItemsBean> getList() {
        return goodsCarList;
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_kn_goods_car, parent, false));
    }

    /**
     * The list is copied into the internal one. The stored child adapters are dropped because
     * their positions no longer match, and binding fills them in again.
     */
    @Override
    public void setNewData(List<KnGoodCarBody.ItemsBean> list) {
        goodsCarList.clear();
        goodsCarList.addAll(list);
        childAdapters.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<KnGoodCarBody.ItemsBean> list) {
        // Existing rows keep their positions, so the stored child adapters stay valid.
        goodsCarList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<KnGoodCarBody.ItemsBean> list) {
        goodsCarList.clear();
        childAdapters.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(KnGoodCarBody.ItemsBean item) {
        goodsCarList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List<KnGoodCarBody.ItemsBean> getData() {
        return goodsCarList;
    }

    @Override
    public int getItemCount() {
        return goodsCarList.size();
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(goodsCarList.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position, List<Object> payloads) {
        // With no payload, super routes to the two-argument bind, and setData rebuilds the child
        // adapter. Payloads can arrive merged, so each one is handled in turn.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                if ("SELECTION_CHANGE".equals(payload)) {
                    // Uses the parent's stored selected flag instead of recomputing it from the
                    // children.
                    KnGoodCarBody.ItemsBean parentItem = goodsCarList.get(position);
                    holder.img_kn_car_item_all_sel.setSelected(parentItem.isSelected());
                    holder.knGoodsCarChildAdapter.notifySelectionChanged();
                } else if ("MANAGE_MODE_CHANGE".equals(payload)) {
                    holder.knGoodsCarChildAdapter.setManageMode(isManage);
                    holder.knGoodsCarChildAdapter.notifyItemRangeChanged(0, holder.knGoodsCarChildAdapter.getItemCount(), "MANAGE_MODE_CHANGE");
                    holder.img_kn_car_item_all_sel.setSelected(shouldParentBeSelected(goodsCarList.get(position), isManage));

                    // In manage mode the toggle is always enabled; otherwise it is enabled only
                    // when the row has an available child.
                    holder.img_kn_car_item_all_sel.setEnabled(isManage || hasAvailableChildren(goodsCarList.get(position)));
                } else if ("TAO_VIEW_UPDATE".equals(payload)) {
                    // Ignored until notifyTaoViewUpdate has supplied a list.
                    if (mSelectedGoodsList != null) {
                        holder.knGoodsCarChildAdapter.setSelectedGoodsList(mSelectedGoodsList);
                        holder.knGoodsCarChildAdapter.notifyItemRangeChanged(0, holder.knGoodsCarChildAdapter.getItemCount(), "TAO_VIEW_UPDATE");
                    }
                }
            }
        }
    }

    /**
     * Uses the same test as isSubBeanAvailable; an empty sub list returns false.
     */
    private boolean hasAvailableChildren(KnGoodCarBody.ItemsBean parentBean) {
        for (KnGoodCarBody.ItemsBean.SubBean subBean : parentBean.getSub()) {
            if (subBean.shangjia == 1 && subBean.getCount() > 0 && subBean.disabled != 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv_kn_car_child;
        /**
         * Replaced with a new instance on every full bind of this holder.
         */
        public KnGoodsCarChildAdapter knGoodsCarChildAdapter;
        public TextView tv_kn_car_shop_name;
        public ImageView img_kn_car_item_all_sel;
        public LinearLayout ll_kn_car_title;
        public View kn_car_hide_layout;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            rv_kn_car_child = itemView.findViewById(R.id.rv_kn_car_child);
            tv_kn_car_shop_name = itemView.findViewById(R.id.tv_kn_car_shop_name);
            img_kn_car_item_all_sel = itemView.findViewById(R.id.img_kn_car_item_all_sel);
            ll_kn_car_title = itemView.findViewById(R.id.ll_kn_car_title);
            kn_car_hide_layout = itemView.findViewById(R.id.kn_car_hide_layout);
        }

        /**
         * The position is captured by the callbacks below, so onDeleteTrolly reports the parent
         * position from bind time.
         */
        public void setData(KnGoodCarBody.ItemsBean goodCarBody, final int position) {
            mGoodCarBody = goodCarBody;
            knGoodsCarChildAdapter = new KnGoodsCarChildAdapter(itemView.getContext(), goodCarBody.getSub(), new KnGoodsCarChildAdapter.OnChildChangeListener() {
                @Override
                public void onChildSelectChanged(List<KnGoodCarBody.ItemsBean.SubBean> list) {
                    // Stores the child's list back on the parent, recomputes the toggle under the
                    // current mode and keeps the parent flag in step before notifying the
                    // listener.
                    goodCarBody.setSub(list);

                    // The same parent rule as on bind is applied.
                    boolean isAllSelected = shouldParentBeSelected(goodCarBody, isManage);
                    img_kn_car_item_all_sel.setSelected(isAllSelected);
                    goodCarBody.setSelected(isAllSelected);
                    if (mGoodCarParentListener != null)
                        mGoodCarParentListener.onGoodsSelPrice(list);
                }

                @Override
                public void onGoodsNumAdd(String rec_id, int number) {
                    if (mGoodCarParentListener != null) {
                        mGoodCarParentListener.onGoodsNumAdd(rec_id, number);
                    }
                }

                @Override
                public void onDeleteTrolley(String rec_id, int childPosition) {
                    if (mGoodCarParentListener != null) {
                        mGoodCarParentListener.onDeleteTrolly(rec_id, position, childPosition);
                    }
                }
            });

            knGoodsCarChildAdapter.setManageMode(isManage);
            if (mSelectedGoodsList != null) {
                knGoodsCarChildAdapter.setSelectedGoodsList(mSelectedGoodsList);
            }

            // Stays true when no child is available, including an empty sub list. The hide layout
            // is then shown and the select-all toggle is disabled.
            boolean allChildrenEmpty = true;
            for (KnGoodCarBody.ItemsBean.SubBean subBean : goodCarBody.getSub()) {
                if (subBean.shangjia == 1 && subBean.getCount() > 0 && subBean.disabled != 1) {
                    allChildrenEmpty = false;
                    break;
                }
            }
            kn_car_hide_layout.setVisibility(allChildrenEmpty ? View.VISIBLE : View.GONE);
            img_kn_car_item_all_sel.setEnabled(!allChildrenEmpty);

            rv_kn_car_child.setAdapter(knGoodsCarChildAdapter);

            // Pads with nulls so the position can be set. Example: with size 1 and position 3,
            // nulls are added until the size is 4, then index 3 is set.
            if (position < childAdapters.size()) {
                childAdapters.set(position, knGoodsCarChildAdapter);
            } else {
                while (childAdapters.size() <= position) {
                    childAdapters.add(null);
                }
                childAdapters.set(position, knGoodsCarChildAdapter);
            }

            tv_kn_car_shop_name.setText(goodCarBody.getTitle());
            img_kn_car_item_all_sel.setSelected(shouldParentBeSelected(goodCarBody, isManage));
            // Flips the toggle. In manage mode it applies to every child; otherwise it applies
            // only to available children, and unavailable ones keep their state. The listener gets
            // the full sub list, and the child adapter is then refreshed with it.
            img_kn_car_item_all_sel.setOnClickListener((v) -> {
                boolean selected = !img_kn_car_item_all_sel.isSelected();
                img_kn_car_item_all_sel.setSelected(selected);
                goodCarBody.setSelected(selected);
                for (KnGoodCarBody.ItemsBean.SubBean subBean : goodCarBody.getSub()) {
                    if (isManage || (subBean.shangjia == 1 && subBean.getCount() > 0 && subBean.disabled != 1)) {
                        subBean.setSelected(selected);
                    }
                }
                if (mGoodCarParentListener != null)
                    mGoodCarParentListener.onGoodsSelPrice(goodCarBody.getSub());
                knGoodsCarChildAdapter.updateData(goodCarBody.getSub());
            });

            // Tapping the shop title only forwards onFinish to the listener.
            ll_kn_car_title.setOnClickListener((v -> {
                if (mGoodCarParentListener != null) {
                    mGoodCarParentListener.onFinish();
                }
            }));
        }
    }

    /**
     * Callbacks to the host: onGoodsSelPrice gets a parent's sub list after a selection change,
     * and onDeleteTrolly gets the item id, the parent position from bind time and the child
     * position.
     */
    public interface OnGoodsCarParentListener {
        void onGoodsSelPrice(List<KnGoodCarBody.ItemsBean.SubBean> data);

        void onDeleteTrolly(String rec_id, int position, int childPosition);

        void onFinish();

        void onGoodsNumAdd(String rec_id, int number);
    }
}
