/*
 * Filtered, paged request with branch_id, sub_id, a begin_date to end_date range, a search key,
 * and int status, page and pageSize.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostHexiaoBean extends BaseRequestBean {

    public String branch_id;
    public String sub_id;
    public String begin_date;
    public String end_date;
    /**
     * status, page and pageSize are primitives, so each reads 0 until it is assigned.
     */
    public int status;
    public int page;
    public int pageSize;
    public String key;

}
