/*
 * Price query bean with trolley_id, virtual_id and source, plus separate platform_quan, shop_quan
 * and used_virtual_quan_id strings, all null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetCarPriceRequest  extends BaseRequestBean {
    public String trolley_id;
    public String virtual_id;
    public String source;
    public String platform_quan;
    //商铺得优惠券方式与平台共存
    public String shop_quan;


    public  String used_virtual_quan_id;


}
