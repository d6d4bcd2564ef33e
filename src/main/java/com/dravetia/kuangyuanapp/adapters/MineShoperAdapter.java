/*
 * Same tap dispatch as the plain menu adapter, with an optional login gate, plus a count badge on
 * the first cell. A tap opens the entry's class, else its url, else its non-empty url string, else
 * posts a MenuEvent. Only position 0 ever shows the badge, filled from the count string given at
 * construction.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.enums.MenuEnum;
import com.dravetia.kuangyuanapp.event.MenuEvent;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.ScreenUtil;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineShoperAdapter extends BaseRVAdapter<MenuEnum> {

    private boolean isJudgeLogin;
    /**
     * Badge text for the first cell; it stays null under the boolean constructor, which hides the
     * badge.
     */
    private String trolleyCount;

    /**
     * This constructor leaves isJudgeLogin false, so taps are dispatched without the login check.
     */
    public MineShoperAdapter(Context context, List<MenuEnum> datas, String trolleyCount) {
        super(context, datas);
        this.trolleyCount = trolleyCount;
    }

    public MineShoperAdapter(Context context, List<MenuEnum> datas, boolean isJudgeLogin) {
        super(context, datas);
        this.isJudgeLogin = isJudgeLogin;
    }

    @Override
    protected void onItemClick(MenuEnum item, int position) {

        // When gated and logged out, only the login screen opens.
        if (isJudgeLogin) {
            if (UserManger.getInstance().isLogin()) {
                if (item.getCls() != null) {
                    LaunchUtils.launchNeedLogin(item.getCls());
                    return;
                } else if (item.getUrl() != null) {
                    GoUrlManager.getInstance().go(item.getUrl());
                    return;
                } else if (!TextUtils.isEmpty(item.getUrl_str())) {
                    GoUrlManager.getInstance().go(item.getUrl_str());
                    return;
                }
                EventBus.getDefault().post(new MenuEvent(item));
            } else {
                App.toLogin();
            }
        } else {
            if (item.getCls() != null) {
                LaunchUtils.launchNeedLogin(item.getCls());
                return;
            } else if (item.getUrl() != null) {
                GoUrlManager.getInstance().go(item.getUrl());
                return;
            } else if (!TextUtils.isEmpty(item.getUrl_str())) {
                GoUrlManager.getInstance().go(item.getUrl_str());
                return;
            }
            EventBus.getDefault().post(new MenuEvent(item));
        }
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, int position, MenuEnum item) {
        TextView tv_item_text = holder.findView(R.id.tv_item_text);
        tv_item_text.setText(item.getTitle());
        TextView num=holder.findView(R.id.num);
        // Every other position hides the badge explicitly, since recycled cells may carry a
        // visible one from position 0.
        if (position==0){
            // Null, empty or "0" hides the badge.
            if (TextUtils.isEmpty(trolleyCount)||trolleyCount.equals("0")){
                num.setVisibility(View.GONE);
            }else {
                num.setVisibility(View.VISIBLE);
                // The count must be a parseable integer here; "7" shows as "7" and "150" shows as
                // "99+".
                if (Integer.parseInt(trolleyCount)<=99){
                    num.setText(trolleyCount);
                }else {
                    num.setText("99+");
                }
            }

        }else {
            num.setVisibility(View.GONE);
        }
        // The icon spacing here is 5dp, half that of the plain menu adapter.
        Utils.setTextDrawableTop(tv_item_text, item.getIcon(), ScreenUtil.dip2px(context, 5));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine_shoper_menu;
    }
}
