/*
 * Paged request with int page and pageSize, 0 unless set, plus mobile and range strings.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostResellerUsersBean extends BaseRequestBean {
    public int page;
    public String mobile;
    public int pageSize;
    public String range;
}
