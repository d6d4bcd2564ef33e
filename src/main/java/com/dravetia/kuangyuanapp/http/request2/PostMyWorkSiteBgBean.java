/*
 * Pairs an id with a thumb value for one request; both are public Strings that stay null until set
 * through a setter or by direct assignment.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostMyWorkSiteBgBean extends BaseRequestBean {
    public String id;
    public String thumb;

    public void setId(String id) {
        this.id = id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
