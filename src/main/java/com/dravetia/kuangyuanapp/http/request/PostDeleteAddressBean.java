/*
 * Carries a single id string, set through setId or directly, and null until set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDeleteAddressBean extends BaseRequestBean {
    public String id;

    public void setId(String id) {
        this.id = id;
    }
}
