/*
 * Paged request with int page and pageSize, both 0 unless set, plus settle and mobile strings.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostResellerOrderBean extends BaseRequestBean {
    public int page;
    public int pageSize;
    public String settle;
    public String mobile;
}
