/*
 * Carries one goods entry from the goods-detail response. postSelf wraps the given entry, which
 * may be null, and posts it on the default bus.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import org.greenrobot.eventbus.EventBus;

public class MBEvent {

    public GetGoodDetailBody.GoodsBean S;

    public MBEvent(GetGoodDetailBody.GoodsBean S) {
        this.S = S;
    }

    /**
     * The argument is stored by reference, so subscribers see the same goods object the sender
     * holds.
     */
    public static void postSelf(GetGoodDetailBody.GoodsBean S){
        EventBus.getDefault().post(new MBEvent(S));
    }

}
