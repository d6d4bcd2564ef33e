/*
 * Each of the two constructors fills exactly one field: one sets target_uid and the other sets
 * page, and the field not set stays null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class ConcernBean extends BaseRequestBean {
    public String target_uid;
    public Integer page;

    public ConcernBean(String target_uid) {
        this.target_uid = target_uid;
    }

    public ConcernBean(Integer page) {
        this.page = page;
    }
}
