/*
 * Request with type, format_id and goods_id, plus start_date and end_date bounds, all as strings.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PftDatesRequest extends BaseRequestBean {

    public String type;
    public String format_id;
    public String goods_id;
    public String start_date;
    public String end_date;
}
