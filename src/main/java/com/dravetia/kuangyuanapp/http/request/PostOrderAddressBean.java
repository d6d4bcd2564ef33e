/*
 * Carries one order_id string, stored by setOrder_id or assigned directly, and null until set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostOrderAddressBean extends BaseRequestBean {
    public String order_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
