/*
 * Sets page, kw and type in its only constructor, so no no-argument constructor exists.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostSearchBean extends BaseRequestBean {
    public int page;
    public String kw;
    public String type;

    public PostSearchBean(int page, String kw, String type) {
        this.page = page;
        this.kw = kw;
        this.type = type;
    }
}
