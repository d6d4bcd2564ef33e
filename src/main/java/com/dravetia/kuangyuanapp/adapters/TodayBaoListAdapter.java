/*
 * Lists goods for a chosen catalog and serves as the IRVAdapter a paging list uses to replace,
 * append and remove items. Each row shows the name, a price split into whole and decimal parts,
 * and a struck-through market price. It also shows either a looping muted video, when the item has
 * a video_url, or a rounded goods image. Every row that starts a video is added to ijkVideoList,
 * and releaseVideo pauses and releases those players, so the owner should call it when the list
 * goes away. The buy icon reports the goods id to OnItemClickListener; a row tap opens
 * GoodDetailActivity when TimeUtils.isFastClick returns true.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkMediaEngine;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.CategoryDetailListBean;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.TimeUtils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class TodayBaoListAdapter extends RecyclerView.Adapter<TodayBaoListAdapter.TodayBaoHeadHolder> implements IRVAdapter<CategoryDetailListBean.GoodsBean> {

    private Context context;
    public OnItemClickListener onItemClickListener;
    private List<CategoryDetailListBean.GoodsBean> todayBaoCatalogBodyList = new ArrayList<>();
    /**
     * Collects each video view started in setData so releaseVideo can stop them; the same view is
     * added again whenever a recycled row rebinds with a video, and nothing here clears the list.
     */
    private List<IjkVideoView> ijkVideoList = new ArrayList<>();


    public TodayBaoListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public class TodayBaoHeadHolder extends RecyclerView.ViewHolder {
        ImageView img_bao_goods;
        ImageView img_bao_list_buy;
        TextView tv_bao_list_name;
        TextView tv_price;
        TextView tv_price_small;
        TextView tv_market_price;
        IjkVideoView ijk_today_bao;

        public TodayBaoHeadHolder(View v) {
            super(v);
            img_bao_goods = v.findViewById(R.id.img_bao_goods);
            img_bao_list_buy = v.findViewById(R.id.img_bao_list_buy);
            tv_bao_list_name = v.findViewById(R.id.tv_bao_list_name);
            tv_price = v.findViewById(R.id.tv_price);
            tv_price_small = v.findViewById(R.id.tv_price_small);
            tv_market_price = v.findViewById(R.id.tv_market_price);
            ijk_today_bao = v.findViewById(R.id.ijk_today_bao);
        }

        public void setData(CategoryDetailListBean.GoodsBean bean) {
            tv_bao_list_name.setText(bean.getGoods_name());
            String price = bean.getPrice();
            // Splits at the first dot so the decimals can be styled apart. For "128.50", tv_price
            // gets "128" and tv_price_small gets ".50", with the dot kept on the decimals; "99"
            // gives "99" and an empty small part. A null price throws on contains.
            if (price.contains(".")) {
                int start = price.indexOf(".");
                int end = price.length();
                tv_price.setText(price.substring(0, start));
                tv_price_small.setText(price.substring(start, end));
            } else {
                tv_price.setText(price);
                tv_price_small.setText("");
            }
            tv_market_price.setText(bean.getMarket_price());
            // Strike-through is added to the paint's other flags on the market price.
            tv_market_price.getPaint().setFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String url = bean.video_url;

            //如果视频存在则播放视频，不再显示图片
            if (url != null && !url.isEmpty()) {
                ijk_today_bao.setVisibility(View.VISIBLE);
                img_bao_goods.setVisibility(View.GONE);
                // Looping playback on the Ijk media engine; caching, no auto-rotate and a
                // SurfaceView are set on the built config before the view receives it.
                PlayerConfig playerConfig = new PlayerConfig.Builder()
                        .setLooping()
                        //自定义播放核心
                        .setCustomMediaEngine(new IjkMediaEngine())
                        //然后再是其他配置
                        .build();
                playerConfig.isCache = true;
                playerConfig.mAutoRotate = false;//是否开启自动旋转
                playerConfig.usingSurfaceView = true;//是否使用surfaceView
                ijk_today_bao.setPlayerConfig(playerConfig);
                // The url passes through GlideUtils.checkUrl before playback starts, and sound is
                // muted only if the view is not already muted.
                ijk_today_bao.setUrl(GlideUtils.checkUrl(url));
                ijk_today_bao.start();
                if (!ijk_today_bao.isMute()) {
                    ijk_today_bao.setMute();
                }
                ijk_today_bao.setScreenScale(5);
                ijk_today_bao.setCornerRadius(12f);

                ijkVideoList.add(ijk_today_bao);
            } else {
                ijk_today_bao.setVisibility(View.GONE);
                // A recycled row that last played a video releases its player here before the
                // image is shown, so a former video row does not keep playing.
                ijk_today_bao.release();
                img_bao_goods.setVisibility(View.VISIBLE);
                // The image loads against the current activity from ActivityManager rather than
                // the row's context, with corner radius 24.
                GlideUtils.loadImageCorner(ActivityManager.getActivityManager().currentActivity(), bean.getGoods_image(), img_bao_goods, 24);
            }
            img_bao_list_buy.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean.getGoods_id());
                }
            });
            itemView.setOnClickListener(v -> {
                // Opens the detail screen only when TimeUtils.isFastClick returns true.
                if (TimeUtils.isFastClick()) {
                    GoodDetailActivity.Companion.start(bean.getGoods_id());
                }
            });

        }
    }

    @NonNull
    @Override
    public TodayBaoHeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TodayBaoHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_today_bao_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TodayBaoHeadHolder holder, int position) {
        holder.setData(todayBaoCatalogBodyList.get(position));
    }

    @Override
    public int getItemCount() {
        return todayBaoCatalogBodyList.size();
    }

    @Override
    public void setNewData(List<CategoryDetailListBean.GoodsBean> list) {
        this.todayBaoCatalogBodyList.clear();
        this.todayBaoCatalogBodyList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<CategoryDetailListBean.GoodsBean> list) {
        // Appends without calling any notify method, so new rows appear only after the caller
        // notifies the adapter.
        this.todayBaoCatalogBodyList.addAll(list);
    }

    @Override
    public void removeAll(List<CategoryDetailListBean.GoodsBean> list) {
        // The argument is not read; all items are cleared, the same as the no-argument removeAll.
        todayBaoCatalogBodyList.clear();
        notifyDataSetChanged();
    }

    public void removeAll() {
        todayBaoCatalogBodyList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(CategoryDetailListBean.GoodsBean bean) {
        // Removes the first item equal to bean; a full refresh follows even when nothing matched.
        todayBaoCatalogBodyList.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public List<CategoryDetailListBean.GoodsBean> getData() {
        return todayBaoCatalogBodyList;
    }

    /**
     * Pauses each collected player before releasing it; the views stay in ijkVideoList, so a later
     * call releases them again.
     */
    public void releaseVideo() {
        if (ijkVideoList != null && !ijkVideoList.isEmpty()) {
            for (IjkVideoView v : ijkVideoList) {
                v.pause();// 先暂停再释放
                v.release();
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Gets the goods id when a row's buy icon is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
