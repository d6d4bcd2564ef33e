/*
 * Request pairing a shop_id with an order_id, both fixed when the object is constructed.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FhInfoBean extends BaseRequestBean {
    public String shop_id;
    public String order_id;

    /**
     * This is the only constructor, so Java provides no no-argument one and both ids must be
     * passed in, null included.
     */
    public FhInfoBean(String shop_id, String order_id) {
        this.shop_id = shop_id;
        this.order_id = order_id;
    }
}
