/*
 * Binds home menu entries to image tiles in a RecyclerView. Each tile loads the entry's photo and,
 * when tapped, routes by the entry's URL. The adapter only inflates image_menu_item and passes
 * each list item to MenuAdapterHolder.setData, which does both the image loading and the routing.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.RanqiActivity;
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageMenuAdapter extends RecyclerView.Adapter<ImageMenuAdapter.MenuAdapterHolder> {

    /**
     * Kept by reference, and getItemCount reads its size on each call, so the caller must notify
     * the adapter after changing the list.
     */
    private List<GetIndexBody.MenuDataBean> list;
    private String baseUrl;
    private Context context;
    /**
     * Set only by the four-argument constructor; otherwise it stays false.
     */
    private boolean isBig = false;

    public ImageMenuAdapter(Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }
    /**
     * Same as the three-argument constructor, but it also sets isBig.
     */
    public ImageMenuAdapter(boolean isbig,Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.isBig=isbig;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    @NonNull
    @Override
    public MenuAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuAdapterHolder(LayoutInflater.from(context).inflate(R.layout.image_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapterHolder holder, int position) {
        // position must lie inside list, which holds as long as the list and the adapter's
        // notifications stay in step.
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MenuAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_ice2;

        public MenuAdapterHolder(@NonNull View itemView) {
            super(itemView);
            // Only iv_icon is looked up from the item layout.
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }

        public void setData(String baseUrl, GetIndexBody.MenuDataBean body) {
            // The tile shows body.getPhoto(). The click listener is replaced on each bind, so a
            // tap always routes the entry that was bound last.
            GlideUtils.loadImage(itemView.getContext(), body.getPhoto(), iv_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes are checked in this order: the exact value "toProduct" posts
                    // WebViewToShopEvent, a URL containing "/recharge/v2" opens RanqiActivity, one
                    // containing "toShop&" opens the store page, and anything else but a null URL
                    // goes to GoUrlManager. Calling equals on the literal keeps a null URL from
                    // throwing here.
                    if ("toProduct".equals(body.getUrl())) {
                        EventBus.getDefault().post(new WebViewToShopEvent());
                    } else {
                        if (body.getUrl() != null && body.getUrl().contains("/recharge/v2")) {
                            // The activity is started from ActivityManager's current activity, not
                            // from the tile's context. The return keeps the store and GoUrlManager
                            // checks below from also running.
                            Intent intent=new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                            ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                            return ;
                        }

                        if(body.getUrl() != null && body.getUrl().contains("toShop&")){
                            // Every "toShop&" in the URL is removed and the rest is passed to the
                            // store page. For "toShop&id=7", the store page receives "id=7".
                            ShopStoreDetailActivity.Companion.start(body.getUrl().replace("toShop&",""));
                        }else if (body.getUrl() != null){
                            GoUrlManager.getInstance().go(body.getUrl());
                        }
                    }


                }
            });
        }
    }

}
