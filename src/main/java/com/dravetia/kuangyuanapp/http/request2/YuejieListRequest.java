/*
 * Serializable request holder for a paged, searchable list filtered by customer_id and a date
 * range.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class YuejieListRequest extends BaseRequestBean implements Serializable {

    /**
     * customer_id : 2
     * page : 1
     * query_enddate : 1570370414000
     * query_startdate : 1567778414000
     * search : 1234
     */
    public String customer_id;
    public Integer page;
    /**
     * The two bounds are boxed Long values, and each stays null unless set; in the example above
     * query_enddate is larger than query_startdate.
     */
    public Long query_enddate;
    public Long query_startdate;
    public String search;
}
