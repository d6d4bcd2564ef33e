/*
 * Shows items grouped by shop. Each row has a shop title that opens ShopStoreDetailActivity, a
 * group-level select toggle on tv_name, and a nested GoodCarItemAdapter for the group's sub items.
 * Selection state lives in the ItemsBean and SubBean objects themselves, and every change is
 * announced as a GoodCarSelectedEvent for listeners to recompute. mIsManagerDel switches between
 * two modes: in manage-delete mode any item with a positive count can be selected, while in normal
 * mode an item must also be shangjia 1 and not disabled. The IRVAdapter methods all work on the
 * same list instance.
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
import com.dravetia.kuangyuanapp.event.GoodCarSelectedEvent;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodCarAdapter extends RecyclerView.Adapter<GoodCarAdapter.RecommendAdapterHolder> implements IRVAdapter {

    /**
     * The constructor replaces a null list with an empty one, but setList assigns whatever it is
     * given, including null.
     */
    private List<GetGoodCarBody.ItemsBean> list;
    private String baseUrl;
    private Context context;
    private boolean mIsManagerDel;

    public List<GetGoodCarBody.ItemsBean> getList() {
        return list;
    }

    public void setList(List<GetGoodCarBody.ItemsBean> list) {
        this.list = list;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public GoodCarAdapter(Context context, List<GetGoodCarBody.ItemsBean> list, String baseUrl, boolean isManagerDel) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        this.baseUrl = baseUrl;
        this.mIsManagerDel = isManagerDel;
    }

    /**
     * Appends the items and redraws every row, not just the new range.
     */
    public void addItems(List<GetGoodCarBody.ItemsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_good_card_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, final int position) {
        holder.tv_name_side.setText(list.get(position).getTitle());
        holder.tv_name_side.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopStoreDetailActivity.Companion.start(list.get(position).getShop_id());
                    }
                }
        );
        holder.iv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopStoreDetailActivity.Companion.start(list.get(position).getShop_id());
                    }
                }
        );
        // The toggle's selected look mirrors the group bean's flag, which the click handler below
        // updates.
        holder.tv_name.setSelected(list.get(position).isSelected());
        // A new nested adapter is created on each bind with an empty base URL and the mode flag as
        // it stands at bind time.
        GoodCarItemAdapter goodCarItemAdapter = new GoodCarItemAdapter(context, list.get(position).getSub(), "", mIsManagerDel);
        holder.rv_list.setAdapter(goodCarItemAdapter);
        // When the nested adapter removes an item, every group whose sub list is now empty is
        // dropped from the whole list, not only this row's group, and then all rows are redrawn.
        goodCarItemAdapter.setRemoveListener(new GoodCarItemAdapter.IRemoveListener() {
            @Override
            public void onRemove() {
                Iterator<GetGoodCarBody.ItemsBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getSub().isEmpty()) {
                        iterator.remove();
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isSelected()) {
                    //说明之前是选中状态，改完要变为未选中状态
                    list.get(position).setSelected(false);
                    for (GetGoodCarBody.ItemsBean.SubBean subBean : list.get(position).getSub()) {
                        subBean.setSelected(false);
                    }
                    EventBus.getDefault().post(new GoodCarSelectedEvent());
                } else {
                    //点击之前是未选中状态，改变后要变为选中状态
                    int noSelectCount = 0;
                    int selectCount = 0;
                    for (GetGoodCarBody.ItemsBean.SubBean ha : list.get(position).getSub()) {
                        // Items with count 0 or less are skipped entirely: they are neither
                        // selected (even in manage mode) nor counted, so they never add to
                        // noSelectCount.
                        if (ha.getCount() <= 0) {
                            continue;
                        }
                        //符合所有条件才可以选中,shangjia是上下架，disable是可不可用，count是可发货量
                        if (ha.shangjia == 1 && ha.getCount() > 0 && ha.disabled != 1) {
                            ha.setSelected(true);
                            selectCount++;
                        } else {
                            noSelectCount++;
                            if (mIsManagerDel){
                                ha.setSelected(true);
                            }
                        }

                    }
                    // In manage mode the group is always flagged selected, even if some of its
                    // items were skipped for a zero count.
                    if (mIsManagerDel) {
                        list.get(position).setSelected(true);
                        EventBus.getDefault().post(new GoodCarSelectedEvent());
                    } else {
                        //提交数据一定要大于0
                        if (noSelectCount == list.get(position).getSub().size()) {
                            return;
                        }
                        // The group flag is set only when every sub was selectable. In the example
                        // above selectCount 1 != 3, so the group stays unselected while A alone is
                        // selected.
                        boolean isEqual = selectCount == list.get(position).getSub().size();

                        list.get(position).setSelected(isEqual);
                        EventBus.getDefault().post(new GoodCarSelectedEvent());
                    }


                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears and refills the same list instance, so a list passed to the constructor or taken from
     * getList changes in place.
     */
    @Override
    public void setNewData(List datas) {
        this.list.clear();
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List datas) {
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List datas) {
        this.list.clear();
        notifyDataSetChanged();

    }

    @Override
    public void remove(Object remove) {
        // Removes the first element equal to the argument and redraws all rows.
        this.list.remove(remove);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    @Override
    public List getData() {
        return list;
    }

    /**
     * Posts the selection event but does not rebind, so rows and their nested adapters pick up the
     * new mode only when they are bound again.
     */
    public void setIsManagerDel(boolean b) {
        this.mIsManagerDel = b;
        EventBus.getDefault().post(new GoodCarSelectedEvent());

    }

    /**
     * Holds the shop-title text, the select toggle (tv_name), the arrow icon and the nested item
     * list of one group row.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_name_side;
        public RecyclerView rv_list;
        public TextView tv_name;
        public ImageView iv_right;

        public RecommendAdapterHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_name_side = view.findViewById(R.id.tv_name_side);
            rv_list = view.findViewById(R.id.rv_list);
            iv_right = view.findViewById(R.id.iv_right);

        }
    }
}
