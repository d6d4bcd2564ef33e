/*
 * Carries a store detail body to share; postSelf publishes this instance on the default EventBus
 * to ShopShareEvent subscribers.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;

import org.greenrobot.eventbus.EventBus;

public class ShopShareEvent {
    public ShopShareEvent(GetStoreDetailBody body){
        this.body = body;
    }
    public GetStoreDetailBody body;
    public void postSelf(){
        EventBus.getDefault().post(this);
    }
}
