/*
 * EventBus message carrying a status number, a layout and a goods entry. postSelf posts one with
 * every field left at its default: status 0, layout and goods null.
 */
package com.dravetia.kuangyuanapp.event;

import android.widget.RelativeLayout;

import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import org.greenrobot.eventbus.EventBus;

public class ApEvent {
    public int push_status;
    public RelativeLayout relativeLayout;
    public GetGoodDetailBody.GoodsBean S;

    public static void postSelf(){
        EventBus.getDefault().post(new ApEvent());
    }
}
