package com.dravetia.kuangyuanapp.event;

/**
 * A goods of the home category list was chosen: MainActivity loads it and shows its formats.
 */
public class HomeCategorySettingEvent {

    public String goodsId;

    public HomeCategorySettingEvent(String goodsId) {
        this.goodsId = goodsId;
    }
}
