/*
 * Lists hot stores. Each row shows a rounded thumbnail, the store title, its area and a small
 * nested list of the store's goods drawn by ImageSmallShopPriceAdapter. Tapping a good in the
 * nested list opens that good's detail; tapping the row, or a short tap on the goods list that
 * moves no more than 5 on each axis, opens the store. IRVAdapter mutations edit the constructor's
 * list in place and redraw everything.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;

import java.util.List;

public class ShopTabHotStoreAdapter extends RecyclerView.Adapter<ShopTabHotStoreAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Context context;
    private List<GetShopHotStoreBody.ShopsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public ShopTabHotStoreAdapter(Context context, List<GetShopHotStoreBody.ShopsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends into the caller's list and redraws every row.
     */
    public void addItems(List<GetShopHotStoreBody.ShopsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_hot_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        // When the argument is this same list, the clear empties it first, so nothing is copied
        // back.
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
        // The argument is not read; all rows are cleared.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object obj) {
        list.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Exposes the live backing list, not a copy.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_location;
        RecyclerView rv_image;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            rv_image = itemView.findViewById(R.id.rv_image);
            iv_img = itemView.findViewById(R.id.iv);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_name = itemView.findViewById(R.id.tv_name);
            // Set once per holder so the nested goods list does not scroll as a separate nested
            // child.
            rv_image.setNestedScrollingEnabled(false);
        }

        /**
         * Per-holder coordinates of the last ACTION_DOWN on the goods list; the next ACTION_UP
         * compares against them to tell a tap from a drag.
         */
        float scrollX = 0, scrollY = 0;

        public void setData(String baseUrl, GetShopHotStoreBody.ShopsBean body) {
            // The thumbnail is loaded with a corner value of 30.
            GlideUtils.loadImageRound(itemView.getContext(), body.getThumb(), iv_img, 30);
            tv_name.setText(body.getTitle());
            tv_location.setText(body.getArea_name());
            // A new goods adapter is built on every bind, so the nested list always shows this
            // store's goods.
            ImageSmallShopPriceAdapter adapter = new ImageSmallShopPriceAdapter(body.getGoods(), itemView.getContext());
            rv_image.setAdapter(adapter);
            adapter.setOnSelectedListener(new ImageSmallShopPriceAdapter.OnSelectedListener() {
                @Override
                public void onSelected(String name, int position) {
                    // The inner adapter's position indexes this store's goods list to find the
                    // goods id to open.
                    GoodDetailActivity.Companion.start(body.getGoods().get(position).getGoods_id());
                }
            });
            // a tap (not a scroll) on the image list opens the store
            rv_image.setOnTouchListener((view, motionEvent) -> {
                // Records where the gesture started.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = motionEvent.getX();
                    scrollY = motionEvent.getY();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A tap means the finger moved at most 5 on both axes. For a down at (100,40),
                    // an up at (103,38) differs by 3 and 2, so the store opens; an up at (120,40)
                    // differs by 20, so nothing opens. The view must also have a nonzero id.
                    if (view.getId() != 0 && Math.abs(scrollX - motionEvent.getX()) <= 5 && Math.abs(scrollY - motionEvent.getY()) <= 5) {
                        ShopStoreDetailActivity.Companion.start(body.getShop_id());
                    }
                }
                // Returning false leaves the event to the RecyclerView's own handling, so
                // scrolling still works.
                return false;
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap elsewhere on the row opens the same store.
                    ShopStoreDetailActivity.Companion.start(body.getShop_id());
                }
            });
        }
    }
}
