/*
 * Fills a grid of menu entries from GetIndexBody.MenuDataBean items and routes a tap by the
 * entry's url string. The adapter picks a large or a normal item layout once, and every holder it
 * creates uses that one layout. Each holder takes the adapter's optional Call when created; a tap
 * notifies the Call, then tests the url against an ordered chain of cases where the first match
 * wins. Cases that need a logged-in user check UserManger and call App.toLogin for anyone else.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.RanqiActivity;
import com.dravetia.kuangyuanapp.event.ScanEvent;
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.kn.KNShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuAdapterHolder> {

    private Context context;
    private List<GetIndexBody.MenuDataBean> list;
    private String baseUrl;
    /**
     * Copied into each holder at creation, so it must be assigned before the first rows are
     * created to reach them.
     */
    public Call call;
    /**
     * Fixed after construction; it only chooses the layout in onCreateViewHolder.
     */
    private boolean isBig = false;

    public MenuAdapter(Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public MenuAdapter(boolean isBig, Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.isBig = isBig;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    @NonNull
    @Override
    public MenuAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts need iv_icon, tv_menu_name and tv_count, since the holder looks these up by
        // id and setData writes to all three.
        if (isBig)
            return new MenuAdapterHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_menu_big, parent, false), call);
        return new MenuAdapterHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_home_menu, parent, false), call);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MenuAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_menu_name;
        TextView tv_count;

        public Call call;

        public MenuAdapterHolder(View view, Call call) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_menu_name = view.findViewById(R.id.tv_menu_name);
            tv_count = view.findViewById(R.id.tv_count);
            this.call = call;
        }

        public void setData(String baseUrl, GetIndexBody.MenuDataBean body) {

            // A count above zero is shown on the badge; zero or negative hides the badge with
            // GONE.
            if (body.count > 0) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(body.count + "");
            } else tv_count.setVisibility(View.GONE);
            try {

                // Digits are used as a drawable resource id; a string Integer.valueOf cannot parse
                // throws, and the catch loads it as an image through GlideUtils.
                iv_icon.setImageResource(Integer.valueOf(body.getPhoto()));
            } catch (Exception e) {
                GlideUtils.loadImage(itemView.getContext(), body.getPhoto(), iv_icon);
            }
            // The title keeps the layout's text size whatever its length.
            tv_menu_name.setText(body.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (call != null) {
                        call.call(body);
                    }

                    Log.e("xxxxx", "menuadapter = " + body.getTitle() + " , url = " + body.getUrl() + " , good_cat_id = " + body.good_cate_id);
                    // Only the first matching case runs, so "toProduct" posts WebViewToShopEvent
                    // and nothing else.
                    if ("toProduct".equals(body.getUrl())) {
                        EventBus.getDefault().post(new WebViewToShopEvent());
                    } else {

                        if (body.getUrl() != null && body.getUrl().contains("/recharge/v2")) {
                            // Recharge urls need a login; a logged-in user gets RanqiActivity
                            // started from the activity ActivityManager reports as current.
                            if (!UserManger.getInstance().isLogin()) {
                                App.toLogin();
                                return;
                            }
                            Intent intent = new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                            ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                        } else if (body.getUrl() != null && body.getUrl().contains("toShop&")) {
                            // Every "toShop&" is removed and the remainder is passed on, so
                            // "toShop&42" starts the store detail with "42".
                            KNShopStoreDetailActivity.Companion.start(body.getUrl().replace("toShop&", ""));
                        } else if ("url_saoma".equals(body.getUrl())) {
                            ScanEvent.postSelf();
                        } else if ("url_yyt".equals(body.getUrl()) && !UserManger.getInstance().isLogin()) {
                            // A logged-in user skips this branch, and "url_yyt" then reaches the
                            // final go(url) call.
                            App.toLogin();
                            return;
                        } else if ("url_store".equals(body.getUrl())) {
                            if (!UserManger.getInstance().isLogin()) {
                                App.toLogin();
                            } else ShopStoreDetailActivity.Companion.start(body.good_cate_id);
                        } else if (body.getUrl() != null && body.getUrl().contains("url_tuangou") && !TextUtils.isEmpty(body.good_cate_id)) {
                            // An empty good_cate_id skips this branch. "0" sends the url
                            // unchanged, and any other id builds a fixed key, so "15" gives
                            // "url_tuangou_15".
                            Log.e("xxxxx","url_tuangou = " + body.good_cate_id);
                            if (!"0".equals(body.good_cate_id)) GoUrlManager.getInstance().go("url_tuangou_" + body.good_cate_id);
                            else GoUrlManager.getInstance().go(body.getUrl());
                        } else if (body.getUrl() != null && body.getUrl().contains("url_pxyp") && !TextUtils.isEmpty(body.good_cate_id)) {

                            // Here the id is appended to the url itself, so "url_pxyp" with "7"
                            // becomes "url_pxyp_7".
                            if (!"0".equals(body.good_cate_id)){
                                Log.e("xxxxx","good_cate_id = " + body.good_cate_id);

                                GoUrlManager.getInstance().go(body.getUrl() + "_" + body.good_cate_id);
                            }else GoUrlManager.getInstance().go(body.getUrl());
                        } else if (body.getUrl() != null) {
                            // Any remaining non-null url goes to GoUrlManager unchanged; a null
                            // url leaves only the Call's effect.
                            GoUrlManager.getInstance().go(body.getUrl());
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped bean on each tap, before the url routing runs.
     */
    public interface Call {
        void call(GetIndexBody.MenuDataBean body);
    }
}
