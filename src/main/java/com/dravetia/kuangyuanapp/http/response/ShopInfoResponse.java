/*
 * Adds shop detail strings and a list of ImageChange to whatever it inherits from BaseRequestBean;
 * addr_longitude_latitude and the start and end values are single strings, and nothing here splits
 * or parses them.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.ImageChange;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家基本信息
 */
public class ShopInfoResponse extends BaseRequestBean implements Serializable {

    public String shop_id;
    public String intro;
    public String addr_longitude_latitude;
    public String shop_start;
    public String shop_end;
    public String shop_phone;
    public String shop_photo;
    public String yy_status;
    public String shop_tag;
    public String dish_photo;

    public List<ImageChange> imgs;

}
