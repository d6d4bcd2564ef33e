/*
 * Shows home-page menu entries as icon-and-title cells and routes a tap to a screen, an event or
 * GoUrlManager according to the entry's url. Icons load through NativeAPNGLoader, which reports an
 * animated APNG, raw PNG bytes or a failure. PNG bytes are decoded and drawn by Glide, and
 * failures fall back to GlideUtils.loadImage. Each holder remembers its running APNG drawable and
 * its bound url, so rebinding and recycling stop the old animation and late PNG results for an
 * earlier item are dropped.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.RanqiActivity;
import com.dravetia.kuangyuanapp.event.ScanEvent;
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.glide.NativeAPNGLoader;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.home.LocalServicesActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.TimeUtils;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeCategoriesAdapter extends RecyclerView.Adapter<HomeCategoriesAdapter.MenuAdapterHolder> {
    private Context context;
    private List<GetIndexBody.MenuDataBean> list;

    public HomeCategoriesAdapter(Context context, List<GetIndexBody.MenuDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MenuAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_home_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapterHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MenuAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_menu_name;
        /**
         * Animated drawable reported for the current bind. It is held only so it can be stopped
         * when the row is rebound or recycled.
         */
        private APNGDrawable currentAPNGDrawable;
        /**
         * Normalised photo url (from GlideUtils.checkUrl) of the item last bound. loadPNGWithGlide
         * compares against it to reject results meant for an earlier item.
         */
        private String currentImageUrl;

        public MenuAdapterHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_menu_name = v.findViewById(R.id.tv_menu_name);
        }

        public void setData(GetIndexBody.MenuDataBean body) {
            currentImageUrl = GlideUtils.checkUrl(body.getPhoto());
            
            // 停止之前的APNG动画
            if (currentAPNGDrawable != null) {
                currentAPNGDrawable.stop();
                currentAPNGDrawable = null;
            }
            
            // 清空ImageView
            iv_icon.setImageDrawable(null);

            // 加载APNG图片
            NativeAPNGLoader.loadAutoDetect(itemView.getContext(), currentImageUrl, new NativeAPNGLoader.LoadCallback() {
                // Only the reference is kept here. This callback does not put the drawable into
                // iv_icon; it only makes it stoppable later.
                @Override
                public void onAPNGLoaded(APNGDrawable drawable) {
                    // 获取到APNG drawable，保存引用
                    currentAPNGDrawable = drawable;
                }

                // PNG bytes go through loadPNGWithGlide, which checks that the row still shows
                // this item before drawing.
                @Override
                public void onPNGLoaded(byte[] pngData) {
                    // 使用Glide加载PNG
                    loadPNGWithGlide(pngData, body);
                }

                @Override
                public void onLoadFailed() {
                    // 回退到普通Glide加载
                    GlideUtils.loadImage(itemView.getContext(), body.getPhoto(), iv_icon);
                }
            }, iv_icon);

            tv_menu_name.setText(body.getTitle());

            // The listener is replaced on every bind and captures this body, so a tap routes the
            // item currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("xxxxx", "金刚区 menuadapter = " + body.getTitle() + " , url = " + body.getUrl() + " , good_cat_id = " + body.good_cate_id);
                    // The tap goes on only when TimeUtils.isFastClick() returns true; otherwise it
                    // is dropped before any routing.
                    if (!TimeUtils.isFastClick()) return;

                    // Branches are tested in order and the first match wins. A url containing both
                    // /recharge/v2 and toShop& takes the recharge branch.
                    if ("toProduct".equals(body.getUrl())) {
                        EventBus.getDefault().post(new WebViewToShopEvent());
                        return;

                    } else if (body.getUrl() != null && body.getUrl().contains("/recharge/v2")) {

                        if (!UserManger.getInstance().isLogin()) {
                            App.toLogin();
                            return;
                        }
                            // RanqiActivity is started from whatever activity ActivityManager
                            // reports as current, not from the holder's context.
                            Intent intent = new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                            ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                            return;

                    } else if (body.getUrl() != null && body.getUrl().contains("toShop&")) {
                        // Every occurrence of toShop& is removed and the rest is passed on, e.g.
                        // toShop&id=7 becomes id=7.
                        KNShopStoreDetailActivity.Companion.start(body.getUrl().replace("toShop&", ""));
                        return;
                    } else if ("url_saoma".equals(body.getUrl())) {//手动处理，不走接口的跳转直接手动处理
                        //扫码
                        ScanEvent.postSelf();
                        return;
                    } else if ("url_yyt".equals(body.getUrl())) {
                        if(!UserManger.getInstance().isLogin()){
                            App.toLogin();
                            return ;
                        }
                    } else if ("url_store".equals(body.getUrl())) {//家居商城
                        if(!UserManger.getInstance().isLogin()){
                            App.toLogin();
                            return ;
                        } else {
                            ShopStoreDetailActivity.Companion.start(body.good_cate_id);
                            return;
                        }
                    }else if (body.getUrl() != null && body.getUrl().contains("url_tuangou") && !TextUtils.isEmpty(body.good_cate_id)) {

                        // Reached only when the url contains url_tuangou and good_cate_id is
                        // non-empty. With an empty id the later checks decide.
                        Log.e("xxxxx", "金刚区 url_tuangou = " + body.good_cate_id);
                        // A non-zero id is appended to a fixed prefix, not to the url: id 12 gives
                        // url_tuangou_12 whatever else the url holds, and id 0 sends the url as
                        // is.
                        if (!"0".equals(body.good_cate_id)) {
                            GoUrlManager.getInstance().go("url_tuangou_" + body.good_cate_id);
                            return;
                        } else {
                            GoUrlManager.getInstance().go(body.getUrl());
                            return;
                        }
                    } else if (body.getUrl() != null && body.getUrl().contains("url_pxyp") && !TextUtils.isEmpty(body.good_cate_id)) {
                        // Unlike the url_tuangou case, the id is appended to the whole url:
                        // url_pxyp with id 5 gives url_pxyp_5, and id 0 sends the url unchanged.
                        if (!"0".equals(body.good_cate_id)) {
                            Log.e("xxxxx", "金刚区 good_cate_id = " + body.good_cate_id);
                            GoUrlManager.getInstance().go(body.getUrl() + "_" + body.good_cate_id);
                            return;
                        } else {
                            GoUrlManager.getInstance().go(body.getUrl());
                            return;
                        }
                    } else if ("url_service".equals(body.getUrl())) {
                        LocalServicesActivity.Companion.start();
                        return;
                    }
                    // Every url not handled above, and url_yyt when logged in, is resolved by
                    // GoUrlManager. A null url is ignored.
                    if (body.getUrl() != null) {
                        GoUrlManager.getInstance().go(body.getUrl());
                    }
                }
            });
        }

        /**
         * Decodes the bytes here and gives Glide the bitmap. A decode that returns null falls back
         * to loading the item's photo url.
         */
        private void loadPNGWithGlide(byte[] pngData, GetIndexBody.MenuDataBean body) {
            // 将byte数组转换为Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(pngData, 0, pngData.length);
            // Compares the newest bind's url with this item's, so bytes arriving after the holder
            // was rebound to another photo are discarded without drawing.
            if (bitmap != null) {
                // 验证URL是否仍然匹配（防止被复用后显示错误图片）
                if (TextUtils.equals(currentImageUrl, GlideUtils.checkUrl(body.getPhoto()))) {
                    Glide.with(itemView.getContext())
                            .load(bitmap)
                            .into(iv_icon);
                }
            } else {
                // 回退到普通加载
                GlideUtils.loadImage(itemView.getContext(), body.getPhoto(), iv_icon);
            }
        }
    }

    /**
     * Stops the animation and clears the icon, so the pooled holder neither keeps animating nor
     * shows the old icon until it is rebound.
     */
    @Override
    public void onViewRecycled(@NonNull MenuAdapterHolder holder) {
        super.onViewRecycled(holder);
        // ViewHolder被回收时，清理资源
        if (holder.currentAPNGDrawable != null) {
            holder.currentAPNGDrawable.stop();
            holder.currentAPNGDrawable = null;
        }
        holder.iv_icon.setImageDrawable(null);
    }
}
