/*
 * Request holding one order_ids string in a private field, reachable only through getOrder_ids and
 * setOrder_ids.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostLotteryBean extends BaseRequestBean {
    private String order_ids;

    public String getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(String order_ids) {
        this.order_ids = order_ids;
    }
}
