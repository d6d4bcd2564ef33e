/*
 * Pairs an order_id with an address_id. Each setter stores its argument unchanged, and either
 * field stays null until set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostSureChangeAddressBean extends BaseRequestBean {
    public String address_id;
    public String order_id;

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
