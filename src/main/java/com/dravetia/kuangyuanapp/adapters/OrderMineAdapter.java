/*
 * Renders MenuEnum order entries as titled icons with an optional count badge. When a logged-in
 * user taps an entry, it opens MyOrderShopActivity at that entry's order index. A logged-out user
 * is sent to login instead. Taps arrive through the onItemClick override of BaseRVAdapter.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.enums.MenuEnum;
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity;
import com.dravetia.kuangyuanapp.utils.ScreenUtil;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

public class OrderMineAdapter extends BaseRVAdapter<MenuEnum> {

    public OrderMineAdapter(Context context, List<MenuEnum> list) {
        super(context, list);
    }


    @Override
    protected void onItemClick(MenuEnum path, int pos) {
        if (UserManger.getInstance().isLogin()) {

            // The screen is started from the activity that ActivityManager reports as current, not
            // from the adapter's context.
            Activity activity = ActivityManager.getActivityManager().currentActivity();
            Intent intent = new Intent();

            // The entry's order index travels in the extra "order_index".
            intent.putExtra("order_index", path.getOrder_inde());
            intent.setClass(activity, MyOrderShopActivity.class);
            activity.startActivity(intent);
        } else {
            App.toLogin();
        }
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, int position, MenuEnum data) {
        TextView textView = (TextView) holder.findView(R.id.title);
        TextView num = (TextView) holder.findView(R.id.num);
        textView.setText(data.getTitle());

        // Counts from 1 to 99 show as digits and counts above 99 show as "99+", while zero or a
        // negative count hides the badge. For example, 120 shows "99+" and 0 shows nothing.
        if(data.getNum()>0){
            num.setVisibility(View.VISIBLE);
            if(data.getNum()<=99){
                num.setText("" + data.getNum());
            }else {
                num.setText("99+");
            }
        }else{
            num.setVisibility(View.GONE);
        }

        // Sets the entry's icon as the title's top drawable, passing 10 dp converted to pixels for
        // this screen.
        Utils.setTextDrawableTop(textView, data.getIcon(), ScreenUtil.dip2px(context, 10));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine_menu_order;
    }

}
