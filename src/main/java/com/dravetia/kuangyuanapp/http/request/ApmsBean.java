/*
 * Request holder with string goods_id, date, hour and hours fields, each null until the caller
 * assigns it.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class ApmsBean extends BaseRequestBean {
    public String goods_id;
    public String date;

    public String hour;

    public String hours;

}
