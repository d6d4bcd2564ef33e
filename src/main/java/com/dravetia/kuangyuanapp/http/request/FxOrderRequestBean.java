/*
 * Paged, filterable request with an int type that defaults to 0, boxed page and pageSize that stay
 * null until set, a search key and a time_type string.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxOrderRequestBean extends BaseRequestBean {

    public int type = 0;
    public Integer page;
    public Integer pageSize;
    public String key;
    public String time_type;
}
