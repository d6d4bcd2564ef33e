/*
 * Describes an item to price or tender before ordering: goods, spec, count, cart id, plus optional
 * discount, activity and coupon ids. Goods, spec, count and cart id are private behind accessors,
 * while the rest are public fields.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostShopTenderBean extends BaseRequestBean {

    /**
     * goods_id : 208283
     * format_id : 724909
     * count : 1
     */

    private String goods_id;
    private String format_id;
    private String count;
    private String trolley_id;
    public String virtual_id;
    public String discount;
    public String huodong_id;
    public String activity_id;
    /**
     * int, so it is 0 when the caller does not set it.
     */
    public int is_seckill;

    public String recharge;

    public String cate_id;

    public String getTrolley_id() {
        return trolley_id;
    }

    public void setTrolley_id(String trolley_id) {
        this.trolley_id = trolley_id;
    }
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getFormat_id() {
        return format_id;
    }

    public void setFormat_id(String format_id) {
        this.format_id = format_id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
