/*
 * Holds kw and page, which have setters, and an int sort_type that is set only directly and
 * defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostSearchGoodBean extends BaseRequestBean {
    public String kw;
    public int page;
    public int sort_type;

    public void setKw(String kw) {
        this.kw = kw;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
