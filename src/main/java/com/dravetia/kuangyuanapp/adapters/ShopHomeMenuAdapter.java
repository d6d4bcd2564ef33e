/*
 * Shows home menu entries, each as an icon, a title and an optional count badge, and turns a tap
 * into navigation chosen by the entry's url string. onBindViewHolder passes each entry to
 * MenuAdapterHolder.setData, which fills the views and installs a click listener. The listener
 * compares the url against keywords in a fixed order and opens order lists, company screens,
 * messages, recharge, a store or the scanner, or posts an event. Any url it does not match goes to
 * GoUrlManager. Several branches read the current activity from ActivityManager and the login
 * state from UserManger when the tap happens, not when the row is bound.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.RanqiActivity;
import com.dravetia.kuangyuanapp.event.ScanEvent;
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.me.CompyanDataActivity;
import com.dravetia.kuangyuanapp.ui.me.ShopEditActivity;
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity;
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopHomeMenuAdapter extends RecyclerView.Adapter<ShopHomeMenuAdapter.MenuAdapterHolder> {
    private Context context;
    private List<GetIndexBody.MenuDataBean> list;
    private String baseUrl;
    private boolean isBig = false;

    /**
     * The three-argument form leaves isBig at false.
     */
    public ShopHomeMenuAdapter(Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public ShopHomeMenuAdapter(boolean isBig, Context context, List<GetIndexBody.MenuDataBean> list, String baseUrl) {
        this.context = context;
        this.isBig = isBig;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    @Override
    public MenuAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same layout, whatever viewType is.
        return new MenuAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_home_menu_big, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuAdapterHolder holder, int position) {
        // Binding replaces the click listener each time, so a recycled holder routes taps by the
        // entry it now shows.
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MenuAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_ice2;
        TextView tv_menu_name;
        TextView tv_count;

        public MenuAdapterHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

        public void setData(String baseUrl, GetIndexBody.MenuDataBean body) {
            // The badge shows only for a count above zero. A count of 3 displays "3"; a count of 0
            // or below hides the badge with GONE so it takes no space.
            if (body.count > 0) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(body.count + "");
            } else {
                tv_count.setVisibility(View.GONE);
            }

            // photo is either a local drawable id or an image url
            try {
                // Integer.valueOf throws NumberFormatException for non-numeric text such as a url,
                // and also for a null photo, so those cases fall through to the Glide load.
                iv_icon.setImageResource(Integer.valueOf(body.getPhoto()));
            } catch (Exception e) {
                GlideUtils.loadImage(itemView.getContext(), body.getPhoto(), iv_icon);
            }

            tv_menu_name.setText(body.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exact keyword matches come first and are written constant-first so a null
                    // url is tolerated. The substring checks for "/recharge/v2" and "toShop&"
                    // follow, so a keyword listed earlier wins over them. This branch opens the
                    // order list at index 2.
                    if ("order_fahuo".equals(body.getUrl())) {
                        // The order screen is started from whatever activity is current at tap
                        // time, not from the adapter's context.
                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                        Intent intent = new Intent();
                        intent.putExtra("order_index", 2);
                        intent.setClass(activity, MyOrderActivity.class);
                        activity.startActivity(intent);
                    } else if ("deal_order".equals(body.getUrl())) {
                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                        Intent intent = new Intent();
                        // Index 4 is chosen when the user's from value is "shop" and either
                        // is_tuangou or subaccount equals 1. For example, "shop" with is_tuangou 0
                        // and subaccount 1 gives 4, while any other from value gives 5.
                        if (
                                "shop".equals(UserManger.getInstance().current.getUser().getFrom())
                                        && (UserManger.getInstance().getCenterBody().getUser().getIs_tuangou() == 1 || UserManger.getInstance().getCenterBody().getUser().getSubaccount() == 1)) {
                            intent.putExtra("order_index", 4);
                        } else {
                            intent.putExtra("order_index", 5);
                        }
                        intent.setClass(activity, MyOrderActivity.class);
                        activity.startActivity(intent);
                    } else if ("company_file".equals(body.getUrl())) {
                        LaunchUtils.launchNeedLogin(ShopEditActivity.class);
                    } else if ("subBranch".equals(body.getUrl())) {
                        LaunchUtils.launchNeedLogin(CompyanDataActivity.class);
                    } else if ("message".equals(body.getUrl())) {
                        LaunchUtils.launchNeedLogin(MsgIndexActivity.class);
                    } else if ("toProduct".equals(body.getUrl())) {
                        // Nothing is opened here; the event is posted on the default EventBus for
                        // a subscriber to act on.
                        EventBus.getDefault().post(new WebViewToShopEvent());
                    } else if (body.getUrl() != null && body.getUrl().contains("/recharge/v2")) {//快速充值
                        if (UserManger.getInstance().isLogin()) {
                            // Logged-in users get the recharge screen started from the current
                            // activity; others are sent to login.
                            Intent intent = new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                            ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                        } else {
                            App.toLogin();
                        }
                    } else if (body.getUrl() != null && body.getUrl().contains("toShop&")) {
                        // Every "toShop&" occurrence is stripped and the rest is passed to start,
                        // so "toShop&123" opens the store with "123".
                        ShopStoreDetailActivity.Companion.start(body.getUrl().replace("toShop&", ""));
                    } else if ("url_saoma".equals(body.getUrl())) {//扫码
                        // Scanning is started indirectly by posting a ScanEvent.
                        ScanEvent.postSelf();
                    } else if ("url_yyt".equals(body.getUrl())) {
                        // This entry goes through GoUrlManager only after a login check; otherwise
                        // the user is sent to login.
                        if (UserManger.getInstance().isLogin()) {
                            GoUrlManager.getInstance().go(body.getUrl());
                        } else {
                            App.toLogin();
                        }
                    } else {
                        // Any url not matched above is handed to GoUrlManager unchanged; through the
                        // two-argument form a null url opens nothing.
                        GoUrlManager.getInstance().go(body.getUrl(), null);
                    }
                }
            });
        }
    }
}
