/*
 * Renders menu entries as icon-over-title cells and decides what a tap does. A tap opens the
 * entry's screen class if it has one, otherwise its url, otherwise its non-empty url string. With
 * none of these, a MenuEvent is posted on the default EventBus. An optional login gate sends
 * logged-out users to login instead.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.text.TextUtils;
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

public class MineAdapter extends BaseRVAdapter<MenuEnum> {

    /**
     * False unless set by the three-argument constructor; while false, taps skip the login check
     * here.
     */
    private boolean isJudgeLogin;

    public MineAdapter(Context context, List<MenuEnum> datas) {
        super(context, datas);
    }

    public MineAdapter(Context context, List<MenuEnum> datas, boolean isJudgeLogin) {
        super(context, datas);
        this.isJudgeLogin = isJudgeLogin;
    }

    @Override
    protected void onItemClick(MenuEnum item, int position) {

        // With the gate on, a logged-out user only goes to login and none of the entry's targets
        // run.
        if (isJudgeLogin) {
            if (UserManger.getInstance().isLogin()) {
                // Dispatch order matters: a screen class wins over url, and url wins over url_str,
                // even when several are set.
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
                // Reached only when the entry has no class, no url and an empty url string, so
                // some subscriber must handle it.
                EventBus.getDefault().post(new MenuEvent(item));
            } else {
                App.toLogin();
            }
        }else {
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
        // The icon is placed above the title text, with 10dp converted to pixels for the device.
        Utils.setTextDrawableTop(tv_item_text, item.getIcon(), ScreenUtil.dip2px(context, 10));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine_menu;
    }
}
