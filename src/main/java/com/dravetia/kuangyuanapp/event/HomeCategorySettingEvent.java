package com.dravetia.kuangyuanapp.event;

/**
 * A goods entry tapped in the home category list; the main screen opens its detail.
 */
public class HomeCategorySettingEvent {
    public String goodsId;

    public HomeCategorySettingEvent(String goodsId) {
        this.goodsId = goodsId;
    }
}
