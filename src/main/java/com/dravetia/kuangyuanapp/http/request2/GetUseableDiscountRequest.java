/*
 * Coupon lookup bean that gives the goods context as strings (trolley_id, source, good_num,
 * format_id, span_id, date, virtual_id), plus a status string and paging.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetUseableDiscountRequest extends BaseRequestBean {

    public String trolley_id;
    public String source;
    public String good_num;
    public String format_id;
    public String span_id;
    public String date;
    public String virtual_id;
    //全部 已使用   已过期   可使用 默认可使用
    public String quan_status;
    public int page;
    /**
     * Defaults to 10 per page; page is a primitive int and defaults to 0.
     */
    public int pageSize=10;
}
