/*
 * Shop goods query bean; shop_id and page are boxed Integers, so a field that is never set stays
 * null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetShopRequest extends BaseRequestBean {
    public Integer shop_id; //店铺id
    public String goods_id; //商品id
    public Integer page; //页面参数
}
