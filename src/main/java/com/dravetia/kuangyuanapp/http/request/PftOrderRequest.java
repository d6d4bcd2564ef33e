/*
 * Request with an order_id, a single tourist_ids string and a playtime string.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PftOrderRequest extends BaseRequestBean {

    public String order_id;
    public String tourist_ids;
    public String playtime;
}
